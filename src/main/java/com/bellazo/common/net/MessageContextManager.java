/*
 * Keeps a process-wide list of outbound envelopes whose messages carry a context string, so that
 * string can later be matched back to its envelope. add generates the message's context and
 * records the envelope; matches and indexOf look a context up by string equality; remove takes the
 * first envelope with that context out of the list and returns it. Every public method is static
 * synchronized, so all of them lock on the class and work on one consistent list.
 */
package com.bellazo.common.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageContextManager {
	private static List<OutboundEnvelope> mActiveContexts = new ArrayList<OutboundEnvelope>();
	protected static Logger mLogger = LoggerFactory.getLogger(MessageContextManager.class);

	private static synchronized List<OutboundEnvelope> getActiveContexts() {
		if (mActiveContexts == null) {
			mActiveContexts = new ArrayList<OutboundEnvelope>();
		}
		return mActiveContexts;
	}

	/**
	 * The context is generated before the envelope is stored, so any lookup that sees the entry
	 * can match it; nothing checks for duplicates, so adding an envelope twice stores it twice.
	 */
	public static synchronized void add(OutboundEnvelope envelopeContext) {
		envelopeContext.getMessage().generateMessageContext();
		mActiveContexts.add(envelopeContext);
		mLogger.info("Added message context: " + envelopeContext.getMessage().getMessageContext());
	}

	public static synchronized boolean matches(String messageContext) {
		if (messageContext == null) {
			return false;
		}
		for (int index = 0; index < mActiveContexts.size(); index++) {
			String contextString = mActiveContexts.get(index).getMessage().getMessageContext();
			if (contextString != null && contextString.equals(messageContext)) {
				return true;
			}
		}
		return false;
	}

	public static synchronized int indexOf(String messageContext) {
		if (messageContext != null) {
			for (int index = 0; index < mActiveContexts.size(); index++) {
				OutboundEnvelope contextHolder = mActiveContexts.get(index);
				String contextString = contextHolder.getMessage().getMessageContext();
				if (messageContext.equals(contextString)) {
					return index;
				}
			}
		}
		return -1;
	}

	/**
	 * Removes only the first entry whose context equals the argument and returns it; returns null
	 * when none match.
	 */
	public static synchronized OutboundEnvelope remove(String messageContext) {
		for (Iterator<OutboundEnvelope> iterator = mActiveContexts.iterator(); iterator.hasNext();) {
			OutboundEnvelope contextHolder = iterator.next();
			if (contextHolder.getMessage().getMessageContext().equals(messageContext)) {
				iterator.remove();
				mLogger.info("Removed message context: " + messageContext);
				return contextHolder;
			}
		}
		return null;
	}
}
