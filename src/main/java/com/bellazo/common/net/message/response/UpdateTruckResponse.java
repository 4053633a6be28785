/*
 * Represents the reply to an update truck ticket request. It has no payload of its own: the base
 * constructor validates the header on parse, and toJson writes that header with a fixed success
 * message.
 */
package com.bellazo.common.net.message.response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTruckResponse extends ResponseMessage {

    //region :Constants:
    public static final String REQUIRED_MESSAGE_ID = "UPDATETRUCKTICKET";
    //endregion

    public UpdateTruckResponse(JSONObject json) throws JSONException {
        // super rejects any message whose MESSAGEID differs from the constant above, so fromJson
        // only sees matching replies.
        super(json);
        this.fromJson(json);
    }

    @Override
    public String getRequiredMessageID() {
        return REQUIRED_MESSAGE_ID;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("STX", STX);
        json.put("CONTEXT", mMessageContext);
        json.put("TYPE", mType);
        json.put("MESSAGEID", mMessageID);
        json.put("MESSAGE", RESPONSE_SUCCESS);
        json.put("ETX", ETX);
        return json;
    }

    /**
     * No payload fields are defined for this reply.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {

    }
}
