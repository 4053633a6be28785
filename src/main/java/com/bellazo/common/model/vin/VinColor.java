package com.bellazo.common.model.vin;

import com.bellazo.common.net.message.JSONParcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a single color value, read from and written to JSON under the key VINCOLOR.
 */
public class VinColor implements JSONParcelable {
	protected String mColor;
	/**
	 * Default constructor
	 * 
	 * @param color
	 */
	public VinColor(String color) {
		mColor = color;
	}
	/**
	 * Constructor which creates a message object from a JSON object
	 * 
	 * @param jsonColor
	 * @throws JSONException
	 */
	public VinColor(JSONObject jsonColor) throws JSONException {
		fromJson(jsonColor);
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
		// org.json drops a key whose value is null, so a null color gives an object without
		// VINCOLOR, which fromJson then rejects.
		jsonObject.put("VINCOLOR", mColor);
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
		// Throws JSONException when VINCOLOR is missing, so the JSON constructor fails the same
		// way.
		mColor = jsonObject.getString("VINCOLOR");
	}
}
