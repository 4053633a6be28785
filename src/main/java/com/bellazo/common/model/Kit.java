/*
 * Represents a kit with its product, gross and net weight, a reserved flag and an optional
 * shipment link, serialized as a flat JSON object. The fields are boxed types, so the shipment ID
 * can be null.
 */
package com.bellazo.common.model;

import com.bellazo.common.net.message.JSONParcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Kit implements JSONParcelable {
	protected Long		mKitID;
	protected String	mProductID;
	protected Double	mGrossWeight;
	protected Double	mNetWeight;
	protected Boolean	mReserved;
	protected Long		mShipmentID;

	public Kit(Long kitID, String productID, Double grossWeight, Double netWeight, Boolean reserved, Long shipmentID){
		mKitID = kitID;
		mProductID = productID;
		mGrossWeight = grossWeight;
		mNetWeight = netWeight;
		mReserved = reserved;
		mShipmentID = shipmentID;
	}
	
	public Kit(JSONObject jsonKit) throws JSONException{
		fromJson(jsonKit);
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put(JSONTags.JSON_PRODUCTID, mProductID);
		jsonObject.put(JSONTags.JSON_KITID, mKitID);
		jsonObject.put(JSONTags.JSON_GROSSLBS, mGrossWeight);
		jsonObject.put(JSONTags.JSON_NETLBS, mNetWeight);
		jsonObject.put("RESERVED", mReserved);
		// With org.json, putting a null value removes the key, so a kit whose shipment ID is null
		// is written without SHIPID.
		jsonObject.put(JSONTags.JSON_SHIPID, mShipmentID);
		
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		mProductID = jsonObject.getString(JSONTags.JSON_PRODUCTID);
		mKitID = jsonObject.getLong(JSONTags.JSON_KITID);
		mGrossWeight = jsonObject.getDouble(JSONTags.JSON_GROSSLBS);
		mNetWeight = jsonObject.getDouble(JSONTags.JSON_NETLBS);
		mReserved = jsonObject.getBoolean("RESERVED");

		// SHIPID is the only optional key: an absent key and an explicit JSON null both give a
		// null mShipmentID, while every other key is required and a missing one makes fromJson
		// throw JSONException.
		if(jsonObject.has(JSONTags.JSON_SHIPID) && !jsonObject.isNull(JSONTags.JSON_SHIPID)){
			mShipmentID = jsonObject.getLong(JSONTags.JSON_SHIPID);
		} else {
			mShipmentID = null;
		}
	}

}
