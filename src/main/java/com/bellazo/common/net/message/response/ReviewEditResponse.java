/*
 * Represents the reply to a review edit request. Parsing validates only the header through the
 * base constructor. Serialising always reports success in MESSAGE, whatever text the parsed reply
 * carried.
 */
package com.bellazo.common.net.message.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewEditResponse extends ResponseMessage {

    //region :constants:
    public static final String REQUIRED_MESSAGE_ID = "REVIEWEDIT";
    //endregion

    //region :Constructors:
    public ReviewEditResponse(JSONObject json) throws JSONException {
        // A wrong TYPE or MESSAGEID makes super throw before fromJson is reached.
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
     * Empty because the reply carries nothing beyond the header.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {

    }
    //endregion
}
