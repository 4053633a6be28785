/*
 * Builds and parses the REVIEWTICKET request, whose only payload is a driver ID. Parsing checks
 * the header in the base class and then requires DRIVERID.
 */
package com.bellazo.common.net.message.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewTicketRequest extends RequestMessage
{  
	public final static String REQUIRED_MESSAGE_ID = "REVIEWTICKET";
    
    private String mDriverID;

    public ReviewTicketRequest(String aActivation, String aDriverID){
    	mMessageID = getRequiredMessageID();
    	
        mActivation = aActivation;
        mDriverID = aDriverID;
    }

    public ReviewTicketRequest(JSONObject inJSONObj)  throws JSONException
    {
    	super(inJSONObj);
		fromJson(inJSONObj);
    }

    @Override
    public String getRequiredMessageID() {
		return REQUIRED_MESSAGE_ID;
	}
    
    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("STX", STX);
        jsonObject.put("CONTEXT", mMessageContext);
        // Writes the literals rather than mType and mMessageID, so the output header is
        // REQUEST/REVIEWTICKET whatever those fields hold.
        jsonObject.put("TYPE", "REQUEST");
        jsonObject.put("MESSAGEID", REQUIRED_MESSAGE_ID);
        jsonObject.put("ACTIVATIONKEY", mActivation);
        jsonObject.put("DRIVERID", mDriverID);
        jsonObject.put("ETX", ETX);

        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject inJSONObj)  throws JSONException
    {
		// Required. A missing DRIVERID makes the JSON constructor throw.
		mDriverID = inJSONObj.getString("DRIVERID");
    }
}
