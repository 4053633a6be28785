/*
 * Wraps a server reply that lists activations. The JSON constructor creates an empty list, then
 * fromJson turns each object in the DATA array into an Activation. toJson reverses this by
 * serialising each Activation into a fresh DATA array inside the envelope.
 */
package com.bellazo.common.net.message.response;

import com.bellazo.common.model.security.Activation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetActivationResponse extends ResponseMessage {
    
    protected List<Activation> mActivations;
    
    public final static String REQUIRED_MESSAGE_ID = "GETACTIVATION";
    
    public GetActivationResponse(JSONObject message) throws JSONException {
        super(message);
        // The list must exist before fromJson runs, since fromJson appends to it.
        mActivations = new ArrayList<Activation>();
        fromJson(message);
    }
    
    public GetActivationResponse(GetActivationResponse message) {
        super(message);
        // Shares the other message's list instance, so changes made through either object show in
        // both.
        mActivations = message.mActivations;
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
        for(int i=0; i<mActivations.size(); i++) {
            data.put(mActivations.get(i).toJson());
        }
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
                // Appends rather than replaces, so a second fromJson call adds the entries again;
                // a non-object element makes getJSONObject throw JSONException.
                mActivations.add(new Activation(jsonArr.getJSONObject(i)));
            }            
        } else {
            mLogger.info("No DATA array in response!");
        }
    }

    public List<Activation> getActivations() {
        return mActivations;
    }

}
