/*
 * Queues outbound envelopes and drains them on a background thread that sends one message per
 * polling interval. enqueueMessage hands request envelopes to MessageContextManager and puts
 * immediate ones at the head of the deque, the rest at the tail. The sender thread turns each
 * message into JSON text, passes it to the subclass's send and then starts the envelope's timer,
 * so a timeout counts from after the send. Subclasses supply the target, the interval, the
 * timeout, and how the sender thread is started and stopped.
 */
package com.bellazo.common.net;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;

import com.bellazo.common.net.message.Message;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class OutboundMessageManager {
	
	protected Logger mLogger;
	
	public static final long DEFAULT_TIMEOUT = 10000L;
	public static final long DEFAULT_INTERVAL = 500L;

	protected LinkedBlockingDeque<OutboundEnvelope> mMessageQueue;
	
	protected OutboundSenderThread mOutboundSender;
	
	/**
	 * A failure on one envelope is reported to that envelope and the loop goes on. An interrupt
	 * during the sleep, or anything thrown outside the per-envelope handling, makes the thread ask
	 * the manager to restart the sender and then return.
	 */
	protected abstract class OutboundSenderThread extends Thread {
		private boolean mKill = false;
		
		protected Logger mLogger = LoggerFactory.getLogger(OutboundSenderThread.class);
		
		/**
		 * Only sets a flag, so the loop ends after its current sleep and at most one more
		 * envelope; returns the thread id.
		 */
		public long kill() {
			mKill = true;
			return getId();
		}
		
		@Override
		public void run() {
			loop();
		}
		
		public void loop() {
			while (!mKill) {
				try {
					// The pause comes before each poll, so with an interval of 500 ms at most two
					// envelopes go out per second.
					Thread.sleep(getInterval());
				} catch (InterruptedException ie) {
					mLogger.warn("Caught InterruptedException.  Restarting " + getClass().getSimpleName(), ie);
					stopOutboundSenderThread();
					startOutboundSenderThread();
					return;
				}
				try {
					OutboundEnvelope envelope = mMessageQueue.poll();
					if (envelope != null) {
						try {
							JSONObject jsonObject = envelope.getMessage().toJson();
							String message = jsonObject.toString();
							mLogger.warn("Sending message: " + message);
							OutboundMessageManager.this.send(message);
							envelope.startTimer();
						} catch (IOException e) {
							mLogger.info("[" + envelope.getMessage().getMessageID() + "] connection failure! (" + e.getMessage() + ")", e);
							envelope.notifyError("[" + envelope.getMessage().getMessageID() + "] connection failure! (" + e.getMessage() + ")", e);
						} catch (JSONException j) {
							mLogger.info("[" + envelope.getMessage().getMessageID() + "] JSON failed! (" + j.getMessage() + ")", j);
							envelope.notifyError("[" + envelope.getMessage().getMessageID() + "] JSON failed! (" + j.getMessage() + ")", j);
						} catch (Exception e) {
							mLogger.info("[" + envelope.getMessage().getMessageID() + "] send failed! (" + e.getMessage() + ")", e);
							envelope.notifyError("[" + envelope.getMessage().getMessageID() + "] send failed! (" + e.getMessage() + ")", e);
						}
					}
				} catch (Exception e) {
					mLogger.warn("Caught Exception.  Restarting " + getClass().getSimpleName(), e);
					stopOutboundSenderThread();
					startOutboundSenderThread();
					return;
				}
			}
		}
	}

	protected OutboundMessageManager() {
		mLogger = LoggerFactory.getLogger(getClass());
		mMessageQueue = new LinkedBlockingDeque<OutboundEnvelope>();
	}
	
	public abstract void startOutboundSenderThread();
	
	public abstract void stopOutboundSenderThread();

	public void enqueueMessage(OutboundEnvelope envelope) {
		mLogger.info("Enqueuing outbound envelope...");
		// A null envelope is skipped without error.
		if (envelope != null) {
			if (envelope.getMessage().getType().equals(Message.TYPE_REQUEST)) {
				mLogger.info("Enclosed message is type [" + Message.TYPE_REQUEST + "], adding to " + MessageContextManager.class.getSimpleName());
				MessageContextManager.add(envelope);
			}
			if (envelope.isImmediateSend()) {
				// Immediate envelopes jump the queue, so two immediate ones enqueued in turn are
				// sent newest first.
				mMessageQueue.addFirst(envelope);
			} else {
				mMessageQueue.add(envelope);
			}
		}
	}
	
	public abstract long getTimeout();
	public abstract long getInterval();
	
	protected abstract boolean send(String data) throws IOException;
	
	protected boolean send(String data, String ip, String port) throws IOException {
		OutboundSocketConnection conn = null;
		try {
			conn = new OutboundSocketConnection();
			mLogger.info("Opening outbound socket connection...");
			// The port string is parsed here, so a non-numeric port throws NumberFormatException
			// rather than IOException. getInterval, not getTimeout, bounds the connect wait in
			// milliseconds.
			conn.open(ip, Integer.parseInt(port), getInterval());
			mLogger.info("Sending message...");
			conn.sendCommand(data);
			mLogger.info("Message sent!");
		} catch (IOException e) {
			mLogger.info("Caught IOException during Socket connection", e);
			throw e;
		} finally {
			if (conn != null) {
				try {
					// A failure on close is rethrown from finally and replaces any exception
					// already thrown by open or sendCommand.
					conn.close();
				} catch (IOException ioe) {
					mLogger.info("Caught IOException attempting to close Socket connection", ioe);
					throw ioe;
				}
			}
		}
		return true;
	}
	
}
