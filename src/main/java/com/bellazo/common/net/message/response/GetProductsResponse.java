/*
 * Carries a server reply listing products. fromJson appends one Product per element of the DATA
 * array, and toJson writes each product back into a DATA array within the envelope. getProducts
 * returns the live list, not a copy.
 */
package com.bellazo.common.net.message.response;

import com.bellazo.common.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProductsResponse extends ResponseMessage {

    public final static String REQUIRED_MESSAGE_ID = "GETPRODUCTS";
    
    /**
     * A field initializer runs after super(message) returns and before the constructor body, so
     * the list is ready when fromJson is called.
     */
    protected List<Product> mProducts = new ArrayList<Product>();

    public GetProductsResponse(JSONObject message) throws JSONException {
        super(message);
        fromJson(message);
    }

    @Override
    public String getRequiredMessageID() {
        return REQUIRED_MESSAGE_ID;
    }
    
    @Override
    public void fromJson(JSONObject message) throws JSONException {
        if (message.has("DATA")) {
                JSONArray jsArray = message.getJSONArray("DATA");
                for (int i = 0; i < jsArray.length(); i++) {
                    // Entries are appended, so calling fromJson again on the same object doubles
                    // the list; a non-object element throws JSONException.
                    mProducts.add(new Product(jsArray.getJSONObject(i)));
                }
        } else {
            // A missing DATA key is not an error: the list stays empty and only an info line is
            // logged.
            mLogger.info("No DATA array in response!");
        }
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
        for (int i = 0; i < mProducts.size(); i++) {
            data.put(mProducts.get(i).toJson()); 
        }
        ret.put("DATA", data);
        ret.put("CONTEXT", mMessageContext);
        ret.put("ETX", ETX);
        
        return ret;
    }

    public List<Product> getProducts() {
        return mProducts;
    }

}
