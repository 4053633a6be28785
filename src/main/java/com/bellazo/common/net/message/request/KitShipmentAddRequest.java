package com.bellazo.common.net.message.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a shipment. SHIPID is optional in both directions, but SHIPMENTNAME and MAXWEIGHT must be
 * present when reading.
 */
public class KitShipmentAddRequest extends RequestMessage
{
	public static final String REQUIRED_MESSAGE_ID = "KITSHIPMENTADD";

	protected String mShipmentName;
	protected Long mShipmentID;
	protected Double mMaxWeight;

	/**
	 * Create from values with no SHIPID.
	 * @param activation
	 * @param shipmentName
	 * @param maxWeight
	 */
	public KitShipmentAddRequest(String activation, String shipmentName, Double maxWeight) {
		mMessageID = getRequiredMessageID();
		mActivation = activation;
		mShipmentName = shipmentName;
		mMaxWeight = maxWeight;
	}

	/**
	 * Create from values with a SHIPID.
	 * @param activation
	 * @param shipmentName
	 * @param maxWeight
	 * @param shipmentID
	 */
	public KitShipmentAddRequest(String activation, String shipmentName, Double maxWeight, Long shipmentID) {
		mMessageID = getRequiredMessageID();
		mActivation = activation;
		mShipmentName = shipmentName;
		mMaxWeight = maxWeight;
		mShipmentID = shipmentID;
	}
	
	/**
	 * Create from JSON.
	 * @param jsonObject
	 * @throws JSONException
	 */
	public KitShipmentAddRequest(JSONObject jsonObject) throws JSONException {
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

	public String getShipmentName() {
		return (mShipmentName);
	}

	public Long getShipmentID() {
		return (mShipmentID);
	}

	public Double getMaxWeight(){
		return (mMaxWeight);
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
		jsonObject.put("SHIPMENTNAME", mShipmentName);
		// SHIPID is written only when an ID was given. fromJson mirrors this with has(), leaving
		// the ID null when the key is absent.
		if(mShipmentID != null)
			jsonObject.put("SHIPID", mShipmentID);
		// A null max weight makes org.json drop MAXWEIGHT, and reading that back then throws in
		// getDouble.
		jsonObject.put("MAXWEIGHT", mMaxWeight);
		jsonObject.put("ETX", ETX);

		return(jsonObject);
	}

	/**
	 * Read from JSON.
	 */
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		mShipmentName = jsonObject.getString("SHIPMENTNAME");
		if(jsonObject.has("SHIPID"))
			mShipmentID = jsonObject.getLong("SHIPID");
		mMaxWeight = jsonObject.getDouble("MAXWEIGHT");
	}
}
