/*
 * Parses and re-serialises a weight reading reply. The base constructor checks the header, then
 * fromJson reads the weight, its type code and the snapshot string that matches that code. toJson
 * writes the header fields back with a fixed success message, then the weight fields and both
 * snapshot strings.
 */
package com.bellazo.common.net.message.response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWeightResponse extends ResponseMessage {

    public static final String REQUIRED_MESSAGE_ID = "GETWEIGHT";

    private double mWeight;
    private String mWeightType;
    private String mGrossSnapshotImages;
    private String mTareSnapshotImages;

    public GetWeightResponse(JSONObject json) throws JSONException {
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
        // MESSAGE is always written as success, whatever text the parsed reply carried.
        json.put("MESSAGE", RESPONSE_SUCCESS);
        json.put("WEIGHT", mWeight);
        json.put("WEIGHTTYPE", mWeightType);
        // After parsing, at most one snapshot field is set. org.json drops a key whose value is
        // null, so any unset snapshot field is left out of the output.
        json.put("GROSSSNAPSHOTIMAGES", mGrossSnapshotImages);
        json.put("TARESNAPSHOTIMAGES", mTareSnapshotImages);
        json.put("ETX", ETX);
        return json;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // WEIGHT and WEIGHTTYPE are both required. getDouble and getString throw a JSONException
        // when a key is missing or WEIGHT is not numeric, and that aborts construction.
        mWeight = json.getDouble("WEIGHT");
        mWeightType = json.getString("WEIGHTTYPE");

        // A type code other than "G" or "T" leaves both snapshot strings null.
        if(mWeightType.equals("G")) {
            if (json.has("GROSSSNAPSHOTIMAGES")) {
                mGrossSnapshotImages = json.getString("GROSSSNAPSHOTIMAGES");
            } else {
                // A missing gross snapshot field becomes ",," rather than null, so the getter
                // returns a non-null string whenever the type is "G".
                mGrossSnapshotImages = ",,";
            }
        }

        if(mWeightType.equals("T")) {
            if (json.has("TARESNAPSHOTIMAGES")) {
                mTareSnapshotImages = json.getString("TARESNAPSHOTIMAGES");
            } else {
                // The tare side follows the same fallback as the gross side.
                mTareSnapshotImages = ",,";
            }
        }
    }

    public String getWeightType() {
        return mWeightType;
    }

    public double getWeight() {
        return mWeight;
    }

    public String getTareSnapshotImages() {
        return mTareSnapshotImages;
    }

    public String getGrossSnapshotImages() {
        return mGrossSnapshotImages;
    }
}
