/*
 * Builds and parses the SHIPKITS request: a customer, a driver, a shipment ID and a list of kit
 * IDs. toJson writes the kits as a DATA array of objects, each with a numeric KITID. fromJson
 * requires the scalar fields and appends any DATA entries to mKitIDs as strings.
 */
package com.bellazo.common.net.message.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipKitsRequest extends RequestMessage {
	public final static String REQUIRED_MESSAGE_ID = "SHIPKITS";

	protected String mDriverID;
	protected String mCustomerID;
	protected long mShipmentID;
	/**
	 * Starts empty so that fromJson can append to it. The main constructor replaces it with the
	 * caller's list reference.
	 */
	protected List<String> mKitIDs = new ArrayList<String>();

	public ShipKitsRequest(String activation, String customerID, String driverId, long shipmentID, List<String> kitIDs) {
		mMessageID = getRequiredMessageID();
		
		mActivation = activation;
		mCustomerID = customerID;
		mDriverID = driverId;		
		mKitIDs = kitIDs;
		mShipmentID = shipmentID;

	}

	public ShipKitsRequest(JSONObject inJSONObj) throws JSONException {
		super(inJSONObj);
		fromJson(inJSONObj);
	}
	
	@Override
	public String getRequiredMessageID() {
		return REQUIRED_MESSAGE_ID;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("STX", STX);
		jsonObject.put("CONTEXT", mMessageContext);
		jsonObject.put("TYPE", mType);
		jsonObject.put("MESSAGEID", mMessageID);		
		jsonObject.put("ACTIVATIONKEY", mActivation);
		jsonObject.put("CUSTOMERID", mCustomerID);
		jsonObject.put("DRIVERID", mDriverID);
		// Written as a JSON number and read back with getLong.
		jsonObject.put("SHIPID", mShipmentID);

		JSONArray kitIDJsonArray = new JSONArray();
		// Objects are added in list order, so the DATA array keeps the caller's kit order. A null
		// mKitIDs would throw NullPointerException here.
		for (String kitID : mKitIDs) {
			JSONObject kitJsonObject = new JSONObject();
			// Each ID string is parsed to a long, so "42" becomes the number 42. A non-numeric ID
			// throws NumberFormatException.
			kitJsonObject.put("KITID", Long.valueOf(kitID));
			kitIDJsonArray.put(kitJsonObject);
		}
		jsonObject.put("DATA", kitIDJsonArray);

		jsonObject.put("ETX", ETX);			
		return jsonObject;
	}
	
	@Override
	public void fromJson(JSONObject inJSONObj) throws JSONException {
		mDriverID = inJSONObj.getString("DRIVERID");
		mCustomerID = inJSONObj.getString("CUSTOMERID");
		mShipmentID = inJSONObj.getLong("SHIPID");	
		
		//The DATA array may be absent.
		if (inJSONObj.has("DATA")) {
			JSONArray dataArray = inJSONObj.getJSONArray("DATA");
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject kitIDObject = dataArray.getJSONObject(i);
					// Appends in array order after any IDs already in the list.
					mKitIDs.add(kitIDObject.getString("KITID"));
			}
		}else{
			mLogger.info("No DATA array in response!");
		}
	}

}
