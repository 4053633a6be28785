/*
 * Base for request messages. Its JSON constructor accepts an object only if TYPE is REQUEST and
 * MESSAGEID matches the subclass's getRequiredMessageID, and throws JSONException otherwise. It
 * then copies ACTIVATIONKEY and CONTEXT only when they are present. getRequiredMessageID runs
 * during construction, so subclasses must return a value that does not depend on their own
 * instance fields.
 */
package com.bellazo.common.net.message.request;

import com.bellazo.common.net.message.Message;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestMessage extends Message {
	protected String mActivation;
	protected String mUserID;

	/**
	 * Subclass constructors that do not call super explicitly run this one, which is how they get
	 * the REQUEST type.
	 */
	public RequestMessage(){
		mType = "REQUEST";
	}
	public RequestMessage(Message message) {
		super(message);
	}
	
	public RequestMessage(JSONObject inJSONObj) throws JSONException {
		if (inJSONObj.has("TYPE")) {
			if(inJSONObj.getString("TYPE").equals("REQUEST")){
				mType = "REQUEST";
			}else{
				throw new JSONException ("Message type [TYPE] is incorrect for :"+this.getClass().getSimpleName());
			}
		}else{
			throw new JSONException ("TYPE was not found in request!");
		}		
		
		if (inJSONObj.has("MESSAGEID")) { 
			mMessageID = inJSONObj.getString("MESSAGEID");
			if (!mMessageID.equals(getRequiredMessageID()))
				throw new JSONException("MESSAGEID is incorrect!  Should be "+getRequiredMessageID());  
		}else{
			throw new JSONException("MESSAGEID was not found in response!");
		}
			
		//Only set the Activation key if it was found in the inJSONObj
		if (inJSONObj.has("ACTIVATIONKEY")) 
			mActivation = inJSONObj.getString("ACTIVATIONKEY");
		if (inJSONObj.has("CONTEXT")) 
			mMessageContext = inJSONObj.getString("CONTEXT");

	}
	
	public abstract String getRequiredMessageID();
	
}
