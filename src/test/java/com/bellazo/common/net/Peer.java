/*
 * Test double for one end of a connection: an InboundMessageManager whose Recorder processor adds
 * every request, response and issue it is given to mReceived, and whose event listener logs each
 * handling stage to mEvents. It is used in two ways. handle() pushes a payload through a fresh
 * handler on the calling thread and returns what was recorded, with no sockets or started threads;
 * start() runs the real receiver, handler and sender threads on a free loopback port, and next()
 * then waits for what arrives. The nested Sender sends to mTargetPort, into which another peer's
 * mPort must be copied before anything is sent.
 */
package com.bellazo.common.net;

import com.bellazo.common.net.message.issue.IssueMessage;
import com.bellazo.common.net.message.request.CreateKitRequest;
import com.bellazo.common.net.message.request.FloorScaleRequest;
import com.bellazo.common.net.message.request.GetActivationRequest;
import com.bellazo.common.net.message.request.GetCustomersRequest;
import com.bellazo.common.net.message.request.GetKitShipmentRequest;
import com.bellazo.common.net.message.request.GetKitsRequest;
import com.bellazo.common.net.message.request.GetProductsRequest;
import com.bellazo.common.net.message.request.GetScalesRequest;
import com.bellazo.common.net.message.request.GetUsersRequest;
import com.bellazo.common.net.message.request.GetVinColorsRequest;
import com.bellazo.common.net.message.request.GetVinMakeModelRequest;
import com.bellazo.common.net.message.request.GetVinStatesRequest;
import com.bellazo.common.net.message.request.GetWeightRequest;
import com.bellazo.common.net.message.request.KitReserveRequest;
import com.bellazo.common.net.message.request.KitShipmentAddRequest;
import com.bellazo.common.net.message.request.KitShipmentDeleteRequest;
import com.bellazo.common.net.message.request.KitUnreserveRequest;
import com.bellazo.common.net.message.request.NewTruckRequest;
import com.bellazo.common.net.message.request.ReviewDeleteRequest;
import com.bellazo.common.net.message.request.ReviewEditRequest;
import com.bellazo.common.net.message.request.ReviewTicketRequest;
import com.bellazo.common.net.message.request.SaveImageRequest;
import com.bellazo.common.net.message.request.ShipKitsRequest;
import com.bellazo.common.net.message.request.UpdateTruckRequest;
import com.bellazo.common.net.message.response.CreateKitResponse;
import com.bellazo.common.net.message.response.FloorScaleResponse;
import com.bellazo.common.net.message.response.GetActivationResponse;
import com.bellazo.common.net.message.response.GetCustomersResponse;
import com.bellazo.common.net.message.response.GetKitShipmentResponse;
import com.bellazo.common.net.message.response.GetKitsResponse;
import com.bellazo.common.net.message.response.GetProductsResponse;
import com.bellazo.common.net.message.response.GetScalesResponse;
import com.bellazo.common.net.message.response.GetUsersResponse;
import com.bellazo.common.net.message.response.GetVinColorsResponse;
import com.bellazo.common.net.message.response.GetVinMakeModelResponse;
import com.bellazo.common.net.message.response.GetVinStatesResponse;
import com.bellazo.common.net.message.response.GetWeightResponse;
import com.bellazo.common.net.message.response.KitReserveResponse;
import com.bellazo.common.net.message.response.KitShipmentAddResponse;
import com.bellazo.common.net.message.response.KitShipmentDeleteResponse;
import com.bellazo.common.net.message.response.KitUnreserveResponse;
import com.bellazo.common.net.message.response.NewTruckResponse;
import com.bellazo.common.net.message.response.ReviewDeleteResponse;
import com.bellazo.common.net.message.response.ReviewEditResponse;
import com.bellazo.common.net.message.response.ReviewTicketResponse;
import com.bellazo.common.net.message.response.SaveImageResponse;
import com.bellazo.common.net.message.response.ShipKitsResponse;
import com.bellazo.common.net.message.response.UpdateTruckResponse;
import com.bellazo.common.net.message.Message;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The tests' caller part: one peer with its receiver and handler threads on a free loopback
 * port, a sender to another peer's port, and a processor that queues what reaches it.
 */
public class Peer extends InboundMessageManager {
	/** Each entry is what one processor method got: {request}, {response, request} or {issue}. */
	public final BlockingQueue<Object[]> mReceived = new LinkedBlockingQueue<Object[]>();
	/**
	 * Stage names in the order the listener hears them, e.g. "received", "pre", "post
	 * GetUsersResponse"; the list is synchronized because handler threads add while a test thread
	 * reads.
	 */
	public final List<String> mEvents = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Outbound side of this peer; as an inner object its send reads this peer's mTargetPort.
	 */
	public final Sender mSender = new Sender();
	/**
	 * Port this peer listens on, chosen once at construction.
	 */
	public final int mPort;
	/**
	 * Port the Sender delivers to; it stays 0 until a test sets it and is read on every send, so
	 * it can change between sends.
	 */
	public int mTargetPort;

	/**
	 * The port is picked before the processor and listener are set, and no thread is started here.
	 */
	public Peer() throws IOException {
		mPort = freePort();
		setProcessor(new Recorder());
		// The post entry names the class of the handled message, or reads "post null" when given a
		// null message.
		addEventListener(new InboundMessageEventListener() {
			public void onReceivedMessage(String jsonString) { mEvents.add("received"); }
			public void onPreProcessing(InboundEnvelope envelope) { mEvents.add("pre"); }
			public void onPostProcessing(InboundEnvelope envelope, Message inboundMessage) {
				mEvents.add("post " + (inboundMessage == null ? null : inboundMessage.getClass().getSimpleName()));
			}
		});
	}

	/**
	 * Binding to port 0 lets the system pick a free port, and getLocalPort still reports that port
	 * after the socket is closed.
	 */
	public static int freePort() throws IOException {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}

	/** Starts both inbound threads and the sender, and returns once the peer is listening. */
	public Peer start() throws InterruptedException {
		// The receiver thread opens the server socket itself, which is why start waits for it
		// below.
		startInboundReceiverThread();
		startInboundHandlerThread();
		mSender.startOutboundSenderThread();
		// Waits at most 500 rounds of 10 ms, about five seconds, for the receiver's server socket;
		// after that start returns anyway, listening or not.
		for (int i = 0; i < 500 && mInboundReceiverThread.mServerSocket == null; i++) {
			Thread.sleep(10);
		}
		// Returning this allows new Peer().start().
		return this;
	}

	/**
	 * Each stop method checks for a null thread, so stop also works on a peer that was never
	 * started.
	 */
	public void stop() {
		stopInboundReceiverThread();
		stopInboundHandlerThread();
		mSender.stopOutboundSenderThread();
	}

	/** Passes a payload through this peer's handler on the calling thread. */
	public Object[] handle(String payload) {
		// The handler thread object is never started; its handle method runs here on the caller's
		// thread, with an unconnected Socket in the envelope. The Recorder adds its entry during
		// that call, so the poll below sees it without waiting.
		new InboundHandlerThread() {}.handle(new InboundEnvelope(payload, new Socket()), getProcessor());
		// poll does not block: it returns null when the processor recorded nothing, and the oldest
		// entry if earlier ones were left in the queue, for example by running threads.
		return mReceived.poll();
	}

	public Object[] next() throws InterruptedException {
		// Blocks up to five seconds for the next recorded entry and returns null if none comes.
		return mReceived.poll(5, TimeUnit.SECONDS);
	}

	@Override
	protected String getPort() {
		return String.valueOf(mPort);
	}

	@Override
	public void startInboundReceiverThread() {
		mInboundReceiverThread = new InboundReceiverThread() {};
		// Daemon threads do not keep the JVM alive, so a test that never stops its peer can still
		// end.
		mInboundReceiverThread.setDaemon(true);
		mInboundReceiverThread.start();
	}

	@Override
	public void stopInboundReceiverThread() {
		if (mInboundReceiverThread == null) return;
		// After kill the server socket is closed so the port is released; an IOException there is
		// logged rather than thrown.
		mInboundReceiverThread.kill();
		try {
			if (mInboundReceiverThread.mServerSocket != null) mInboundReceiverThread.mServerSocket.close();
		} catch (IOException e) {
			mLogger.warn("Could not close the server socket", e);
		}
	}

	@Override
	public void startInboundHandlerThread() {
		mInboundHandlerThread = new InboundHandlerThread() {};
		mInboundHandlerThread.setDaemon(true);
		mInboundHandlerThread.start();
	}

	@Override
	public void stopInboundHandlerThread() {
		if (mInboundHandlerThread == null) return;
		mInboundHandlerThread.kill();
		// interrupt wakes the handler if it is blocked in an interruptible wait, so it does not
		// stay parked after kill.
		mInboundHandlerThread.interrupt();
	}

	/**
	 * Inner, not static, so send reads the enclosing peer's current mTargetPort.
	 */
	public class Sender extends OutboundMessageManager {
		@Override
		public void startOutboundSenderThread() {
			mOutboundSender = new OutboundSenderThread() {};
			mOutboundSender.setDaemon(true);
			mOutboundSender.start();
		}

		@Override
		public void stopOutboundSenderThread() {
			if (mOutboundSender != null) mOutboundSender.kill();
		}

		@Override
		public long getTimeout() {
			return 1000L;
		}

		@Override
		public long getInterval() {
			return 20L;
		}

		@Override
		protected boolean send(String data) throws IOException {
			// Always loopback, at the target port as read at the moment of sending.
			return send(data, "127.0.0.1", String.valueOf(mTargetPort));
		}
	}

	/** Queues each timeout and error it is told of. */
	public static class Envelope extends OutboundEnvelope {
		/**
		 * Filled by the callbacks below with "timeout" or "error " plus the message, and polled by
		 * tests to see what the envelope reported.
		 */
		public final BlockingQueue<String> mFailures = new LinkedBlockingQueue<String>();

		public Envelope(Message message, long timeout) {
			super(message, timeout);
		}

		/**
		 * flags, such as OutboundEnvelope.FLAG_IMMEDIATE_SEND, are handed on to the base envelope.
		 */
		public Envelope(Message message, long timeout, long flags) {
			super(message, timeout, flags);
		}

		@Override
		public void notifyTimeout() {
			mFailures.add("timeout");
		}

		@Override
		public void notifyError(String msg, Exception e) {
			// The text always starts with "error ", which RulesTest checks with startsWith.
			mFailures.add("error " + msg);
		}
	}

	/**
	 * Inner so each method can add to this peer's mReceived. Requests and issues are stored as
	 * one-element arrays and responses as {response, request}, so a request is told from an issue
	 * by its type, not by the array length.
	 */
	private class Recorder extends InboundMessageProcessor {
		Recorder() {
			setRequestProcessor(new RequestProcessor() {
				// Each request method records only the request and sends no answer; MessagesTest
				// builds answers itself.
				@Override public void processCreateKitRequest(CreateKitRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processFloorScaleRequest(FloorScaleRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processGetActivationRequest(GetActivationRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processGetCustomersRequest(GetCustomersRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processGetKitShipmentRequest(GetKitShipmentRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processGetKitsRequest(GetKitsRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processGetProductsRequest(GetProductsRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processGetScalesRequest(GetScalesRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processGetUsersRequest(GetUsersRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processGetVinColorsRequest(GetVinColorsRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processGetVinMakeModelRequest(GetVinMakeModelRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processGetVinStatesRequest(GetVinStatesRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processGetWeightRequest(GetWeightRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processKitReserveRequest(KitReserveRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processKitShipmentAddRequest(KitShipmentAddRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processKitShipmentDeleteRequest(KitShipmentDeleteRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processKitUnreserveRequest(KitUnreserveRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processNewTruckRequest(NewTruckRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processReviewDeleteRequest(ReviewDeleteRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processReviewEditRequest(ReviewEditRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processReviewTicketRequest(ReviewTicketRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processSaveImageRequest(SaveImageRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processShipKitsRequest(ShipKitsRequest r) { mReceived.add(new Object[] { r }); }
				@Override public void processUpdateTruckRequest(UpdateTruckRequest r) { mReceived.add(new Object[] { r }); }
			});
			setResponseProcessor(new ResponseProcessor() {
				// The second element is the request handed over with this response, which
				// MessagesTest checks is the very object it sent.
				@Override public void processCreateKitResponse(CreateKitResponse m, CreateKitRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processFloorScaleResponse(FloorScaleResponse m, FloorScaleRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processGetActivationResponse(GetActivationResponse m, GetActivationRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processGetCustomersResponse(GetCustomersResponse m, GetCustomersRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processGetKitShipmentResponse(GetKitShipmentResponse m, GetKitShipmentRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processGetKitsResponse(GetKitsResponse m, GetKitsRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processGetProductsResponse(GetProductsResponse m, GetProductsRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processGetScalesResponse(GetScalesResponse m, GetScalesRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processGetUsersResponse(GetUsersResponse m, GetUsersRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processGetVinColorsResponse(GetVinColorsResponse m, GetVinColorsRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processGetVinMakeModelResponse(GetVinMakeModelResponse m, GetVinMakeModelRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processGetVinStatesResponse(GetVinStatesResponse m, GetVinStatesRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processGetWeightResponse(GetWeightResponse m, GetWeightRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processKitReserveResponse(KitReserveResponse m, KitReserveRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processKitShipmentAddResponse(KitShipmentAddResponse m, KitShipmentAddRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processKitShipmentDeleteResponse(KitShipmentDeleteResponse m, KitShipmentDeleteRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processKitUnreserveResponse(KitUnreserveResponse m, KitUnreserveRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processNewTruckResponse(NewTruckResponse m, NewTruckRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processReviewDeleteResponse(ReviewDeleteResponse m, ReviewDeleteRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processReviewEditResponse(ReviewEditResponse m, ReviewEditRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processReviewTicketResponse(ReviewTicketResponse m, ReviewTicketRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processSaveImageResponse(SaveImageResponse m, SaveImageRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processShipKitsResponse(ShipKitsResponse m, ShipKitsRequest r) { mReceived.add(new Object[] { m, r }); }
				@Override public void processUpdateTruckResponse(UpdateTruckResponse m, UpdateTruckRequest r) { mReceived.add(new Object[] { m, r }); }
			});
			setIssueProcessor(new IssueProcessor() {
				// Issues are recorded like requests, as one-element arrays.
				@Override public void processIssue(IssueMessage issue) { mReceived.add(new Object[] { issue }); }
			});
		}
	}
}
