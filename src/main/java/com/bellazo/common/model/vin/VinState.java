package com.bellazo.common.model.vin;

import com.bellazo.common.net.message.JSONParcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VinState implements JSONParcelable {
	protected String mState;
	protected String mAbbreviation;
	/**
	 * Default constructor
	 * 
	 * @param state the state name
	 * @param abbreviation the state abbreviation
	 */
	public VinState(String state, String abbreviation) {
		mState = state;
		mAbbreviation = abbreviation;
	}
	/**
	 * Constructor which creates a message object from a JSON object
	 * 
	 * @param jsonState
	 * @throws JSONException
	 */
	public VinState(JSONObject jsonState) throws JSONException {
		fromJson(jsonState);
	}

	/**
	 * Converts the object instance to a JSON object
	 * 
	 * @return
	 * @throws JSONException
	 * @see com.bellazo.common.net.message.JSONParcelable#toJson()
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("VINSTATENAME", mState);
		// org.json leaves out null values, so a null name or abbreviation yields an object that
		// fromJson will reject.
		jsonObject.put("VINSTATEABBR", mAbbreviation);
		return jsonObject;
	}

	/**
	 * Populates the calling object with the fields from the passed in JSON object
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 * @see com.bellazo.common.net.message.JSONParcelable#fromJson(org.json.JSONObject)
	 */
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		mState = jsonObject.getString("VINSTATENAME");
		// The name is assigned first, so a missing VINSTATEABBR throws JSONException with the new
		// name already in place.
		mAbbreviation = jsonObject.getString("VINSTATEABBR");
	}
}
