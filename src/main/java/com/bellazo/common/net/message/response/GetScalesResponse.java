package com.bellazo.common.net.message.response;

import com.bellazo.common.model.Scale;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to GETSCALES holding one Scale per element of the DATA array.
 */
public class GetScalesResponse extends ResponseMessage {
    
    protected List<Scale> mScales;
    
    public GetScalesResponse(JSONObject message) throws JSONException {
        super(message);
        // Assigned before fromJson because fromJson appends to this list and would fail on null.
        mScales = new ArrayList<Scale>();
        fromJson(message);
    }
    
    /**
     * Shares the source's list instead of copying it. Adding or removing through either object
     * changes both.
     */
    public GetScalesResponse(GetScalesResponse message) {
        super(message);
        mScales = message.mScales;
    }
    
    public final static String REQUIRED_MESSAGE_ID = "GETSCALES";
    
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
        // An empty list still writes an empty DATA array. MESSAGE is always SUCCESS.
        for(int i=0; i<mScales.size(); i++) {
            data.put(mScales.get(i).toJson());
        }
        ret.put("DATA", data);
        ret.put("CONTEXT", mMessageContext);
        ret.put("ETX", ETX);
        return ret;
    }

    @Override
    public void fromJson(JSONObject message) throws JSONException {
        // Without DATA the list stays empty and a message is logged. A non-object element throws
        // JSONException and aborts construction.
        if(message.has("DATA")) {
            JSONArray jsonArr = message.getJSONArray("DATA");
            for(int i=0; i<jsonArr.length(); i++) {
                mScales.add(new Scale(jsonArr.getJSONObject(i)));
            }            
        } else {
            mLogger.info("No DATA array in response!");
        }
    }

    /**
     * Returns the live internal list, so changes made by callers show up in toJson.
     */
    public List<Scale> getScales() {
        return mScales;
    }

}
