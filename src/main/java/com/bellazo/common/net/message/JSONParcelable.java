/*
 * Contract for messages that write themselves to a JSONObject and fill their fields back from one.
 */
package com.bellazo.common.net.message;

import org.json.JSONException;
import org.json.JSONObject;

public interface JSONParcelable  {
	public JSONObject toJson() throws JSONException;
	public void fromJson(JSONObject jsonObject) throws JSONException;
}
