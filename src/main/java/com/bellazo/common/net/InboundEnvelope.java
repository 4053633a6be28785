package com.bellazo.common.net;

import java.net.InetAddress;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A received payload together with the socket endpoints it arrived on and an optional outbound
 * envelope attached to it.
 */
public class InboundEnvelope {
	protected String mPayload;
	protected InetAddress mFromAddress;
	protected InetAddress mLocalAddress;
	protected int mFromPort;
	protected int mLocalPort;
	protected Socket mSocket;
	protected OutboundEnvelope mAccompaniment;

	public InboundEnvelope(String payload, Socket socket) {
		mPayload = payload;
		// Endpoints are copied now so they stay readable after the socket closes; an unconnected
		// socket gives a null remote address and port 0.
		mFromAddress = socket.getInetAddress();
		mLocalAddress = socket.getLocalAddress();
		mFromPort = socket.getPort();
		mLocalPort = socket.getLocalPort();
		mSocket = socket;
	}

	public InboundEnvelope(String payload, Socket socket, OutboundEnvelope accompaniment) {
		this(payload, socket);
		mAccompaniment = accompaniment;
	}

	/**
	 * Associates the specified outbound message with the inbound envelope
	 * 
	 * @param message
	 */
	public void setAccompaniment(OutboundEnvelope message) {
		mAccompaniment = message;
	}

	/**
	 * Returns the outbound message, if any, that accompanies this inbound envelope
	 * 
	 * @return the accompanying outbound message or null
	 */
	public OutboundEnvelope getAccompaniment() {
		return mAccompaniment;
	}

	/**
	 * Returns the payload of the envelope as an unformatted, raw string
	 * 
	 * @return the payload string of the envelope
	 */
	public String getPayload() {
		return mPayload;
	}

	/**
	 * Converts the payload from the envelope into a JSON object
	 * 
	 * @return a JSON Object representing the payload contained in the envelope
	 */
	public JSONObject getJSONObject() throws JSONException {
		// Parses again on every call and returns a new object; throws JSONException when the
		// payload is not a JSON object.
		return new JSONObject(mPayload);
	}
	/**
	 * Returns the Socket from which the envelope was received
	 * 
	 * @return the original source/owner of the envelope
	 */
	public Socket getSocket() {
		return mSocket;
	}
}
