/*
 * Runs one complete GETCUSTOMERS round trip over loopback inside a single process. Two Inbound
 * managers listen on separate free ports, and each has an Outbound sender aimed at the other one's
 * port, so the server's replies reach the client's receiver. Both peers use the same Processor
 * class and share one latch: on the server the request handler builds a two-customer answer and
 * enqueues it, and on the client the response handler prints that answer and counts the latch
 * down. main starts every listener before any sender, waits up to ten seconds for the latch, stops
 * all threads and exits with status 0 or 1.
 */
import com.bellazo.common.model.Customer;
import com.bellazo.common.net.InboundMessageManager;
import com.bellazo.common.net.InboundMessageProcessor;
import com.bellazo.common.net.OutboundEnvelope;
import com.bellazo.common.net.OutboundMessageManager;
import com.bellazo.common.net.message.Message;
import com.bellazo.common.net.message.request.GetCustomersRequest;
import com.bellazo.common.net.message.response.GetCustomersResponse;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The caller's part, once: a scale-house "server" and an app "client" in one process on loopback.
 * The client asks for the customer list, the server answers with two customers, and the client
 * prints what it got.
 */
public class ScaleHouseExample {

	/**
	 * Receiver and handler threads for one peer; the stop methods and awaitListening expect the
	 * matching start method to have run, because they cast or dereference the thread fields that
	 * start fills.
	 */
	static class Inbound extends InboundMessageManager {
		private final int mPort;

		Inbound(int port, InboundMessageProcessor processor) {
			mPort = port;
			setProcessor(processor);
		}

		class Receiver extends InboundReceiverThread {
			/**
			 * The peer counts as listening once the receiver has set its server socket, so a null
			 * socket means it is not bound yet.
			 */
			boolean isListening() {
				return mServerSocket != null;
			}

			/**
			 * Besides kill, closes the server socket so the port is given up; the null check
			 * covers a receiver that never opened one.
			 */
			void close() throws IOException {
				kill();
				if (mServerSocket != null) mServerSocket.close();
			}
		}

		@Override
		protected String getPort() {
			return String.valueOf(mPort);
		}

		@Override
		public void startInboundReceiverThread() {
			// Stores a Receiver, which is what lets awaitListening and stopInboundReceiverThread
			// cast the field to it.
			mInboundReceiverThread = new Receiver();
			mInboundReceiverThread.start();
		}

		@Override
		public void stopInboundReceiverThread() {
			// An IOException from closing the socket is logged and not thrown, so shutdown of the
			// remaining threads in main goes on.
			try {
				((Receiver) mInboundReceiverThread).close();
			} catch (IOException e) {
				mLogger.warn("Could not close the server socket", e);
			}
		}

		@Override
		public void startInboundHandlerThread() {
			mInboundHandlerThread = new InboundHandlerThread() {};
			mInboundHandlerThread.start();
		}

		@Override
		public void stopInboundHandlerThread() {
			mInboundHandlerThread.kill();
			// interrupt wakes the thread if it is blocked in an interruptible wait, so it is not
			// left waiting after kill.
			mInboundHandlerThread.interrupt();
		}

		/**
		 * Polls every 10 ms with no upper limit, so main goes on only once this peer's socket
		 * exists and the request is not sent before the server's port is bound.
		 */
		void awaitListening() throws InterruptedException {
			while (!((Receiver) mInboundReceiverThread).isListening()) {
				Thread.sleep(10);
			}
		}
	}

	static class Outbound extends OutboundMessageManager {
		private final int mPort;

		Outbound(int port) {
			mPort = port;
		}

		@Override
		public void startOutboundSenderThread() {
			mOutboundSender = new OutboundSenderThread() {};
			mOutboundSender.start();
		}

		@Override
		public void stopOutboundSenderThread() {
			mOutboundSender.kill();
		}

		/**
		 * The Processor and main pass this value as the timeout of every envelope they build.
		 */
		@Override
		public long getTimeout() {
			return 5000L;
		}

		@Override
		public long getInterval() {
			return 100L;
		}

		@Override
		protected boolean send(String data) throws IOException {
			return send(data, "127.0.0.1", String.valueOf(mPort));
		}
	}

	/**
	 * Envelope whose timeout and error callbacks only print the message ID, so a lost request or
	 * reply shows on the console while main waits on the latch.
	 */
	static class Envelope extends OutboundEnvelope {
		Envelope(Message message, long timeout) {
			super(message, timeout);
		}

		@Override
		public void notifyTimeout() {
			System.out.println(getMessage().getMessageID() + " timed out");
		}

		@Override
		public void notifyError(String msg, Exception e) {
			System.out.println(getMessage().getMessageID() + " failed: " + msg);
		}
	}

	/** Answers GETCUSTOMERS through its peer's sender, and prints the answer it gets. */
	static class Processor extends InboundMessageProcessor {
		/**
		 * replies is the sender of the same peer and answered is the latch main waits on; the
		 * request handler runs on the server peer and the response handler on the client peer,
		 * since only the client sends a request.
		 */
		Processor(final Outbound replies, final CountDownLatch answered) {
			setRequestProcessor(new RequestProcessor() {
				@Override
				public void processGetCustomersRequest(GetCustomersRequest request) {
					try {
						JSONObject answer = new JSONObject();
						answer.put("TYPE", Message.TYPE_RESPONSE);
						// The answer repeats the request's MESSAGEID and CONTEXT; the context is
						// what lets the client pair this answer with the request it sent.
						answer.put("MESSAGEID", request.getMessageID());
						answer.put("CONTEXT", request.getMessageContext());
						answer.put("DATA", new JSONArray()
								.put(new Customer("C100", "Acme Salvage", true, false).toJson())
								.put(new Customer("C200", "Bell Metals", true, true).toJson()));
						// A JSONException while building is logged and no answer is enqueued, so
						// main then waits out its full ten seconds and exits with 1.
						replies.enqueueMessage(new Envelope(new GetCustomersResponse(answer), replies.getTimeout()));
					} catch (JSONException e) {
						mLogger.warn("Could not build the answer", e);
					}
				}
			});
			setResponseProcessor(new ResponseProcessor() {
				@Override
				public void processGetCustomersResponse(GetCustomersResponse response, GetCustomersRequest request) {
					try {
						System.out.println("Client got " + response.getCustomers().size() + " customers for "
								+ request.getMessageID() + ": " + response.toJson().getJSONArray("DATA").toString(2));
					} catch (JSONException e) {
						mLogger.warn("Could not print the answer", e);
					}
					// Counts down even when printing failed, so any received answer ends main's
					// wait.
					answered.countDown();
				}
			});
		}
	}

	/**
	 * Binding to port 0 lets the system pick a free port, and getLocalPort still reports that port
	 * after the socket is closed.
	 */
	private static int freePort() throws IOException {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}

	public static void main(String[] args) throws Exception {
		int serverPort = freePort();
		int clientPort = freePort();
		// One count, for the single answer the client expects.
		CountDownLatch answered = new CountDownLatch(1);

		// Each sender targets the opposite peer: serverOut reaches the client's port and clientOut
		// the server's.
		Outbound serverOut = new Outbound(clientPort);
		Outbound clientOut = new Outbound(serverPort);
		Inbound server = new Inbound(serverPort, new Processor(serverOut, answered));
		Inbound client = new Inbound(clientPort, new Processor(clientOut, answered));
		// Each peer is listening before either sender starts, so the request below finds the
		// server's port bound.
		for (Inbound peer : new Inbound[] { server, client }) {
			peer.startInboundReceiverThread();
			peer.startInboundHandlerThread();
			peer.awaitListening();
		}
		serverOut.startOutboundSenderThread();
		clientOut.startOutboundSenderThread();

		// Only the client sends; the server's reply travels back through serverOut to the client's
		// receiver.
		clientOut.enqueueMessage(new Envelope(new GetCustomersRequest(), clientOut.getTimeout()));
		// done is false when no answer arrived within ten seconds.
		boolean done = answered.await(10, TimeUnit.SECONDS);

		for (Inbound peer : new Inbound[] { server, client }) {
			peer.stopInboundReceiverThread();
			peer.stopInboundHandlerThread();
		}
		serverOut.stopOutboundSenderThread();
		clientOut.stopOutboundSenderThread();
		// System.exit ends the process even if non-daemon threads remain, and the status reports
		// whether the answer came.
		System.exit(done ? 0 : 1);
	}
}
