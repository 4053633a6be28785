/*
 * Holds a shipment's ID, label and target weight and converts them to and from JSON under SHIPID,
 * SHIPMENTNAME and MAXWEIGHT.
 */
package com.bellazo.common.model;

import com.bellazo.common.net.message.JSONParcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Shipment implements JSONParcelable {
	protected Long		mShipmentID;
	protected String	mShipmentLabel;
	protected Double	mTargetWeight;

	public Shipment(Long shipmentID, String shipmentLabel, Double targetWeight){
		mShipmentID = shipmentID;
		mShipmentLabel = shipmentLabel;
		mTargetWeight = targetWeight;
	}
	
	public Shipment(JSONObject jsonObject) throws JSONException{
		fromJson(jsonObject);
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put(JSONTags.JSON_SHIPID, mShipmentID);
		jsonObject.put(JSONTags.JSON_SHIPMENTNAME, mShipmentLabel);
		jsonObject.put(JSONTags.JSON_MAXWEIGHT, mTargetWeight);
		
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A missing or JSON-null SHIPID leaves the ID null. This matches toJson, where org.json
		// drops a null ID from the output. Name and target weight are required and throw
		// JSONException if absent.
		if(jsonObject.has(JSONTags.JSON_SHIPID) && !jsonObject.isNull(JSONTags.JSON_SHIPID)){
			mShipmentID = jsonObject.getLong(JSONTags.JSON_SHIPID);
		} else {
			mShipmentID = null;
		}
		
		mShipmentLabel = jsonObject.getString(JSONTags.JSON_SHIPMENTNAME);
		mTargetWeight = jsonObject.getDouble(JSONTags.JSON_MAXWEIGHT);
	}

}
