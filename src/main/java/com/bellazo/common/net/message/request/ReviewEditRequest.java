/*
 * Builds and parses the REVIEWEDIT request, which carries a whole ticket and one of its details in
 * a single flat JSON object. toJson starts from the detail's JSON, merges in the ticket's values
 * and then adds the message header. fromJson rebuilds both objects from that same flat object.
 */
package com.bellazo.common.net.message.request;

import com.bellazo.common.model.ticket.Ticket;
import com.bellazo.common.model.ticket.TicketDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewEditRequest extends RequestMessage {
	public final static String REQUIRED_MESSAGE_ID = "REVIEWEDIT";

    private Ticket mTicket;
	private TicketDetail mTicketDetail;

	public ReviewEditRequest(String activation, Ticket aTicket, TicketDetail aTicketDetail) {
		mMessageID = getRequiredMessageID();

		mActivation = activation;
        mTicketDetail = aTicketDetail;
        mTicket = aTicket;
	}

	public ReviewEditRequest(JSONObject inJSONObj) throws JSONException {
		super(inJSONObj);
		fromJson(inJSONObj);
	}

	@Override
	public String getRequiredMessageID() {
		return REQUIRED_MESSAGE_ID;
	}

	@Override
	public JSONObject toJson() throws JSONException {
        // Both objects are needed to build the payload, so a missing one fails with
        // IllegalStateException rather than a JSONException.
        if(null == mTicket){
            throw new IllegalStateException("mTicket was null!");
        }
        if(null == mTicketDetail){
            throw new IllegalStateException("mTicketDetail was null!");
        }
        // The header keys are put last, so they overwrite any key of the same name that the detail
        // or ticket wrote. DRIVERID always ends up as the ticket's value.
        JSONObject jsonObject =  mTicketDetail.toJsonObject();
        mTicket.alterJsonObjectWithTicketValues(jsonObject);
        jsonObject.put("STX", STX);
		jsonObject.put("CONTEXT", mMessageContext);
		jsonObject.put("TYPE", mType);
		jsonObject.put("MESSAGEID", mMessageID);
		jsonObject.put("ACTIVATIONKEY", mActivation);
		jsonObject.put("DRIVERID", mTicket.getDriverID());
		jsonObject.put("ETX", ETX);

		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject inJSONObj) throws JSONException {
		// The detail keys and TICKETNUMBER are always written; the ticket's strings are left out
		// when null, so they are read only when present.
		mTicketDetail = new TicketDetail(inJSONObj);
		// TICKETNUMBER must be present and numeric. getInt throws JSONException otherwise.
		mTicket = new Ticket(inJSONObj.getInt("TICKETNUMBER"), inJSONObj.optString("DIRECTION", null),
				inJSONObj.optString("DRIVERID", null), inJSONObj.optString("CUSTOMERID", null),
				inJSONObj.optString("NOTE", null));
	}
}
