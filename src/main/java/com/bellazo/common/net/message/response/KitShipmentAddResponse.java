/*
 * Carries the reply to adding a kit shipment, whose only payload is the shipment ID under SHIPID.
 * When parsed from JSON, the base constructor checks the header before fromJson reads the ID. When
 * built empty for sending, the ID stays null.
 */
package com.bellazo.common.net.message.response;

import org.json.JSONException;
import org.json.JSONObject;

public class KitShipmentAddResponse extends ResponseMessage {

    //region :constants:
    public static final String REQUIRED_MESSAGE_ID = "KITSHIPMENTADD";

    public static final String JSON_SHIPID = "SHIPID";
    //endregion

    //region :Data Members:
    protected String mShipmentID;
    //endregion

    public KitShipmentAddResponse() {
        // Sets the ID that a parsing constructor would check for, so an outgoing reply carries the
        // right MESSAGEID.
        mMessageID = getRequiredMessageID();
    }

    public KitShipmentAddResponse(JSONObject json) throws JSONException {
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
        // If no shipment ID was ever set, org.json omits SHIPID instead of writing a null.
        json.put(JSON_SHIPID, mShipmentID);
        json.put("ETX", ETX);
        return json;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // SHIPID is required. getString throws a JSONException when it is absent, which fails the
        // parsing constructor.
        mShipmentID = json.getString(JSON_SHIPID);
    }


    public String getShipmentIDString() {
        return mShipmentID;
    }
    //endregion
}
