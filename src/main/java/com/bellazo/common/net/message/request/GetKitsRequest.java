/*
 * Builds the GETKITS request, a query with no body fields beyond the common framing, context, type
 * and ID.
 */
package com.bellazo.common.net.message.request;

import org.json.JSONException;
import org.json.JSONObject;

public class GetKitsRequest extends RequestMessage {

	public static final String REQUIRED_MESSAGE_ID = "GETKITS";

	/**
	 * The message ID is always GETKITS for requests built in code.
	 */
	public GetKitsRequest() {
		mMessageID = getRequiredMessageID();
	}

	public GetKitsRequest(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		fromJson(jsonObject);
	}

	@Override
	public String getRequiredMessageID() {
		return REQUIRED_MESSAGE_ID;
	}

	/**
	 * With context and type both set, the JSON holds five keys; a null one is left out.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(JSON_STX, STX);
		jsonObject.put("CONTEXT", mMessageContext);
		jsonObject.put(JSON_TYPE, mType);
		jsonObject.put(JSON_MESSAGEID, mMessageID);
		jsonObject.put(JSON_ETX, ETX);
		return jsonObject;
	}

	@Override
	/*
	 * No properties, just message contents and message context.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {

	}
}
