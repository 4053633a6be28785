package com.bellazo.common.net.message.request;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWeightRequest extends RequestMessage
{
	public static final String REQUIRED_MESSAGE_ID = "GETWEIGHT";
	/**
	 * Values meant for WEIGHTTYPE: gross or tare.
	 */
	public static final String WEIGHT_TYPE_GROSS = "G";
	public static final String WEIGHT_TYPE_TARE = "T";

	private int mScaleID;
	private String mWeightType, mProductID;
	
	/**
	 * Create from values.
	 * @param activation
	 * @param userID
	 * @param scaleID
	 * @param weightType
	 * @param productID
	 */
	public GetWeightRequest(String activation, String userID, int scaleID, String weightType, String productID) {
		mMessageID = getRequiredMessageID();
		mActivation = activation;
		mUserID = userID;
		mScaleID = scaleID;
		mWeightType = weightType;
		mProductID = productID;
	}

	/**
	 * Create from JSON.
	 * @param jsonObject
	 * @throws JSONException
	 */
	public GetWeightRequest(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		fromJson(jsonObject);
	}

	/**
	 * Get the required message id.
	 */
	@Override
	public String getRequiredMessageID() {
		return(REQUIRED_MESSAGE_ID);
	}

	
	/**
	 * Write to JSON.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("STX", STX);
		jsonObject.put("CONTEXT", mMessageContext);
		jsonObject.put("TYPE", mType);
		jsonObject.put("MESSAGEID", mMessageID);
		jsonObject.put("ACTIVATIONKEY", mActivation);
		jsonObject.put("WEIGHTTYPE", mWeightType);
		// SCALEID goes out as a JSON number. A null weight type or product makes org.json leave
		// that key out.
		jsonObject.put("SCALEID", mScaleID);
		jsonObject.put("PRODUCTID", mProductID);
		// USERID is written last, just before ETX.
		jsonObject.put("USERID", mUserID);
		jsonObject.put("ETX", ETX);

		return(jsonObject);
	}

	/**
	 * Read from JSON.
	 */
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		// SCALEID is always written, so it is required; the others are read only when present.
		mScaleID = jsonObject.getInt("SCALEID");
		if(jsonObject.has("WEIGHTTYPE"))
			mWeightType = jsonObject.getString("WEIGHTTYPE");
		if(jsonObject.has("PRODUCTID"))
			mProductID = jsonObject.getString("PRODUCTID");
		if(jsonObject.has("USERID"))
			mUserID = jsonObject.getString("USERID");
	}
}
