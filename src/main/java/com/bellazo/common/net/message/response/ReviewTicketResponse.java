/*
 * Holds the reply to a ticket review request as a Ticket model. Parsing validates the header, then
 * passes the whole JSON object to Ticket to build the model. toJson writes the header, the
 * ticket's summary fields and its detail lines.
 */
package com.bellazo.common.net.message.response;

import com.bellazo.common.model.ticket.Ticket;
import com.bellazo.common.model.ticket.TicketDetail;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewTicketResponse extends ResponseMessage {

    //region :constants:
    public static final String REQUIRED_MESSAGE_ID = "REVIEWTICKET";
    //endregion

    //region :Data Members:
    protected Ticket mTicket;
    //endregion

    //region :Constructors:
    public ReviewTicketResponse(JSONObject json) throws JSONException {
        super(json);
        this.fromJson(json);
    }
    //endregion

    @Override
    public String getRequiredMessageID() {
        return REQUIRED_MESSAGE_ID;
    }

    //region :Public Methods:
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("STX", STX);
        json.put("CONTEXT", mMessageContext);
        json.put("TYPE", mType);
        json.put("MESSAGEID", mMessageID);
        json.put("MESSAGE", RESPONSE_SUCCESS);
        // mTicket is set by the only constructor, so it is non-null once construction succeeds.
        json.put("TICKETNUMBER", mTicket.getTicketNumber());
        json.put("CUSTOMERID", mTicket.getCustomerID());
        json.put("DIRECTION", mTicket.getDirection());
        json.put("DRIVERID", mTicket.getDriverID());
        json.put("NOTE", mTicket.getNote());


        List<TicketDetail> ticketDetailList = mTicket.getTicketDetailList();
        // DATA is written only for a non-empty detail list. A null or empty list leaves the key
        // out rather than writing an empty array.
        if (ticketDetailList != null && !ticketDetailList.isEmpty()) {

            JSONArray array = new JSONArray();

            for (int i = 0; i < ticketDetailList.size(); i++) {
                // Details keep their list order, and each one is serialised by its own
                // toJsonObject.
                array.put(ticketDetailList.get(i).toJsonObject());
            }
            json.put("DATA", array);
        }

        json.put("ETX", ETX);
        return json;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // The whole message object, header included, is passed to Ticket. A JSONException thrown
        // there aborts construction of this reply.
        mTicket = new Ticket(json);
    }
    //endregion
}
