/*
 * Builds and parses the SAVEIMAGE request, which carries a driver ID and an image format such as
 * JPG. The constructors chain so that each one sets the message ID. toJson writes both payload
 * keys, using an empty string when a value is missing. ACTIVATIONKEY is not written.
 */
package com.bellazo.common.net.message.request;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveImageRequest extends RequestMessage {
    public final static String FORMAT_JPG = "JPG";

    public final static String REQUIRED_MESSAGE_ID = "SAVEIMAGE";

    private String mDriverID;
    private String mFormat;

    public SaveImageRequest() {
        mMessageID = getRequiredMessageID();
    }

    public SaveImageRequest(String driverID) {
        // Chains to the no-argument constructor so the message ID is set before the driver is
        // stored.
        this();
        mDriverID = driverID;
    }

    public SaveImageRequest(String driverID, String format) {
        this(driverID);
        mFormat = format;
    }

    public SaveImageRequest(JSONObject inJSONObj) throws JSONException {
        super(inJSONObj);
        fromJson(inJSONObj);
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

        // Null and empty formats are both written as "", so FORMAT is always present. For example,
        // a null format gives "FORMAT": "".
        if (null != mFormat && !mFormat.equals(""))
            json.put("FORMAT", mFormat);
        else
            json.put("FORMAT", "");

        // A null driver ID is written as "" so that DRIVERID is always present.
        if (null == mDriverID)
            json.put("DRIVERID", "");
        else
            json.put("DRIVERID", mDriverID);

        json.put("ETX", ETX);

        return json;
    }

    @Override
    public void fromJson(JSONObject inJSONObj) throws JSONException {
        // Both keys are always written, so both are required.
        mDriverID = inJSONObj.getString("DRIVERID");
        mFormat = inJSONObj.getString("FORMAT");
    }
}
