/*
 * Represents the server's plain success reply to a floor scale ticket, with no body of its own;
 * toJson rebuilds only the envelope keys from inherited fields.
 */
package com.bellazo.common.net.message.response;

import org.json.JSONException;
import org.json.JSONObject;

public class FloorScaleResponse extends ResponseMessage {
    
    public static final String REQUIRED_MESSAGE_ID = "FLOORSCALETICKET";

    public FloorScaleResponse(JSONObject message) throws JSONException {
        super(message);
        fromJson(message);
    }

    @Override
    public String getRequiredMessageID() {
        return REQUIRED_MESSAGE_ID;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject ret = new JSONObject();
        ret.put("STX", STX);
        ret.put("CONTEXT", mMessageContext);
        ret.put("TYPE", mType);
        ret.put("MESSAGEID", mMessageID);
        ret.put("MESSAGE", "SUCCESS");
        ret.put("ETX", ETX);
        return ret;
    }

    /**
     * There are no body keys to read, so the constructor's call here leaves the object unchanged.
     */
    @Override
    public void fromJson(JSONObject message) throws JSONException {
        // Nothing to do here
    }

}
