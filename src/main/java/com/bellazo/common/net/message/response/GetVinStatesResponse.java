package com.bellazo.common.net.message.response;

import com.bellazo.common.model.vin.VinState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to GETVINSTATES holding one VinState per element of the DATA array.
 */
public class GetVinStatesResponse extends ResponseMessage {
    
    protected List<VinState> mVinStates;
    
    public GetVinStatesResponse(JSONObject message) throws JSONException {
        super(message);
        // Assigned before fromJson because fromJson appends to this list and would fail on null.
        mVinStates = new ArrayList<VinState>();
        fromJson(message);
    }
    
    /**
     * Shares the source's list instead of copying it. Changes through either object are visible in
     * both.
     */
    public GetVinStatesResponse(GetVinStatesResponse message) {
        super(message);
        mVinStates = message.mVinStates;
    }
    
    public final static String REQUIRED_MESSAGE_ID = "GETVINSTATES";
    
    /**
     * Get the REQUIRED_MESSAGE_ID from the message
     * to make sure it is correct.
     * @return the value of REQUIRED_MESSAGE_ID
     */
    public String getRequiredMessageID() {
        return REQUIRED_MESSAGE_ID;
    }

    /**
     * Get the messaged wrapped in a JSONObject
     * @return a JSONObject representing the message
     * @throws JSONException on error converting to JSON object
     */
    public JSONObject toJson() throws JSONException {
        JSONObject ret = new JSONObject();
        ret.put("STX", STX);
        ret.put("TYPE", mType);
        ret.put("MESSAGEID", mMessageID);
        ret.put("MESSAGE", "SUCCESS");
        
        // add data
        JSONArray data = new JSONArray();
        // An empty list still produces an empty DATA array. MESSAGE is always SUCCESS.
        for(int i=0; i<mVinStates.size(); i++) {
            data.put(mVinStates.get(i).toJson());
        }
        ret.put("DATA", data);
        ret.put("CONTEXT", mMessageContext);
        ret.put("ETX", ETX);
        return ret;
    }

    @Override
    public void fromJson(JSONObject message) throws JSONException {
        // Without DATA the list stays empty and a message is logged. A DATA element that is not an
        // object throws JSONException and aborts construction.
        if(message.has("DATA")) {
            JSONArray jsonArr = message.getJSONArray("DATA");
            for(int i=0; i<jsonArr.length(); i++) {
                mVinStates.add(new VinState(jsonArr.getJSONObject(i)));
            }            
        } else {
            mLogger.info("No DATA array in response!");
        }
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<VinState> getVinStates() {
        return mVinStates;
    }

}
