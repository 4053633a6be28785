/*
 * Carries a free-text issue as an ISSUE message, writing it to JSON under MESSAGE and reading back
 * only the text and an optional context.
 */
package com.bellazo.common.net.message.issue;

import com.bellazo.common.net.message.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class IssueMessage extends Message {
	
	protected String mMessage;
	
	public IssueMessage() {
		mType = TYPE_ISSUE;
	}
	
	public IssueMessage(JSONObject jsonObject) throws JSONException {
		this();
		fromJson(jsonObject);
	}
	
	/**
	 * The type is copied from the source message, so it is ISSUE only when the source's was.
	 */
	public IssueMessage(Message message) {
		super(message);
	}

	public String getMessage() {
		return mMessage;
	}
	public void setMessage(String message) {
		mMessage = message;
	}
	
	/*
	 * Only allowed to set Issue Message IDs explicitly
	 * @see com.bellazo.common.net.message.Message#setMessageID(java.lang.String)
	 */
	@Override
	public void setMessageID(String messageID) {
		mMessageID = messageID;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(JSON_STX, STX);
		jsonObject.put(JSON_TYPE, mType);
		jsonObject.put(JSON_MESSAGEID, mMessageID);
		// org.json removes a key whose value is null, so a message without context serializes with
		// no CONTEXT key.
		jsonObject.put("CONTEXT", mMessageContext);
		jsonObject.put("MESSAGE",    mMessage);
		jsonObject.put(JSON_ETX, ETX);
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		// Type and message ID are not read here; the JSON constructor sets the type through
		// this(), and the ID stays null unless set later.
		mMessage    = jsonObject.getString("MESSAGE");
		if (jsonObject.has("CONTEXT")) {  //Issues don't always have a context.
			mMessageContext = jsonObject.getString("CONTEXT");
		}
	}
}
