/*
 * Carries a server reply listing vehicle make and model entries. The JSON constructor makes an
 * empty list, and fromJson fills it with one VinMakeModel per object in the DATA array. toJson
 * rebuilds the envelope and converts each entry back into a DATA array, and getVinMakeModels
 * exposes the live list.
 */
package com.bellazo.common.net.message.response;

import com.bellazo.common.model.vin.VinMakeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVinMakeModelResponse extends ResponseMessage {
    
    protected List<VinMakeModel> mVinMakeModels;
    
    public GetVinMakeModelResponse(JSONObject message) throws JSONException {
        super(message);
        // The list has to exist before fromJson runs, or its add call would throw
        // NullPointerException.
        mVinMakeModels = new ArrayList<VinMakeModel>();
        fromJson(message);
    }
    
    public GetVinMakeModelResponse(GetVinMakeModelResponse message) {
        super(message);
        // Copies the reference only, so entries added later through either message appear in both.
        mVinMakeModels = message.mVinMakeModels;
    }
    
    public final static String REQUIRED_MESSAGE_ID = "GETVINMAKEMODEL";
    
    /**
     * Get the REQUIRED_MESSAGE_ID from the message
     * to make sure it is correct.
     * @return the value of REQUIRED_MESSAGE_ID
     */
    public String getRequiredMessageID() {
        // Returns the constant rather than anything read from the message.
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
        for(int i=0; i<mVinMakeModels.size(); i++) {
            data.put(mVinMakeModels.get(i).toJson());
        }
        // DATA is always written, as an empty array when the list is empty.
        ret.put("DATA", data);
        ret.put("CONTEXT", mMessageContext);
        ret.put("ETX", ETX);
        return ret;
    }

    @Override
    public void fromJson(JSONObject message) throws JSONException {
        if(message.has("DATA")) {
            JSONArray jsonArr = message.getJSONArray("DATA");
            for(int i=0; i<jsonArr.length(); i++) {
                // Appends rather than replaces, so calling fromJson twice repeats every entry; a
                // non-object element throws JSONException.
                mVinMakeModels.add(new VinMakeModel(jsonArr.getJSONObject(i)));
            }            
        } else {
            // An absent DATA key leaves the list empty and is only logged at info level, not
            // thrown.
            mLogger.info("No DATA array in response!");
        }
    }

    public List<VinMakeModel> getVinMakeModels() {
        return mVinMakeModels;
    }

}
