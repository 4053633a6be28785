/*
 * Carries the reply to a kit reservation, which has no payload beyond the shared header. The base
 * constructor validates that header when the reply is parsed.
 */
package com.bellazo.common.net.message.response;

import org.json.JSONException;
import org.json.JSONObject;

public class KitReserveResponse extends ResponseMessage {

    public static final String REQUIRED_MESSAGE_ID = "KITRESERVE";

    //region :Constructors:
    public KitReserveResponse() {
        // This path builds an outgoing reply. The base no-argument constructor sets only the type,
        // so this line fills in the ID that the parsing check expects.
        mMessageID = getRequiredMessageID();
    }

    public KitReserveResponse(JSONObject json) throws JSONException {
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
        // This reply echoes the stored message text instead of the fixed success value. If that
        // text is null, org.json leaves MESSAGE out.
        json.put("MESSAGE", super.mMessage);

        json.put("ETX", ETX);
        return json;
    }

    /**
     * No fields beyond the header are read.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {

    }
    //endregion
}
