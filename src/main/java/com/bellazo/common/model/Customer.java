/*
 * Holds one customer's ID, name and two scale-list flags, and converts them to and from a flat
 * JSON object through the JSONParcelable pair toJson and fromJson. Both methods use the same four
 * keys, so an object written by toJson reads back into the same field values.
 */
package com.bellazo.common.model;

import com.bellazo.common.net.message.JSONParcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Customer implements JSONParcelable {
	protected String	mCustomerID;
	protected String	mCustomerName;	
	protected boolean	mTruckScaleList;	
	protected boolean	mFloorScaleList;	
	
	public Customer(String customerID, String customerName, boolean truckScaleList, boolean floorScaleList){	
		mCustomerID = customerID;
		mCustomerName = customerName;
		mTruckScaleList = truckScaleList;
		mFloorScaleList = floorScaleList;
	}
	
	/**
	 * Every key is required here, because fromJson uses getString and getBoolean, which throw
	 * JSONException when a key is missing.
	 */
	public Customer(JSONObject jsonCustomer) throws JSONException{
		fromJson(jsonCustomer);
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put(JSONTags.JSON_CUSTOMERID, mCustomerID);
		jsonObject.put("CUSTOMERNAME", mCustomerName);
		jsonObject.put("TRUCKSCALELIST", mTruckScaleList);
		jsonObject.put("FLOORSCALELIST", mFloorScaleList);
		
		return jsonObject;
	}
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		mCustomerID = jsonObject.getString(JSONTags.JSON_CUSTOMERID);
		mCustomerName = jsonObject.getString("CUSTOMERNAME");
		mTruckScaleList = jsonObject.getBoolean("TRUCKSCALELIST");
		mFloorScaleList = jsonObject.getBoolean("FLOORSCALELIST");
	}
}
