/*
 * Holds the type, message ID and context shared by every message, plus the framing keys and values
 * each subclass's toJson writes. generateMessageContext gives a message a random context string
 * once. It retries until MessageContextManager.matches no longer accepts the candidate.
 */
package com.bellazo.common.net.message;

import com.bellazo.common.net.MessageContextManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Message implements JSONParcelable {

	/*
	 * This class groups common elements of all request and response messages.
	 */

	protected Logger mLogger = LoggerFactory.getLogger(Message.class);

	/*
	 * JSON Properties
	 */
	public static final String JSON_TYPE = "TYPE";
	public static final String JSON_MESSAGEID = "MESSAGEID";
	public static final String JSON_STX = "STX";
	public static final String JSON_ETX = "ETX";

	/*
	 * JSON Values
	 */

	protected final int STX = 1;
	/**
	 * Both framing markers carry the value 1 and are written under the STX and ETX keys.
	 */
	protected final int ETX = 1;

	/*
	 * JSON Elements
	 */

	protected String mType;
	protected String mMessageID;
	protected String mMessageContext;

	public static final String TYPE_REQUEST = "REQUEST";
	public static final String TYPE_RESPONSE = "RESPONSE";
	public static final String TYPE_ISSUE = "ISSUE";

	public Message() {

	}
	/**
	 * Copies type, ID and context only; the copy gets its own logger.
	 */
	public Message(Message message) {
		mMessageContext = message.mMessageContext;
		mMessageID = message.mMessageID;
		mType = message.mType;
	}

	public String getMessageID() {
		return mMessageID;
	}
	public void setMessageID(String messageID) {
		mMessageID = messageID;
	}

	public String getType() {
		return mType;
	}
	
	public String getMessageContext() {
		return mMessageContext;
	}
	public void setMessageContext(String messageContext) {
		mMessageContext = messageContext;
	}
	/**
	 * Only the first call assigns a context, and later calls log and return the same value. Each
	 * candidate is the text of a random double such as 0.7312, and any candidate that
	 * MessageContextManager.matches accepts is replaced by a fresh one.
	 */
	public String generateMessageContext() {
		if (mMessageContext == null) {
			mMessageContext = String.valueOf(Math.random());
			while (MessageContextManager.matches(mMessageContext)) {
				mMessageContext = String.valueOf(Math.random());
			}
		} else {
			mLogger.info("Message Context already generated, so ignoring this call to generate: " + mMessageContext);
		}
		return mMessageContext;
	}
}
