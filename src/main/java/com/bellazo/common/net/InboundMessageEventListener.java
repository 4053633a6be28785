package com.bellazo.common.net;

import com.bellazo.common.net.message.Message;

/**
 * Callbacks for processing inbound JSON messages before / after
 * the generic Message object instance is available.
 *
 */
public interface InboundMessageEventListener {
	/**
	 * Called with the raw JSON string of a received message.
	 * 
	 * @param jsonString - the received JSON
	 */
	public void onReceivedMessage(String jsonString);
	/**
	 * Called before JSON (de-)serialization of the InboundEnvelope payload takes place.
	 * 
	 * @param envelope - the inbound envelope containing the JSON
	 */
	public void onPreProcessing(InboundEnvelope envelope);

	/**
	 * Called after JSON (de-)serialization of the InboundEnvelope payload.
	 * 
	 * @param envelope
	 * @param inboundMessage
	 */
	public void onPostProcessing(InboundEnvelope envelope, Message inboundMessage);
}
