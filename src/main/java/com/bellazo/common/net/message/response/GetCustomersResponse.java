package com.bellazo.common.net.message.response;

import com.bellazo.common.model.Customer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to GETCUSTOMERS holding one Customer per element of the DATA array.
 */
public class GetCustomersResponse extends ResponseMessage {
    
    protected ArrayList<Customer> mCustomers;
    
    public GetCustomersResponse(JSONObject message) throws JSONException {
        super(message);
        // Must be assigned before fromJson, which appends to this list and would otherwise fail on
        // null.
        mCustomers = new ArrayList<Customer>();
        fromJson(message);
    }
    
    /**
     * Shares the source's list instead of copying it, so changes through either object are seen by
     * both.
     */
    public GetCustomersResponse(GetCustomersResponse message) {
        super(message);
        mCustomers = message.mCustomers;
    }
    
    public final static String REQUIRED_MESSAGE_ID = "GETCUSTOMERS";
    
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
        for(int i=0; i<mCustomers.size(); i++) {
            data.put(mCustomers.get(i).toJson());
        }
        ret.put("DATA", data);
        ret.put("CONTEXT", mMessageContext);
        ret.put("ETX", ETX);
        return ret;
    }

    @Override
    public void fromJson(JSONObject message) throws JSONException {
        // Without DATA the list stays empty and the message is only logged. A non-object element
        // throws and aborts construction.
        if(message.has("DATA")) {
            JSONArray jsonArr = message.getJSONArray("DATA");
            for(int i=0; i<jsonArr.length(); i++) {
                mCustomers.add(new Customer(jsonArr.getJSONObject(i)));
            }            
        } else {
            mLogger.info("No DATA array in response!");
        }
    }

    /**
     * The wildcard type stops callers adding anything but null, yet this is still the live list,
     * so removals affect the response.
     */
    public List<? extends Customer> getCustomers() {
        return mCustomers;
    }
}
