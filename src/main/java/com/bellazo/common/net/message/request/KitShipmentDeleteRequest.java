package com.bellazo.common.net.message.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a shipment by ID. Reading from JSON requires SHIPID, and getLong throws JSONException if
 * it is absent.
 */
public class KitShipmentDeleteRequest extends RequestMessage
{
	public static final String REQUIRED_MESSAGE_ID = "KITSHIPMENTDEL";
	public static final String JSON_SHIPID = "SHIPID";

	protected Long mShipmentID;

	/**
	 * Create from values.
	 * @param activation
	 * @param shipmentID
	 */
	public KitShipmentDeleteRequest(String activation, Long shipmentID) {
		mMessageID = getRequiredMessageID();
		mActivation = activation;
		mShipmentID = shipmentID;
	}

	/**
	 * Create from JSON.
	 * @param jsonObject
	 * @throws JSONException
	 */
	public KitShipmentDeleteRequest(JSONObject jsonObject) throws JSONException {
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
	 * Get the shipment id.
	 * @return
	 */
	public Long getShipmentID() {
		return(mShipmentID);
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
		// A null shipment ID makes org.json omit SHIPID, so reading this JSON back throws. This
		// literal key must match JSON_SHIPID.
		jsonObject.put("SHIPID", mShipmentID);
		jsonObject.put("ETX", ETX);

		return(jsonObject);
	}

	/**
	 * Read from JSON.
	 */
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		mShipmentID = jsonObject.getLong(JSON_SHIPID);
	}
}
