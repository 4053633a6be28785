/*
 * Checks the parsing rules, defaults, context bookkeeping, envelope timers and slot layouts that
 * message exchanges depend on. Most tests build objects straight from JSON text in the relaxed
 * syntax org.json accepts, with unquoted keys and values, and either expect a JSONException
 * through assertRejected or read back typed getters and toJson output. The context and timer tests
 * drive MessageContextManager and Peer.Envelope directly, with no sockets.
 */
package com.bellazo.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bellazo.common.model.Customer;
import com.bellazo.common.model.Kit;
import com.bellazo.common.model.Product;
import com.bellazo.common.model.Shipment;
import com.bellazo.common.model.User;
import com.bellazo.common.model.ticket.TicketDetail;
import com.bellazo.common.model.vin.VinDescription;
import com.bellazo.common.net.message.request.GetUsersRequest;
import com.bellazo.common.net.message.request.NewTruckRequest;
import com.bellazo.common.net.message.request.ReviewDeleteRequest;
import com.bellazo.common.net.message.response.CreateKitResponse;
import com.bellazo.common.net.message.response.GetUsersResponse;
import com.bellazo.common.net.message.response.KitShipmentAddResponse;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** The rules, branches and error paths the message exchanges rest on. */
public class RulesTest {

	/**
	 * Any constructor taking a JSONObject, such as GetUsersRequest::new or Customer::new.
	 */
	private interface Parse {
		void run(JSONObject json) throws JSONException;
	}

	/**
	 * Passes only if parsing throws JSONException; fail throws an AssertionError, which this catch
	 * does not take, and any other exception also ends the test.
	 */
	private static void assertRejected(Parse parse, String json) {
		try {
			parse.run(new JSONObject(json));
			fail("accepted " + json);
		} catch (JSONException expected) {
		}
	}

	@Test
	public void envelopesNeedTheirTypeAndMessageId() {
		Parse request = GetUsersRequest::new;
		// Four ways to break each envelope: no TYPE, the other TYPE, no MESSAGEID, and the
		// MESSAGEID of a different message.
		assertRejected(request, "{MESSAGEID:GETUSERS}");
		assertRejected(request, "{TYPE:RESPONSE,MESSAGEID:GETUSERS}");
		assertRejected(request, "{TYPE:REQUEST}");
		assertRejected(request, "{TYPE:REQUEST,MESSAGEID:GETSCALES}");
		Parse response = GetUsersResponse::new;
		assertRejected(response, "{MESSAGEID:GETUSERS}");
		assertRejected(response, "{TYPE:REQUEST,MESSAGEID:GETUSERS}");
		assertRejected(response, "{TYPE:RESPONSE}");
		assertRejected(response, "{TYPE:RESPONSE,MESSAGEID:GETSCALES}");
	}

	@Test
	public void requiredKeysMustBePresent() {
		// Each JSON lacks keys that a full object of its type carries, and its parser must refuse
		// it.
		assertRejected(Customer::new, "{CUSTOMERID:C1,TRUCKSCALELIST:true,FLOORSCALELIST:false}");
		assertRejected(ReviewDeleteRequest::new, "{TYPE:REQUEST,MESSAGEID:REVIEWDELETE,TICKETNUMBER:'5001',DRIVERID:D1}");
		assertRejected(CreateKitResponse::new, "{TYPE:RESPONSE,MESSAGEID:CREATEKIT,PRODUCTID:P1}");
	}

	@Test
	public void optionalKeysTakeTheirDefaults() throws Exception {
		// The JSON has no key for the kit flag, and isKitScaleProduct still returns true.
		assertTrue(new Product(new JSONObject("{PRODUCTID:P1,PRODUCTNAME:Copper,UOM:LB,TRUCKSCALELIST:false,FLOORSCALELIST:false}"))
				.isKitScaleProduct());
		// A user parsed without REVIEWTICKET writes it back as true.
		assertTrue(new User(new JSONObject("{USERID:ann,USERPASSWORD:pw}")).toJson().getBoolean("REVIEWTICKET"));
		// A null SHIPID on a kit, and no SHIPID at all on a shipment, both leave the key out of
		// toJson.
		assertFalse(new Kit(new JSONObject("{PRODUCTID:P1,KITID:7,GROSSLBS:10,NETLBS:9,RESERVED:false,SHIPID:null}"))
				.toJson().has("SHIPID"));
		assertFalse(new Shipment(new JSONObject("{SHIPMENTNAME:Dock,MAXWEIGHT:100}")).toJson().has("SHIPID"));
	}

	@Test
	public void contextsAreUniqueAndRemovedFirstMatchFirst() {
		Peer.Envelope first = new Peer.Envelope(new GetUsersRequest(), 1000);
		Peer.Envelope other = new Peer.Envelope(new GetUsersRequest(), 1000);
		Peer.Envelope twin = new Peer.Envelope(new GetUsersRequest(), 1000);
		// add gives each envelope's message a fresh context, but keeps one already set, even when
		// another pending envelope holds it.
		MessageContextManager.add(first);
		MessageContextManager.add(other);
		String context = first.getMessage().getMessageContext();
		assertNotEquals(context, other.getMessage().getMessageContext());
		twin.getMessage().setMessageContext(context);
		MessageContextManager.add(twin);
		assertEquals(context, twin.getMessage().getMessageContext());

		// With two envelopes on one context, remove returns them in the order they were added,
		// matches stays true until the last is gone, and a further remove returns null.
		assertSame(first, MessageContextManager.remove(context));
		assertTrue(MessageContextManager.matches(context));
		assertSame(twin, MessageContextManager.remove(context));
		assertFalse(MessageContextManager.matches(context));
		assertNull(MessageContextManager.remove(context));
		assertSame(other, MessageContextManager.remove(other.getMessage().getMessageContext()));
	}

	@Test
	public void envelopeFlagsDecideTheTimer() throws Exception {
		Peer.Envelope request = new Peer.Envelope(new GetUsersRequest(), 50);
		// A request needs a response and a response does not; both are persistent unless
		// FLAG_IMMEDIATE_SEND is given.
		assertTrue(request.requiresResponse());
		assertTrue(request.isPersistent());
		assertFalse(request.isImmediateSend());
		Peer.Envelope answer = new Peer.Envelope(new KitShipmentAddResponse(), 50);
		assertFalse(answer.requiresResponse());
		assertTrue(answer.isPersistent());
		Peer.Envelope immediate = new Peer.Envelope(new GetUsersRequest(), 1, OutboundEnvelope.FLAG_IMMEDIATE_SEND);
		assertTrue(immediate.isImmediateSend());
		assertFalse(immediate.isPersistent());

		// With a timeout of 50, the first expiry reports "timeout" and a second run of the timer
		// reports an error, while the immediate envelope reports nothing within these waits.
		request.startTimer();
		immediate.startTimer();
		assertEquals("timeout", request.mFailures.poll(2, TimeUnit.SECONDS));
		request.startTimer();
		assertTrue(request.mFailures.poll(2, TimeUnit.SECONDS).startsWith("error"));
		assertTrue(immediate.mFailures.isEmpty());
	}

	@Test
	public void truckTicketFillsItsEightSlots() throws Exception {
		VinDescription noVin = new VinDescription();
		noVin.setMakeString("Ford");
		noVin.setModelString("F150");
		noVin.setYearString("2004");
		noVin.setVinImageFiles(Arrays.asList(new File("a.jpg"), new File("b.jpg"), new File("c.jpg"), new File("d.jpg")));
		VinDescription dropped = new VinDescription();
		dropped.setVinString("1M8GDM9AXKP042788");
		VinDescription last = new VinDescription();
		last.setVinString("1HGCM82633A004352");
		// Three vehicles go in: one without a VIN but with four image files, then two with VINs.
		JSONObject json = new NewTruckRequest("KEY", "clerk", "C1", "D1", "P1", "", "", 1, 100, false, "I",
				Arrays.asList(noVin, dropped, last)).toJson();
		// A missing VIN is written as NONE, only the first three image names are kept, and unused
		// slots up to VINNUMBER8 are empty strings.
		assertEquals("NONE", json.getString("VINNUMBER1"));
		assertEquals("a.jpg,b.jpg,c.jpg", json.getString("VINIMAGE1"));
		assertEquals("", json.getString("VINNUMBER8"));

		// Blanking the second VIN makes the parser skip that slot, so three written vehicles come
		// back as two, and the third keeps its VIN.
		json.put("VINNUMBER2", "");
		List<VinDescription> vehicles = new NewTruckRequest(json).getVinDescriptions();
		assertEquals(2, vehicles.size());
		assertEquals("NONE", vehicles.get(0).getVinString());
		assertEquals("2004", vehicles.get(0).getYearString());
		// The title was never set and comes back null.
		assertNull(vehicles.get(0).getTitleString());
		assertEquals(3, vehicles.get(0).getVinImageFiles().size());
		assertEquals("1HGCM82633A004352", vehicles.get(1).getVinString());
	}

	@Test
	public void ticketDetailSnapshotsFillThreeSlots() throws Exception {
		JSONObject json = MessagesTest.detail(1, "a,b,c").toJsonObject();
		// Empty entries keep their positions: "g1,," gives g1 in slot 0 and "" in slot 2, and
		// ",t2,t3" gives "" in slot 0.
		json.put("GROSSSNAPSHOTIMAGES", "g1,,");
		json.put("TARESNAPSHOTIMAGES", ",t2,t3");
		TicketDetail detail = new TicketDetail(json);
		assertEquals("g1", detail.getGrossSnapshot(0));
		assertEquals("", detail.getGrossSnapshot(2));
		assertEquals("", detail.getTareSnapshot(0));
		assertEquals("t3", detail.getTareSnapshot(2));
	}
}
