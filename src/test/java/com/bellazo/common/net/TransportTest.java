/*
 * Drives two Peer instances over loopback sockets, one as server and one as client, each aimed at
 * the other's port. Tests enqueue envelopes on a peer's sender and read what the other side
 * delivered through next(). next() yields an array whose first element is the message and, for a
 * response, whose second is the paired original request. Only the server starts in setUp, so each
 * test can queue messages on the client before starting it. The tests then check ordering,
 * dispatch to listeners, reply pairing, timeouts and the dropping of malformed input.
 */
package com.bellazo.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bellazo.common.model.Customer;
import com.bellazo.common.net.message.issue.IssueMessage;
import com.bellazo.common.net.message.request.FloorScaleRequest;
import com.bellazo.common.net.message.request.GetCustomersRequest;
import com.bellazo.common.net.message.request.ReviewTicketRequest;
import com.bellazo.common.net.message.response.GetCustomersResponse;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Transport over real loopback sockets: a client peer and a server peer. */
public class TransportTest {
	private Peer mServer;
	private Peer mClient;

	@Before
	public void setUp() throws Exception {
		mServer = new Peer();
		mClient = new Peer();
		// Each peer targets the other's port, and the client is left stopped so each test controls
		// when its queue starts draining.
		mServer.mTargetPort = mClient.mPort;
		mClient.mTargetPort = mServer.mPort;
		mServer.start();
	}

	@After
	public void tearDown() {
		mServer.stop();
		mClient.stop();
	}

	/**
	 * Reads DRIVERID from the message in slot 0 of a delivered array, which lets the ordering
	 * checks tell the ReviewTicketRequests apart.
	 */
	private static String driver(Object[] received) throws Exception {
		return ((ReviewTicketRequest) received[0]).toJson().getString("DRIVERID");
	}

	/**
	 * Skips Peer and pushes a raw payload down a fresh connection, so input that no message class
	 * would produce can reach the server.
	 */
	private static void write(int port, String payload) throws Exception {
		OutboundSocketConnection connection = new OutboundSocketConnection();
		connection.open("127.0.0.1", port, 1000);
		connection.sendCommand(payload);
		connection.close();
	}

	@Test
	public void sendRegistersEachRequestAndSendsImmediateFirst() throws Exception {
		Peer.Envelope first = new Peer.Envelope(new ReviewTicketRequest("KEY", "D1"), 1000);
		Peer.Envelope second = new Peer.Envelope(new ReviewTicketRequest("KEY", "D2"), 1000);
		Peer.Envelope urgent = new Peer.Envelope(new ReviewTicketRequest("KEY", "D3"), 1000,
				OutboundEnvelope.FLAG_IMMEDIATE_SEND);
		// All three are queued before the client starts, and the context is checked right away to
		// show it is assigned at enqueue time and differs per message.
		mClient.mSender.enqueueMessage(first);
		mClient.mSender.enqueueMessage(second);
		mClient.mSender.enqueueMessage(urgent);
		String context = first.getMessage().getMessageContext();
		assertTrue(MessageContextManager.matches(context));
		assertNotEquals(context, second.getMessage().getMessageContext());

		// Once sending starts, D3 with FLAG_IMMEDIATE_SEND arrives first, then D1 and D2 in queue
		// order, and D1 keeps the context it got when queued.
		mClient.start();
		assertEquals("D3", driver(mServer.next()));
		Object[] received = mServer.next();
		assertEquals(context, ((ReviewTicketRequest) received[0]).getMessageContext());
		assertEquals("D1", driver(received));
		assertEquals("D2", driver(mServer.next()));
	}

	@Test
	public void receivedRequestReachesItsProcessorMethodAndListeners() throws Exception {
		FloorScaleRequest sent = new FloorScaleRequest("KEY", "clerk", "C1", "D1", "P1", "Ford F350", "TX-123",
				2, 5400.5, false, 3100, true, 20, FloorScaleRequest.DIRECTION_INBOUND, true, "g1,g2,", "t1,,");
		mClient.start().mSender.enqueueMessage(new Peer.Envelope(sent, 1000));

		Object[] received = mServer.next();
		// Comparing the JSON text shows that every field survives the trip, including the empty
		// entries in "t1,,".
		assertEquals(sent.toJson().toString(), ((FloorScaleRequest) received[0]).toJson().toString());
		// The listener events are checked only after a short pause, so they have time to finish
		// after the message is handed over.
		Thread.sleep(100);
		assertEquals(Arrays.asList("received", "pre", "post FloorScaleRequest"), mServer.mEvents);
	}

	@Test
	public void responseReachesTheWaitingRequestAndStopsItsTimer() throws Exception {
		GetCustomersRequest sent = new GetCustomersRequest();
		Peer.Envelope envelope = new Peer.Envelope(sent, 1000);
		mClient.start().mSender.enqueueMessage(envelope);

		GetCustomersRequest got = (GetCustomersRequest) mServer.next()[0];
		// The reply reuses the request's MESSAGEID and CONTEXT, and the client uses that context
		// to pair the reply with its pending request.
		JSONObject answer = new JSONObject().put("TYPE", "RESPONSE").put("MESSAGEID", got.getMessageID())
				.put("CONTEXT", got.getMessageContext())
				.put("DATA", new JSONArray().put(new Customer("C1", "Acme", true, false).toJson()));
		mServer.mSender.enqueueMessage(new Peer.Envelope(new GetCustomersResponse(answer), 1000));

		Object[] received = mClient.next();
		// The paired request is the very object that was sent. The timer thread ending with no
		// failure shows the reply cancelled the timeout.
		assertSame(sent, received[1]);
		assertEquals(1, ((GetCustomersResponse) received[0]).getCustomers().size());
		envelope.mTimer.join(3000);
		assertFalse(envelope.mTimer.isAlive());
		assertTrue(envelope.mFailures.isEmpty());
	}

	@Test
	public void issueReachesTheIssueProcessorAndStopsTheTimer() throws Exception {
		Peer.Envelope envelope = new Peer.Envelope(new ReviewTicketRequest("KEY", "D1"), 1000);
		mClient.start().mSender.enqueueMessage(envelope);

		ReviewTicketRequest got = (ReviewTicketRequest) mServer.next()[0];
		// An issue with the request's id and context acts like a reply: it reaches the client and
		// ends the request's timer without a failure.
		IssueMessage issue = new IssueMessage();
		issue.setMessageID(got.getMessageID());
		issue.setMessage("Driver has no open ticket");
		issue.setMessageContext(got.getMessageContext());
		mServer.mSender.enqueueMessage(new Peer.Envelope(issue, 1000));

		assertEquals("Driver has no open ticket", ((IssueMessage) mClient.next()[0]).getMessage());
		envelope.mTimer.join(3000);
		assertTrue(envelope.mFailures.isEmpty());
	}

	@Test
	public void failuresAreReportedAndBadInputIsDropped() throws Exception {
		// With a 200 timeout and no answer, the envelope reports "timeout". The server did receive
		// this request, which is why next() is drained further down.
		Peer.Envelope unanswered = new Peer.Envelope(new GetCustomersRequest(), 200);
		mClient.start().mSender.enqueueMessage(unanswered);
		assertEquals("timeout", unanswered.mFailures.poll(5, TimeUnit.SECONDS));

		// Nothing listens on this port, so the send itself fails and the failure text starts with
		// "error".
		mClient.mTargetPort = Peer.freePort();
		Peer.Envelope refused = new Peer.Envelope(new GetCustomersRequest(), 200);
		mClient.mSender.enqueueMessage(refused);
		assertTrue(refused.mFailures.poll(5, TimeUnit.SECONDS).startsWith("error"));

		mServer.next();
		mServer.mEvents.clear();
		// Five bad payloads follow: plain text, JSON without TYPE, a REQUEST with the GETPRICES
		// id, a RESPONSE without CONTEXT and one whose CONTEXT matches nothing. The valid D9
		// request then arrives first and the queue stays empty, so none of the five was delivered.
		write(mServer.mPort, "weight: 5400");
		write(mServer.mPort, "{\"MESSAGEID\":\"GETCUSTOMERS\"}");
		write(mServer.mPort, "{\"TYPE\":\"REQUEST\",\"MESSAGEID\":\"GETPRICES\"}");
		write(mServer.mPort, "{\"TYPE\":\"RESPONSE\",\"MESSAGEID\":\"GETCUSTOMERS\"}");
		write(mServer.mPort, "{\"TYPE\":\"RESPONSE\",\"MESSAGEID\":\"GETCUSTOMERS\",\"CONTEXT\":\"none\"}");
		write(mServer.mPort, new ReviewTicketRequest("KEY", "D9").toJson().toString());
		assertEquals("D9", driver(mServer.next()));
		assertTrue(mServer.mReceived.isEmpty());
		Thread.sleep(100);
		// After the pause, the event count fixes how many listener callbacks the six connections
		// produce in total.
		assertEquals(18, mServer.mEvents.size());
	}
}
