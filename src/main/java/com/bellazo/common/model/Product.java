/*
 * Describes a product by ID, name and unit of measure, plus three flags for the truck, floor and
 * kit scale lists, and round-trips these through a flat JSON object. The isTruckScaleProduct,
 * isFloorScaleProduct and isKitScaleProduct accessors return the flags unchanged.
 */
package com.bellazo.common.model;

import com.bellazo.common.net.message.JSONParcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Product implements JSONParcelable{
	protected String	mProductID;
	protected String	mProductName;
	protected String	mUOM;
	protected boolean	mTruckScaleList;
	protected boolean	mFloorScaleList;
	protected boolean	mKitScaleList;

	public Product(String productID, String productName, String uom, boolean truckScaleList, boolean floorScaleList, boolean kitScaleList){
		mProductID = productID;
		mProductName = productName;
		mUOM = uom;
		mTruckScaleList = truckScaleList;
		mFloorScaleList = floorScaleList;
		mKitScaleList = kitScaleList;
	}
	
	public boolean isTruckScaleProduct(){
		return mTruckScaleList;
	}
	
	public boolean isFloorScaleProduct(){
		return mFloorScaleList;
	}
	
	public boolean isKitScaleProduct(){
		return mKitScaleList;
	}
	
	/**
	 * Fills every field through fromJson, so a missing required key makes this constructor throw
	 * JSONException instead of returning a partial product.
	 */
	public Product(JSONObject jsonProduct) throws JSONException{
		fromJson(jsonProduct);
	}
	
	public String getProductName(){
		return mProductName;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put(JSONTags.JSON_PRODUCTID, mProductID);
		jsonObject.put(JSONTags.JSON_PRODUCTNAME, mProductName);
		jsonObject.put(JSONTags.JSON_UOM, mUOM);
		jsonObject.put("TRUCKSCALELIST", mTruckScaleList);
		jsonObject.put("FLOORSCALELIST", mFloorScaleList);
		jsonObject.put("KITSCALELIST", mKitScaleList);
		
		return jsonObject;
	}
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		mProductID = jsonObject.getString(JSONTags.JSON_PRODUCTID);
		mProductName = jsonObject.getString(JSONTags.JSON_PRODUCTNAME);
		mUOM = jsonObject.getString(JSONTags.JSON_UOM);
		mTruckScaleList = jsonObject.getBoolean("TRUCKSCALELIST");
		mFloorScaleList = jsonObject.getBoolean("FLOORSCALELIST");
		// KITSCALELIST is the one optional key. For example, a payload with TRUCKSCALELIST true,
		// FLOORSCALELIST false and no KITSCALELIST gives isKitScaleProduct() true. A key that is
		// present but holds JSON null still reaches getBoolean, which throws.
		if(jsonObject.has("KITSCALELIST")){
			mKitScaleList = jsonObject.getBoolean("KITSCALELIST");
		} else {
			mKitScaleList = true;
		}
	}
}
