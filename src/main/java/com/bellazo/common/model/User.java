/*
 * Carries a user's login name, password and review-ticket flag to and from JSON, with the name
 * under the shared USERID key and the other two under literal keys.
 */
package com.bellazo.common.model;

import com.bellazo.common.net.message.JSONParcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements JSONParcelable {
	protected String	mUsername;
	protected String	mPassword;
	protected boolean	mReviewTicket;
	
	/**
	 * Defaults reviewTicket to true, the same value fromJson uses when REVIEWTICKET is absent.
	 */
	public User(String username, String password){
		this(username, password, true);
	}
	
	public User(String username, String password, boolean reviewTicket){
		mUsername = username;
		mPassword = password;
		mReviewTicket = reviewTicket;
	}
	
	public User(JSONObject jsonUser) throws JSONException{
		fromJson(jsonUser);
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put(JSONTags.JSON_USERID, mUsername);
		jsonObject.put("USERPASSWORD", mPassword);
		jsonObject.put("REVIEWTICKET", mReviewTicket);
		
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		mUsername = jsonObject.getString(JSONTags.JSON_USERID);
		mPassword = jsonObject.getString("USERPASSWORD");
		
		// REVIEWTICKET is the only optional key, so a payload holding only USERID and USERPASSWORD
		// still builds a user whose mReviewTicket is true.
		if(jsonObject.has("REVIEWTICKET")){
			mReviewTicket = jsonObject.getBoolean("REVIEWTICKET");
		} else {
			mReviewTicket = true;
		}
	}
}
