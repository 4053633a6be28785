/*
 * Base for reply messages: it validates a JSON reply's header and holds fields shared by all
 * replies. Each subclass supplies its expected message ID through getRequiredMessageID, calls this
 * parsing constructor first, then reads its own payload in fromJson. Outgoing replies start from
 * the no-argument constructor, which only marks the type.
 */
package com.bellazo.common.net.message.response;

import com.bellazo.common.net.message.Message;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseMessage extends Message {

    //region :Constants:
    public static final String JSON_MESSAGE = "MESSAGE";
    /**
     * Subclasses write this fixed value into MESSAGE when serialising, except KitReserveResponse,
     * which echoes mMessage.
     */
    public static final String RESPONSE_SUCCESS = "SUCCESS";
    //endregion

    //region :Data Members:
    protected String mMessage;
    protected String mActivation;
    protected String mUserID;
    //endregion

    public ResponseMessage(JSONObject json) throws JSONException {
        // Checks run in this order: TYPE present, TYPE equals RESPONSE, MESSAGEID present,
        // MESSAGEID equals the subclass constant. The first failure throws a JSONException. For
        // example, {"TYPE":"RESPONSE","MESSAGEID":"SAVEIMAGE"} passes for SaveImageResponse, with
        // message, activation key and context left null.
        if(json.has("TYPE")) {
            if(json.getString("TYPE").equals("RESPONSE")) {
                mType = "RESPONSE";
                if(json.has("MESSAGEID")) {
                    mMessageID = json.getString("MESSAGEID");
                    // getRequiredMessageID runs here, before subclass fields are initialised, so
                    // implementations must return a constant and not depend on instance state.
                    if(!mMessageID.equals(getRequiredMessageID())) {
                        throw new JSONException("MESSAGEID is incorrect!  Should be " + getRequiredMessageID());
                    }

                    // MESSAGE, ACTIVATIONKEY and CONTEXT are optional and stay null when absent.
                    if(json.has(JSON_MESSAGE)) {
                        mMessage = json.getString(JSON_MESSAGE);
                    }

                    if(json.has("ACTIVATIONKEY")){
                        mActivation = json.getString("ACTIVATIONKEY");
                    }

                    if(json.has("CONTEXT")) {
                        mMessageContext = json.getString("CONTEXT");
                    }
                } else {
                    throw new JSONException("MESSAGEID was not found in response!");
                }
            } else {
                throw new JSONException("Message type [TYPE] is incorrect for :" + this.getClass().getSimpleName());
            }
        } else {
            throw new JSONException("TYPE was not found in response!");
        }
    }

    public abstract String getRequiredMessageID();

    //region :Constructor:
    public ResponseMessage() {
        mType = "RESPONSE";
    }

    public ResponseMessage(Message message) {
        super(message);
    }
    //endregion

    //region :Public Methods:
    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
    //endregion
}
