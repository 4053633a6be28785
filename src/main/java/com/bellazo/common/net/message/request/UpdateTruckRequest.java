/*
 * Builds and parses the UPDATETRUCKTICKET request: a driver, a scale ID, a weight, a manual-entry
 * flag and a user ID. toJson writes these as typed JSON values after the header. fromJson requires
 * every one of them and reads each back with the matching typed getter.
 */
package com.bellazo.common.net.message.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTruckRequest extends RequestMessage {
    public final static String REQUIRED_MESSAGE_ID = "UPDATETRUCKTICKET";

    protected String mDriverID;
    protected long mScaleID;
    protected double mWeight;
    protected boolean mManual;
    public final static String DIRECTION_INBOUND = "I";
    public final static String DIRECTION_OUTBOUND = "O";

    /**
     * The user ID goes into the base class's mUserID field, which this class both writes and
     * reads.
     */
    public UpdateTruckRequest(String activation, String userID, String aDriverID, long ascaleID, double weight, boolean manual) {
        mMessageID = getRequiredMessageID();

        mActivation = activation;
        mUserID = userID;
        mDriverID = aDriverID;
        mScaleID = ascaleID;
        mWeight = weight;
        mManual = manual;
    }

    public UpdateTruckRequest(JSONObject inJSONObj) throws JSONException {
        super(inJSONObj);
        fromJson(inJSONObj);
    }


    @Override
    public String getRequiredMessageID() {
        return REQUIRED_MESSAGE_ID;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("STX", STX);
        jsonObject.put("CONTEXT", mMessageContext);
        // The literal is written instead of mType, so the type is always REQUEST.
        jsonObject.put("TYPE", "REQUEST");
        jsonObject.put("MESSAGEID", mMessageID);
        jsonObject.put("ACTIVATIONKEY", mActivation);
        jsonObject.put("DRIVERID", mDriverID);
        // The scale ID, weight and manual flag stay a JSON number, number and boolean, which
        // getLong, getDouble and getBoolean read back.
        jsonObject.put("SCALEID", mScaleID);
        jsonObject.put("WEIGHT", mWeight);
        jsonObject.put("MANUAL", mManual);
        // A round trip needs a non-null user ID. JSONObject.put drops the key for a null value,
        // and fromJson requires USERID.
        jsonObject.put("USERID", mUserID);
        jsonObject.put("ETX", ETX);

        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject inJSONObj) throws JSONException {
        mDriverID = inJSONObj.getString("DRIVERID");
        mScaleID = inJSONObj.getLong("SCALEID");
        mWeight = inJSONObj.getDouble("WEIGHT");
        mManual = inJSONObj.getBoolean("MANUAL");
        mUserID = inJSONObj.getString("USERID");
    }

}
