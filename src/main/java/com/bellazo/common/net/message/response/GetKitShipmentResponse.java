/*
 * Carries a server reply listing shipments. The JSON constructor starts an empty list and fromJson
 * appends one Shipment per DATA element. toJson builds each Shipment's JSON into a new DATA array,
 * and getShipments returns the live list.
 */
package com.bellazo.common.net.message.response;

import com.bellazo.common.model.Shipment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetKitShipmentResponse extends ResponseMessage {
    
    protected List<Shipment> mShipments;
    
    public final static String REQUIRED_MESSAGE_ID = "GETKITSHIPMENTS";
    
    public GetKitShipmentResponse(JSONObject message) throws JSONException {
        super(message);
        // Created before fromJson is called because fromJson adds to this list.
        mShipments = new ArrayList<Shipment>();
        fromJson(message);
    }
    
    public GetKitShipmentResponse(GetKitShipmentResponse message) {
        super(message);
        // Assigns the same list object, not a copy, so both messages see later changes.
        mShipments = message.mShipments;
    }

    @Override
    public String getRequiredMessageID() {
        return REQUIRED_MESSAGE_ID;
    }
    
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject ret = new JSONObject();
        ret.put("STX", STX);
        ret.put("TYPE", mType);
        ret.put("MESSAGEID", mMessageID);
        ret.put("MESSAGE", "SUCCESS");
        
        // add data
        JSONArray data = new JSONArray();
        for(int i=0; i<mShipments.size(); i++) {
            data.put(mShipments.get(i).toJson());
        }
        ret.put("DATA", data);
        ret.put("CONTEXT", mMessageContext);
        ret.put("ETX", ETX);
        return ret;
    }

    @Override
    public void fromJson(JSONObject message) throws JSONException {
        // Without DATA the list stays empty and only an info line is logged; an empty array gives
        // the same empty list without the log line.
        if(message.has("DATA")) {
            JSONArray jsonArr = message.getJSONArray("DATA");
            for(int i=0; i<jsonArr.length(); i++) {
                // Adds to whatever is already in the list, so repeated calls produce duplicates.
                mShipments.add(new Shipment(jsonArr.getJSONObject(i)));
            }            
        } else {
            mLogger.info("No DATA array in response!");
        }
    }

    public List<Shipment> getShipments() {
        return mShipments;
    }

}
