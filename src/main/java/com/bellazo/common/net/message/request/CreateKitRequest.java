/*
 * Builds the CREATEKIT request, which carries the kit date, product, scale, tare and deduct
 * weights, label count and note. It also carries the activation key and user ID held in
 * RequestMessage. A request built from arguments gets its message ID from getRequiredMessageID.
 * The JSON constructor runs the RequestMessage constructor first, and fromJson then fills the kit
 * fields, including the activation key again.
 */
package com.bellazo.common.net.message.request;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateKitRequest extends RequestMessage {
	
	/**
	 * Writes KITDATE as two-digit month and day and a four-digit year separated by slashes, so the
	 * time of day is dropped.
	 */
	public static DateFormat KIT_DATE_FORMATTER = new SimpleDateFormat("MM/dd/yyyy");
	
	public static final String REQUIRED_MESSAGE_ID = "CREATEKIT";
	
	protected Date mKitDate;
	protected String mProductID;
	protected long mScaleID;
	protected double mTareWeight;
	protected double mDeductWeight;
	protected long mLabelCopies;
	protected String mKitNote;
	
	public CreateKitRequest(String activation, String userID, Date kitDate, String productID, long scaleID, double tare, double deduct, long labelCopies, String kitNote) {
		mMessageID = getRequiredMessageID();
		mActivation = activation;
		mUserID = userID;
		mKitDate = kitDate;
		mProductID = productID;
		mScaleID = scaleID;
		mTareWeight = tare;
		mDeductWeight = deduct;
		mLabelCopies = labelCopies;
		mKitNote = kitNote;
	}
	
	public CreateKitRequest(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		fromJson(jsonObject);
	}
	
	@Override
	public String getRequiredMessageID() {
		return REQUIRED_MESSAGE_ID;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(JSON_STX, STX);
		jsonObject.put("CONTEXT", mMessageContext);
		jsonObject.put(JSON_TYPE, mType);
		jsonObject.put(JSON_MESSAGEID, mMessageID);
		jsonObject.put("ACTIVATIONKEY", mActivation);
		jsonObject.put("KITDATE", KIT_DATE_FORMATTER.format(mKitDate));
		jsonObject.put("PRODUCTID", mProductID);
		// Numbers go out as JSON numbers and are read back with getLong and getDouble, which also
		// accept numeric strings.
		jsonObject.put("SCALEID", mScaleID);
		jsonObject.put("TARELBS", mTareWeight);
		jsonObject.put("DEDUCTLBS", mDeductWeight);
		jsonObject.put("LABELCOPIES", mLabelCopies);
		jsonObject.put("KITNOTE", mKitNote);
		jsonObject.put("USERID", mUserID);
		jsonObject.put(JSON_ETX, ETX);
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		// Every key read here but USERID is required, and a missing one throws JSONException.
		// USERID is read only when present, since toJson leaves it out when null.
		mActivation = jsonObject.getString("ACTIVATIONKEY");
		// The deprecated Date(String) parser reads the month/day/year text written by toJson back
		// as midnight in the local time zone.
		mKitDate = new Date(jsonObject.getString("KITDATE"));
		mProductID = jsonObject.getString("PRODUCTID");
		mScaleID = jsonObject.getLong("SCALEID");
		mTareWeight = jsonObject.getDouble("TARELBS");
		mDeductWeight = jsonObject.getDouble("DEDUCTLBS");
		mLabelCopies = jsonObject.getLong("LABELCOPIES");
		mKitNote = jsonObject.getString("KITNOTE");
		if (jsonObject.has("USERID"))
			mUserID = jsonObject.getString("USERID");
	}
}
