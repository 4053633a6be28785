package com.bellazo.common.net.message.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Releases a kit from a shipment. Reading from JSON requires both KITID and SHIPID. If either is
 * missing, getString or getLong throws JSONException.
 */
public class KitUnreserveRequest extends RequestMessage
{
	public static final String REQUIRED_MESSAGE_ID = "KITUNRESERVE";
	public static final String JSON_KITID = "KITID";
	public static final String JSON_SHIPID = "SHIPID";

	protected String mKitID;
	protected Long mShipmentID;

	/**
	 * Create from values.
	 * @param activation
	 * @param kitID
	 * @param shipmentID
	 */
	public KitUnreserveRequest(String activation, String kitID, Long shipmentID) {
		mMessageID = getRequiredMessageID();
		mActivation = activation;
		mKitID = kitID;
		mShipmentID = shipmentID;
	}

	/**
	 * Create from JSON.
	 * @param jsonObject
	 * @throws JSONException
	 */
	public KitUnreserveRequest(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		fromJson(jsonObject);
	}

	/**
	 * Get the kit id.
	 * @return
	 */
	public String getKitID() {
		return(mKitID);
	}

	/**
	 * Get the shipment id.
	 * @return
	 */
	public Long getShipmentID() {
		return(mShipmentID);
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
		// These literal keys must stay equal to JSON_KITID and JSON_SHIPID, which fromJson reads.
		jsonObject.put("KITID", mKitID);
		// A null shipment ID makes org.json omit SHIPID, so reading this JSON back then throws.
		jsonObject.put("SHIPID", mShipmentID);
		jsonObject.put("ETX", ETX);

		return(jsonObject);
	}

	/**
	 * Read from JSON.
	 */
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		mKitID = jsonObject.getString(JSON_KITID);
		mShipmentID = jsonObject.getLong(JSON_SHIPID);
	}
}
