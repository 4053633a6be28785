/*
 * Holds an app name and whether it is activated, and converts both to and from a JSON object under
 * the keys APP and ACTIVATED.
 */
package com.bellazo.common.model.security;

import com.bellazo.common.net.message.JSONParcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Activation implements JSONParcelable {

	protected String mApp;
	protected boolean mActivated;

	public Activation(String app, boolean activated) {
	    super();
        mApp = app;
        mActivated = activated;
	}

	/**
	 * A missing or wrongly typed APP or ACTIVATED key makes this constructor throw JSONException.
	 */
	public Activation(JSONObject json) throws JSONException {
		fromJson(json);
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("APP", mApp);
		json.put("ACTIVATED", mActivated);
		return json;
	}

	@Override
	public void fromJson(JSONObject json) throws JSONException {
		mApp = json.getString("APP");
		mActivated = json.getBoolean("ACTIVATED");
	}
}
