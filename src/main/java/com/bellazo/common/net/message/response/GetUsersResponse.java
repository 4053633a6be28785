/*
 * Carries a server reply listing users. The JSON constructor creates an empty list before fromJson
 * appends one User per DATA element. toJson serialises the same list back into a DATA array inside
 * the envelope.
 */
package com.bellazo.common.net.message.response;

import com.bellazo.common.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUsersResponse extends ResponseMessage {
    
    protected List<User> mUsers;
    
    public GetUsersResponse(JSONObject message) throws JSONException {
        super(message);
        // Must be assigned before fromJson, which adds to this list.
        mUsers = new ArrayList<User>();
        fromJson(message);
    }
    
    public GetUsersResponse(GetUsersResponse message) {
        super(message);
        // Shares the source message's list, so both objects hold the same users afterwards.
        mUsers = message.mUsers;
    }
    
    public final static String REQUIRED_MESSAGE_ID = "GETUSERS";
    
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
        for(int i=0; i<mUsers.size(); i++) {
            data.put(mUsers.get(i).toJson());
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
                // Appends to the existing list, so a repeated fromJson call duplicates entries; an
                // element that is not a JSON object throws JSONException.
                mUsers.add(new User(jsonArr.getJSONObject(i)));
            }            
        } else {
            mLogger.info("No DATA array in response!");
        }
    }
}
