/*
 * Represents the reply to unreserving a kit. It has no payload of its own: parsing only validates
 * the shared header, and serialising writes that header with a fixed success message.
 */
package com.bellazo.common.net.message.response;

import org.json.JSONException;
import org.json.JSONObject;

public class KitUnreserveResponse extends ResponseMessage {

    //region :constants:
    public static final String REQUIRED_MESSAGE_ID = "KITUNRESERVE";
    //endregion

    //region :Constructors:
    public KitUnreserveResponse() {
        // The ID comes from getRequiredMessageID, so an outgoing reply carries the same value that
        // the parsing constructor insists on.
        mMessageID = getRequiredMessageID();
    }

    public KitUnreserveResponse(JSONObject json) throws JSONException {
        super(json);
        this.fromJson(json);
    }
    //endregion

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
     * Nothing to read beyond the header, which the base constructor has already handled.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {

    }
    //endregion
}
