/*
 * Holds a scale's ID, caption and enabled flag and serializes them under SCALENUM, SCALECAPTION
 * and SCALEENABLED. mLocalEnabled starts equal to mEnabled in both constructors, but toJson does
 * not write it.
 */
package com.bellazo.common.model;

import com.bellazo.common.net.message.JSONParcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Scale implements JSONParcelable {
	protected String	mScaleID;
	protected String	mScaleName;
	protected boolean	mEnabled;
	protected boolean	mLocalEnabled;
	
	public Scale(String ID, String name, boolean enabled){
		mScaleID = ID;
		mScaleName = name;
		mEnabled = enabled;
		mLocalEnabled = enabled;
	}
	
	public Scale(JSONObject jsonScale) throws JSONException{
		fromJson(jsonScale);
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		// The ID is kept as a String but sent as a number, so it must parse as an int: "3" becomes
		// 3, while a non-numeric ID makes Integer.valueOf throw NumberFormatException.
		jsonObject.put("SCALENUM", Integer.valueOf(mScaleID));
		jsonObject.put("SCALECAPTION", mScaleName);
		jsonObject.put("SCALEENABLED", mEnabled);
		
		return jsonObject;
	}
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		mScaleID = String.valueOf(jsonObject.getInt("SCALENUM"));
		mScaleName = jsonObject.getString("SCALECAPTION");
		mEnabled = jsonObject.getBoolean("SCALEENABLED");
		mLocalEnabled = mEnabled;
	}
}
