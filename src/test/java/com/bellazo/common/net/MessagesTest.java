/*
 * Checks that each request and response type survives the wire format between two Peer objects
 * whose handlers run on the test thread, with no sockets or started threads. exchange registers
 * the sent request with MessageContextManager, serializes it, feeds it to the server peer, builds
 * a matching answer from given keys, parses it with the response type's constructor, and feeds
 * that to the app peer. It asserts that the request text comes out unchanged, that the app is
 * handed the very request object it sent, and that every answer key arrives with the same text.
 * Several tests also check typed getters on what arrived.
 */
package com.bellazo.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bellazo.common.model.Customer;
import com.bellazo.common.model.Kit;
import com.bellazo.common.model.Product;
import com.bellazo.common.model.Scale;
import com.bellazo.common.model.Shipment;
import com.bellazo.common.model.User;
import com.bellazo.common.model.security.Activation;
import com.bellazo.common.model.ticket.Ticket;
import com.bellazo.common.model.ticket.TicketDetail;
import com.bellazo.common.model.vin.VinColor;
import com.bellazo.common.model.vin.VinDescription;
import com.bellazo.common.model.vin.VinMakeModel;
import com.bellazo.common.model.vin.VinState;
import com.bellazo.common.net.message.JSONParcelable;
import com.bellazo.common.net.message.request.*;
import com.bellazo.common.net.message.response.*;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Each request goes from values through toJson() into the server's handler and
 * RequestProcessor; the server's typed answer goes through toJson() into the app's handler and
 * reaches the ResponseProcessor with the request it answers.
 */
public class MessagesTest {
	/**
	 * Never started: exchange only calls handle, which runs the handler synchronously and returns
	 * the recorded entry.
	 */
	private final Peer mApp = new Peer();
	private final Peer mServer = new Peer();

	/**
	 * Declared because the Peer field initializers can throw IOException, and Java requires every
	 * constructor to declare a checked exception thrown by an instance initializer.
	 */
	public MessagesTest() throws Exception {
	}

	/**
	 * Stands for a response constructor taking a JSONObject, such as GetUsersResponse::new.
	 */
	interface Typed {
		ResponseMessage parse(JSONObject json) throws JSONException;
	}

	/**
	 * Returns {the request as the server got it, the response as the app got it}; checks that the
	 * request's data and every key of the answer arrive.
	 */
	private Object[] exchange(RequestMessage sent, Typed typed, Object... keysAndValues) throws Exception {
		// Registering the envelope gives the request its context and lets the app's handler later
		// find this same request by the answer's context; without it back[1] could not be the sent
		// object.
		MessageContextManager.add(new Peer.Envelope(sent, 1000));
		String wire = sent.toJson().toString();
		RequestMessage got = (RequestMessage) mServer.handle(wire)[0];
		// The server's copy must serialize to exactly the sent text, so every field survives
		// parsing and writing again.
		assertEquals(wire, got.toJson().toString());

		// The answer copies MESSAGEID and CONTEXT from the server's copy, as a real reply would.
		JSONObject answer = new JSONObject().put("TYPE", "RESPONSE").put("MESSAGEID", got.getMessageID())
				.put("CONTEXT", got.getMessageContext());
		// keysAndValues alternates key and value, for example "WEIGHT", 5400.5; an odd count
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			answer.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		// The answer passes through the typed constructor and its toJson before reaching the app,
		// so every answer key must survive that or arrived.get below throws.
		Object[] back = mApp.handle(typed.parse(answer).toJson().toString());
		assertSame(sent, back[1]);
		JSONObject arrived = ((ResponseMessage) back[0]).toJson();
		JSONArray names = answer.names();
		// Values are compared as text, so 5400.5 passes whether it arrives as a number or as
		// "5400.5"; the loop also covers TYPE, MESSAGEID and CONTEXT.
		for (int i = 0; i < names.length(); i++) {
			String name = names.getString(i);
			assertEquals(name, answer.get(name).toString(), arrived.get(name).toString());
		}
		// Index 0 is the server's parsed request and index 1 the app's typed response.
		return new Object[] { got, back[0] };
	}

	/**
	 * Serializes each item in order into a JSON array, used as a DATA value.
	 */
	private static JSONArray data(JSONParcelable... items) throws JSONException {
		JSONArray array = new JSONArray();
		for (JSONParcelable item : items) {
			array.put(item.toJson());
		}
		return array;
	}

	/**
	 * Ticket detail whose weights agree, 5400 gross minus 3100 tare is 2300 net, and id 2 gives
	 * product P2 named Copper #2. A null grossSnapshots leaves both snapshot fields unset, not
	 * only the gross one.
	 */
	static TicketDetail detail(int id, String grossSnapshots) {
		TicketDetail detail = new TicketDetail();
		detail.setTicketDetailID(id);
		detail.setProductID("P" + id);
		detail.setProductName("Copper #" + id);
		detail.setTier("A");
		detail.setPricePerUOM(2.5);
		detail.setUOM("LB");
		detail.setUnits(120);
		detail.setGrossLBS(5400);
		detail.setTareLBS(3100);
		detail.setNetLBS(2300);
		detail.setPayByCheck(true);
		if (grossSnapshots != null) {
			detail.setGrossSnapshots(grossSnapshots);
			detail.setTareSnapshots("t1,t2,t3");
		}
		return detail;
	}

	@Test
	public void activationListArrives() throws Exception {
		exchange(new GetActivationRequest(), GetActivationResponse::new,
				"DATA", data(new Activation("scale", true), new Activation("kits", false)));
	}

	@Test
	public void referenceListsArrive() throws Exception {
		// Each list answer holds two items that differ in their flags, so a flag read from the
		// wrong key would break the text comparison.
		exchange(new GetCustomersRequest(), GetCustomersResponse::new,
				"DATA", data(new Customer("C1", "Acme Salvage", true, false), new Customer("C2", "Bell Metals", false, true)));
		exchange(new GetProductsRequest(), GetProductsResponse::new,
				"DATA", data(new Product("P1", "Copper", "LB", true, false, true), new Product("P2", "Brass", "LB", false, true, false)));
		exchange(new GetScalesRequest(), GetScalesResponse::new,
				"DATA", data(new Scale("1", "Truck scale", true), new Scale("2", "Floor scale", false)));
		exchange(new GetUsersRequest(), GetUsersResponse::new,
				"DATA", data(new User("ann", "pw1", true), new User("bob", "pw2", false)));
		exchange(new GetVinColorsRequest(), GetVinColorsResponse::new,
				"DATA", data(new VinColor("Red"), new VinColor("White")));
		exchange(new GetVinMakeModelRequest(), GetVinMakeModelResponse::new,
				"DATA", data(new VinMakeModel("F150", "Ford"), new VinMakeModel("Civic", "Honda")));
		exchange(new GetVinStatesRequest(), GetVinStatesResponse::new,
				"DATA", data(new VinState("Texas", "TX"), new VinState("Ohio", "OH")));
	}

	@Test
	public void weightArrivesWithTheSnapshotsOfItsType() throws Exception {
		// A gross reading carries its three gross snapshot names, which must arrive as given.
		exchange(new GetWeightRequest("KEY", "clerk", 2, GetWeightRequest.WEIGHT_TYPE_GROSS, "P1"), GetWeightResponse::new,
				"WEIGHT", 5400.5, "WEIGHTTYPE", "G", "GROSSSNAPSHOTIMAGES", "g1.jpg,g2.jpg,g3.jpg");
		GetWeightResponse tare = (GetWeightResponse) exchange(new GetWeightRequest("KEY", "clerk", 2, GetWeightRequest.WEIGHT_TYPE_TARE, "P1"),
				GetWeightResponse::new, "WEIGHT", 3100.0, "WEIGHTTYPE", "T")[1];
		// ",," means three empty tare slots although the answer had no snapshot key; the gross
		// getter stays null because this reading is a tare.
		assertEquals(",,", tare.getTareSnapshotImages());
		assertNull(tare.getGrossSnapshotImages());
	}

	@Test
	public void truckTicketsArriveWithTheirVehicles() throws Exception {
		VinDescription car = new VinDescription();
		car.setVinString("1M8GDM9AXKP042788");
		car.setMakeString("Ford");
		car.setModelString("F150");
		car.setYearString("2004");
		car.setTitleString("YES");
		car.setColorString("Red");
		car.getVinImageFiles().addAll(Arrays.asList(new File("/tmp/v1.jpg"), new File("/tmp/v2.jpg")));
		VinDescription noVin = new VinDescription();
		noVin.setMakeString("Honda");
		NewTruckRequest sent = new NewTruckRequest("KEY", "clerk", "C1", "D1", "P1", "Peterbilt 379", "TX-123", 1, 38250.5,
				false, NewTruckRequest.DIRECTION_INBOUND, Arrays.asList(car, noVin));
		NewTruckRequest got = (NewTruckRequest) exchange(sent, NewTruckResponse::new)[0];
		// Both vehicles arrive, including the one with only a make and no VIN.
		assertEquals(2, got.getVinDescriptions().size());
		// The first vehicle's make, model, year, title and color come back in its text form.
		assertEquals("(2) Ford F150 2004 Y Red ", got.getVinDescriptions().get(0).toString());

		// No extra keys are given, so only the envelope keys are compared for the update answer.
		exchange(new UpdateTruckRequest("KEY", "clerk", "D1", 1, 14100, true), UpdateTruckResponse::new);
	}

	@Test
	public void floorScaleTicketArrives() throws Exception {
		// Snapshot lists with empty slots, such as "g1,g2," and "t1,,", must keep those slots for
		// the request text to match.
		exchange(new FloorScaleRequest("KEY", "clerk", "C1", "D1", "P1", "Ford F350", "TX-123", 2, 5400.5, false, 3100, true,
				20, FloorScaleRequest.DIRECTION_OUTBOUND, true, "g1,g2,", "t1,,"), FloorScaleResponse::new);
	}

	@Test
	public void kitsAreCreatedAndListed() throws Exception {
		// The answer sends KITDATE as month/day/year text, and getKitDate must turn it back into
		// the same Date the request was built with.
		CreateKitResponse created = (CreateKitResponse) exchange(
				new CreateKitRequest("KEY", "clerk", new Date(126, 11, 17), "P1", 3, 50, 0.5, 2, "Rush order"),
				CreateKitResponse::new, "KITID", 1001, "KITDATE", "12/17/2026", "PRODUCTID", "P1", "GROSSLBS", 1250.5,
				"TARELBS", 50.0, "DEDUCTLBS", 0.5, "NETLBS", 1200.0, "KITNOTE", "Rush order", "LABELCOPIES", 2,
				"USERID", "clerk", "SCALEID", 3)[1];
		assertEquals(new Date(126, 11, 17), created.getKitDate());

		// The two kits differ in the boolean and in the last argument, null for one and 17 for the
		// other, and both forms must round-trip.
		exchange(new GetKitsRequest(), GetKitsResponse::new,
				"DATA", data(new Kit(1001L, "P1", 1250.5, 1200.0, false, null), new Kit(1002L, "P2", 900.0, 880.0, true, 17L)));
	}

	@Test
	public void kitShipmentsAreListedAddedDeletedAndShipped() throws Exception {
		exchange(new GetKitShipmentRequest(), GetKitShipmentResponse::new,
				"DATA", data(new Shipment(17L, "Dock 4", 40000.0), new Shipment(18L, "Rail car", 90000.0)));
		// Each shipment step only checks that its request and answer survive; the add answer also
		// carries the new SHIPID 19.
		exchange(new KitShipmentAddRequest("KEY", "Dock 5", 42000.0), KitShipmentAddResponse::new, "SHIPID", 19);
		exchange(new KitShipmentDeleteRequest("KEY", 18L), KitShipmentDeleteResponse::new);
		exchange(new KitReserveRequest("KEY", "1001", 17L), KitReserveResponse::new);
		exchange(new KitUnreserveRequest("KEY", "1002", 17L), KitUnreserveResponse::new);
		exchange(new ShipKitsRequest("KEY", "C1", "D1", 17L, Arrays.asList("1001", "1002")), ShipKitsResponse::new);
	}

	@Test
	public void ticketsAreReviewedEditedAndDeleted() throws Exception {
		// The three details cover a full gross snapshot list, a partly empty one and no snapshots
		// at all.
		ResponseMessage reviewed = (ResponseMessage) exchange(new ReviewTicketRequest("KEY", "D1"), ReviewTicketResponse::new,
				"TICKETNUMBER", 5001, "DIRECTION", "I", "DRIVERID", "D1", "CUSTOMERID", "C1", "NOTE", "Two loads", "DATA",
				new JSONArray().put(detail(1, "g1,g2,g3").toJsonObject()).put(detail(2, "g4,,").toJsonObject())
						.put(detail(3, null).toJsonObject()))[1];
		// A detail whose snapshot slots were never set arrives with empty slots, not the text null.
		assertEquals(",,", reviewed.toJson().getJSONArray("DATA").getJSONObject(2).getString("GROSSSNAPSHOTIMAGES"));
		// The edit request carries a ticket header plus one detail with a changed snapshot list.
		exchange(new ReviewEditRequest("KEY", new Ticket(5001, "I", "D1", "C1", "Two loads"), detail(2, "g4,g5,")),
				ReviewEditResponse::new);
		exchange(new ReviewDeleteRequest("KEY", "D1", "5001", "1"), ReviewDeleteResponse::new);
	}

	@Test
	public void saveImageArrivesWithDriverAndFormat() throws Exception {
		exchange(new SaveImageRequest("D1", SaveImageRequest.FORMAT_JPG), SaveImageResponse::new);
	}
}
