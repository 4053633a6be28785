/*
 * Represents the request for the list of scales, which carries nothing but the common envelope. A
 * default-built instance gets the GETSCALES id from getRequiredMessageID, and toJson emits STX,
 * CONTEXT, TYPE, MESSAGEID and ETX. When an instance is parsed, the parent constructor runs first
 * and then fromJson runs, which reads nothing because no scale-specific keys exist.
 */
package com.bellazo.common.net.message.request;

import org.json.JSONException;
import org.json.JSONObject;

public class GetScalesRequest extends RequestMessage
{
	public static final String REQUIRED_MESSAGE_ID = "GETSCALES";

	/**
	 * Create default.
	 */
	public GetScalesRequest() {
		mMessageID = getRequiredMessageID();
	}

	/**
	 * Create from JSON.
	 * @param jsonObject
	 * @throws JSONException
	 */
	public GetScalesRequest(JSONObject jsonObject) throws JSONException {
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
		jsonObject.put("ETX", ETX);

		return(jsonObject);
	}

	/**
	 * Read from JSON.
	 */
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
	}
}
