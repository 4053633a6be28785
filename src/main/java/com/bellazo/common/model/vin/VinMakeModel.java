package com.bellazo.common.model.vin;

import com.bellazo.common.net.message.JSONParcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VinMakeModel implements JSONParcelable {
	protected String mModel;
	protected String mMake;
	/**
	 * Default constructor
	 * 
	 * @param model
	 * @param make
	 */
	public VinMakeModel(String model, String make) {
		// Model comes before make in the argument list.
		mModel = model;
		mMake = make;
	}
	/**
	 * Constructor which creates a message object from a JSON object
	 * 
	 * @param jsonMakeModel
	 * @throws JSONException
	 */
	public VinMakeModel(JSONObject jsonMakeModel) throws JSONException {
		fromJson(jsonMakeModel);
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
		jsonObject.put("VINMODEL", mModel);
		// org.json leaves out null values, so a null model or make yields an object that fromJson
		// will reject.
		jsonObject.put("VINMAKE", mMake);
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
		mModel = jsonObject.getString("VINMODEL");
		// VINMODEL is assigned before VINMAKE is read, so a missing VINMAKE throws JSONException
		// with the model already replaced.
		mMake = jsonObject.getString("VINMAKE");
	}
}
