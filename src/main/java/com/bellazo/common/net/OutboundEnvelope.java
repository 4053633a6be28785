/*
 * Wraps one outgoing Message with a bitmask of delivery flags and a one-shot timeout thread, and
 * leaves the timeout and error reactions to subclasses. The constructor derives the flags from the
 * message type. The sender calls startTimer after writing the message, and interruptTimer cancels
 * a pending timeout. The timer thread uses the envelope's logger and calls notifyTimeout on its
 * own thread, not the caller's.
 */
package com.bellazo.common.net;

import com.bellazo.common.net.message.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class OutboundEnvelope {
	
	/**
	 * Bit values for mFlags, combined with OR; for example a persistent request holds 2 | 4 = 6.
	 */
	public static final long FLAG_IMMEDIATE_SEND           = 1L;
	public static final long FLAG_PERSISTENT               = 2L;
	public static final long FLAG_REQUIRES_RESPONSE        = 4L;
	
	protected TimerThread mTimer;
	
	protected Logger mLogger;
	
	protected long mFlags;
	
	public abstract void notifyTimeout();
	public abstract void notifyError(String msg, Exception e);
	public void notifyError(Exception e) { 
		notifyError(null, e);
	}
	public void notifyError(String msg) { 
		notifyError(msg, null);
	}
	
	protected Message mMessage;
	
	/**
	 * Sleeps once for the given number of milliseconds and then reports a timeout; an interrupt
	 * during the sleep ends the thread with only a log line.
	 */
	protected class TimerThread extends Thread {
		private long mTimeout;

		public TimerThread(long timeout) {
			mTimeout = timeout;
		}
		@Override
		public void run() {
			try {
				Thread.sleep(mTimeout);
				notifyTimeout();
			} catch (InterruptedException ie) {
				mLogger.info("Interrupted timeout, skipping timeout message");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void interruptTimer() {
		mTimer.interrupt();
	}
	
	/**
	 * Only envelopes flagged as needing a response start the timer. A Thread can be started just
	 * once, so a second call throws IllegalThreadStateException, which is logged and passed to
	 * notifyError.
	 */
	public void startTimer() {
		try {
			if (requiresResponse()) {
				mLogger.info("Message requires response, so starting timer thread...");
				mTimer.start();
			}
		} catch (Exception e) {
			mLogger.warn("[" + getMessage().getMessageID() + "] Timer for timeout could not start!");
			notifyError("Could not start timer thread!", e);
		}
	}

	public OutboundEnvelope(Message message, long timeout) {
		mMessage = message;
		mFlags = 0L;
		if (message.getType().equals(Message.TYPE_REQUEST)) {
			mFlags |= FLAG_REQUIRES_RESPONSE;
		}
		mFlags |= FLAG_PERSISTENT;
		mLogger = LoggerFactory.getLogger(getClass());
		mTimer = new TimerThread(timeout);
	}

	/**
	 * Replaces the derived flags entirely, so a request passed here with flags 1 no longer counts
	 * as persistent or as needing a response.
	 */
	public OutboundEnvelope(Message message, long timeout, long flags) {
		this(message, timeout);
		mFlags = flags;
	}
	
	public boolean isImmediateSend() {
		return (FLAG_IMMEDIATE_SEND & mFlags) == FLAG_IMMEDIATE_SEND;
	}

	public boolean isPersistent() {
		return (FLAG_PERSISTENT & mFlags) == FLAG_PERSISTENT;
	}
	
	public boolean requiresResponse() {
		return (FLAG_REQUIRES_RESPONSE & mFlags) == FLAG_REQUIRES_RESPONSE;
	}
	
	public long getFlags() {
		return mFlags;
	}
	
	public Message getMessage() {
		return mMessage;
	}
}
