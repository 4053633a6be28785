package com.bellazo.common.net.message.response;

import com.bellazo.common.model.Kit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to GETKITS holding one Kit per element of the DATA array.
 */
public class GetKitsResponse extends ResponseMessage {
    
    protected List<Kit> mKits;
    
    public GetKitsResponse(JSONObject message) throws JSONException {
        super(message);
        // Must be assigned before fromJson, which appends to this list.
        mKits = new ArrayList<Kit>();
        fromJson(message);
    }
    
    /**
     * Shares the source's list instead of copying it, so both objects see the same kits.
     */
    public GetKitsResponse(GetKitsResponse message) {
        super(message);
        mKits = message.mKits;
    }
    
    public final static String REQUIRED_MESSAGE_ID = "GETKITS";
    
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
        // An empty list still writes an empty DATA array. MESSAGE is SUCCESS regardless of
        // content.
        for(int i=0; i<mKits.size(); i++) {
            data.put(mKits.get(i).toJson());
        }
        ret.put("DATA", data);
        ret.put("CONTEXT", mMessageContext);
        ret.put("ETX", ETX);
        return ret;
    }

    @Override
    public void fromJson(JSONObject message) throws JSONException {
        // Without DATA the list stays empty and a message is logged. A DATA element that is not an
        // object throws and aborts construction.
        if(message.has("DATA")) {
            JSONArray jsonArr = message.getJSONArray("DATA");
            for(int i=0; i<jsonArr.length(); i++) {
                mKits.add(new Kit(jsonArr.getJSONObject(i)));
            }            
        } else {
            mLogger.info("No DATA array in response!");
        }
    }

}
