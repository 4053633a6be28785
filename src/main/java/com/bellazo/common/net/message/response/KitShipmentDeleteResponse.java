/*
 * Represents the reply to deleting a kit shipment. It has no payload, so parsing validates only
 * the header, and output is the header with a fixed success message.
 */
package com.bellazo.common.net.message.response;

import org.json.JSONException;
import org.json.JSONObject;

public class KitShipmentDeleteResponse extends ResponseMessage {

    //region :constants:
    public static final String REQUIRED_MESSAGE_ID = "KITSHIPMENTDEL";
    //endregion


    public KitShipmentDeleteResponse() {
        // The base no-argument constructor sets only the type, so the ID is filled in here to
        // match what the parsing constructor checks.
        mMessageID = getRequiredMessageID();
    }

    public KitShipmentDeleteResponse(JSONObject json) throws JSONException {
        super(json);
        this.fromJson(json);
    }

    @Override
    public String getRequiredMessageID() {
        return REQUIRED_MESSAGE_ID;
    }

    //region :Public Methods:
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
     * Empty because this reply has no payload to read.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {

    }
    //endregion
}
