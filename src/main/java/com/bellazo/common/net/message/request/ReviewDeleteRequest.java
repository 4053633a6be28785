/*
 * Builds and parses the REVIEWDELETE request, which names a driver, a ticket number and a ticket
 * detail ID. Its JSON constructor lets the base class check the header first, then reads the three
 * IDs.
 */
package com.bellazo.common.net.message.request;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewDeleteRequest extends RequestMessage {
	public final static String REQUIRED_MESSAGE_ID = "REVIEWDELETE";

	private String mDriverID;
	private String mTicketNumber;
	private String mTicketDetailID;

	/**
	 * The implicit super() call has already set mType to REQUEST, so only the message ID and the
	 * payload are set here.
	 */
	public ReviewDeleteRequest(String activation, String driverId, String ticketNumber, String ticketDetailID) {
		mMessageID = getRequiredMessageID();

		mActivation = activation;
		mDriverID = driverId;
		mTicketNumber = ticketNumber;
		mTicketDetailID = ticketDetailID;
	}

	public ReviewDeleteRequest(JSONObject inJSONObj) throws JSONException {
		super(inJSONObj);
		// Runs after the base constructor, so the payload is parsed only once the TYPE and
		// MESSAGEID checks have passed.
		fromJson(inJSONObj);
	}

	@Override
	public String getRequiredMessageID() {
		return REQUIRED_MESSAGE_ID;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("STX", STX);
		jsonObject.put("CONTEXT", mMessageContext);
		jsonObject.put("TYPE", mType);
		jsonObject.put("MESSAGEID", mMessageID);
		jsonObject.put("ACTIVATIONKEY", mActivation);
		jsonObject.put("TICKETNUMBER", mTicketNumber);
		jsonObject.put("DRIVERID", mDriverID);
		jsonObject.put("TICKETDETAILID", mTicketDetailID);
		jsonObject.put("ETX", ETX);

		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject inJSONObj) throws JSONException {
		// All three keys are required, and getString throws JSONException when one is missing.
		mTicketDetailID = inJSONObj.getString("TICKETDETAILID");
		mTicketNumber = inJSONObj.getString("TICKETNUMBER");
		mDriverID = inJSONObj.getString("DRIVERID");
	}
}
