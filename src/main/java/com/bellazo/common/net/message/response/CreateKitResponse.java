/*
 * Holds the server's reply to a kit-creation request: a kit ID plus an optional date, product,
 * weights, note, label copy count, user and scale. The JSON constructor passes the message to the
 * base constructor and then calls fromJson to fill the kit fields. toJson writes the envelope keys
 * and kit fields back out, and the getters return the stored fields directly.
 */
package com.bellazo.common.net.message.response;

import com.bellazo.common.net.message.request.CreateKitRequest;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateKitResponse extends ResponseMessage {
    
    public final static String REQUIRED_MESSAGE_ID = "CREATEKIT";
    
    public static final String JSON_KITID = "KITID";
    public static final String JSON_KITDATE = "KITDATE";
    public static final String JSON_PRODUCTID = "PRODUCTID";
    public static final String JSON_GROSSLBS = "GROSSLBS";
    public static final String JSON_TARELBS = "TARELBS";
    public static final String JSON_DEDUCTLBS = "DEDUCTLBS";
    public static final String JSON_NETLBS = "NETLBS";
    public static final String JSON_KITNOTE = "KITNOTE";
    public static final String JSON_LABELCOPIES = "LABELCOPIES";
    public static final String JSON_SCALEID = "SCALEID";
    public static final String JSON_USERID = "USERID";  
    
    protected String mKitID;
    protected Date mKitDate;
    protected String mProductID;
    protected Double mGrossWeight;
    protected Double mTareWeight;
    protected Double mDeductWeight;
    protected Double mNetWeight;
    protected String mUserID;
    /**
     * Primitive, so it reads 0 when LABELCOPIES is absent, and toJson always writes it.
     */
    protected long mLabelCopies;
    protected String mKitNote;
    /**
     * Primitive like mLabelCopies, so an absent SCALEID leaves 0 and toJson still writes it.
     */
    protected long mScaleID;

    public CreateKitResponse(JSONObject message) throws JSONException {
        super(message);
        // Runs after super(message) returns, so the kit fields are filled only once the inherited
        // state is set.
        fromJson(message);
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
        json.put(JSON_KITID, mKitID);
        // The date is written only when set, and it is formatted with CreateKitRequest's
        // formatter; fromJson reads it back through Date's string constructor.
        if (mKitDate != null) {
            json.put(JSON_KITDATE, CreateKitRequest.KIT_DATE_FORMATTER.format(mKitDate));
        }
        json.put(JSON_PRODUCTID, mProductID);
        json.put(JSON_GROSSLBS, mGrossWeight);
        json.put(JSON_TARELBS, mTareWeight);
        json.put(JSON_DEDUCTLBS, mDeductWeight);
        json.put(JSON_NETLBS, mNetWeight);
        json.put(JSON_KITNOTE, mKitNote);
        json.put(JSON_LABELCOPIES, mLabelCopies);
        json.put(JSON_USERID, mUserID);
        json.put(JSON_SCALEID, mScaleID);
        json.put("ETX", ETX);
        return json;
    }

    @Override
    public void fromJson(JSONObject message) throws JSONException {
        // KITID is the only required key, because getString throws JSONException when it is
        // missing and construction fails. For example, {"KITID":"K7","GROSSLBS":120.5} gives
        // mKitID "K7" and mGrossWeight 120.5, leaves mNetWeight null and mLabelCopies 0.
        mKitID = message.getString(JSON_KITID);
        // Each optional key is read only when present. Absent date, weights, note, product and user
        // stay null; absent LABELCOPIES and SCALEID stay 0.
        if (message.has(JSON_KITDATE)) {
            // Date(String) parses through Date.parse and throws IllegalArgumentException, not
            // JSONException, for text it cannot parse.
            mKitDate = new Date(message.getString(JSON_KITDATE));
        }
        if (message.has(JSON_PRODUCTID)) {
            mProductID = message.getString(JSON_PRODUCTID);
        }
        if (message.has(JSON_GROSSLBS)) {
            mGrossWeight = message.getDouble(JSON_GROSSLBS);
        }
        if (message.has(JSON_TARELBS)) {
            mTareWeight = message.getDouble(JSON_TARELBS);
        }
        if (message.has(JSON_DEDUCTLBS)) {
            mDeductWeight = message.getDouble(JSON_DEDUCTLBS);
        }
        if (message.has(JSON_NETLBS)) {
            mNetWeight = message.getDouble(JSON_NETLBS);
        }
        if (message.has(JSON_KITNOTE)) {
            mKitNote = message.getString(JSON_KITNOTE);
        }
        if (message.has(JSON_LABELCOPIES)) {
            mLabelCopies = message.getLong(JSON_LABELCOPIES);
        }
        if (message.has(JSON_USERID)) {
            mUserID = message.getString(JSON_USERID);
        }
        if (message.has(JSON_SCALEID)) {
            mScaleID = message.getLong(JSON_SCALEID);
        }
    }

    /**
     * KitID is not numeric; it is kept as a string.
     * @return the kit ID string
     */
    public String getKitIDString() {
        return mKitID;
    }

    /**
     * Null when the response carried no KITDATE.
     */
    public Date getKitDate() {
        return mKitDate;
    }

    public String getProductID() {
        return mProductID;
    }

    public Double getGrossWeight() {
        return mGrossWeight;
    }

    public Double getTareWeight() {
        return mTareWeight;
    }

    public Double getDeductWeight() {
        return mDeductWeight;
    }

    public Double getNetWeight() {
        return mNetWeight;
    }
    
    public String getKitNote() {
        return mKitNote;
    }
    
    /**
     * Autoboxes the primitive, so the result is never null; 0 means LABELCOPIES was absent or
     * zero.
     */
    public Long getLabelCopies() {
        return mLabelCopies;
    }

    public String getUserID() {
        return mUserID;
    }

    /**
     * Never null for the same reason as getLabelCopies; 0 covers a missing SCALEID.
     */
    public Long getScaleID() {
        return mScaleID;
    }
}
