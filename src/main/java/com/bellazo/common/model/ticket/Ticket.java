/*
 * Represents a ticket as five header fields plus an ordered list of TicketDetail lines, and maps
 * it to and from JSON. The JSON constructor reads the header keys and builds one TicketDetail per
 * element of the DATA array, and toJsonObject reverses this by nesting each detail's own JSON
 * under DATA. toJsonObjectWithTicketDetail instead returns one detail's JSON flattened together
 * with the header keys. alterJsonObjectWithTicketValues writes those header keys into an object
 * the caller supplies. Both detail-based writers throw IllegalArgumentException for a ticket with
 * no details.
 */
package com.bellazo.common.model.ticket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//A common class to represent a ticket together with its ticket details.
public class Ticket{

	private int mTicketNumber;	
	private String mDirection;
	private String mDriverID;
	private String mCustomerID;	
	private String mNote;
	
	/**
	 * Starts as an empty list so addTicketDetail works after the no-argument constructor.
	 * setTicketDetailList replaces it with the caller's list; if that list is null,
	 * addTicketDetail fails and both detail-based writers throw IllegalArgumentException.
	 */
	private List<TicketDetail> mTicketDetailList = new ArrayList<TicketDetail>();

	public Ticket(){
		
	}
	public Ticket (int ticketNumber, String direction, String driverID, String customerID, String note){
		this.mTicketNumber = ticketNumber;
		this.mDirection = direction;
		this.mDriverID = driverID;
		this.mCustomerID = customerID;
		this. mNote = note;	
				
	}
	
	
	/**
	 * TICKETNUMBER, DIRECTION, DRIVERID, CUSTOMERID, NOTE and DATA must all be present, or
	 * JSONException is thrown. An empty DATA array leaves the detail list empty, so toJsonObject
	 * on the result then throws.
	 */
	public Ticket(JSONObject jsonTicket) throws JSONException {	
		this.mTicketNumber = jsonTicket.getInt("TICKETNUMBER");
		this.mDirection = jsonTicket.getString("DIRECTION");
		this.mDriverID = jsonTicket.getString("DRIVERID");
		this.mCustomerID = jsonTicket.getString("CUSTOMERID");
		this.mNote = jsonTicket.getString("NOTE");
		JSONArray jsonTicketDetailArray = jsonTicket.getJSONArray("DATA");
		if(jsonTicketDetailArray.length()>0){
			for(int i = 0; i< jsonTicketDetailArray.length(); i++){
				this.mTicketDetailList.add(new TicketDetail(jsonTicketDetailArray.getJSONObject(i)));
			}
		}
	}

	public JSONObject toJsonObject() throws JSONException {
		
		if(mTicketDetailList != null && mTicketDetailList.size() >=1){
			JSONObject jsonTicket = new JSONObject();
			JSONArray data = new JSONArray();
			for(int i = 0; i < mTicketDetailList.size(); i++){
				data.put(mTicketDetailList.get(i).toJsonObject());
			}
			
			jsonTicket.put("TICKETNUMBER", this.mTicketNumber);
			jsonTicket.put("DIRECTION",this.mDirection);
			jsonTicket.put("DRIVERID",this.mDriverID);
			jsonTicket.put("CUSTOMERID",this.mCustomerID);
			jsonTicket.put("NOTE", this.mNote);
			jsonTicket.put("DATA", data);
						
			return jsonTicket;
		}
		else{
			throw new IllegalArgumentException("Ticket detail list is empty!");
		}
	}
	
	
	// The JSON of the matching ticket detail, extended with the ticket's own fields
	public JSONObject toJsonObjectWithTicketDetail(int ticketDetailID) throws IllegalArgumentException, JSONException {
		
		// Searches the details in list order, takes the first whose ID matches, and adds the
		// header keys to that detail's JSON. For example, ticket 42 with details 7 and 9, asked
		// for 9, yields detail 9's keys plus TICKETNUMBER 42. An unknown ID throws
		// IllegalArgumentException.
		if(mTicketDetailList != null && mTicketDetailList.size() >=1){
			JSONObject jsonTicket = null;
			for(int i = 0; i < mTicketDetailList.size(); i++){
	
				if(mTicketDetailList.get(i).getTicketDetailID() == ticketDetailID){
					jsonTicket = mTicketDetailList.get(i).toJsonObject();
					break;
				}
			}
			if(jsonTicket == null) { 	
				throw new IllegalArgumentException("Ticket detail ID does not exist!");
			}
			jsonTicket.put("TICKETNUMBER", this.mTicketNumber);
			jsonTicket.put("DIRECTION",this.mDirection);
			jsonTicket.put("DRIVERID",this.mDriverID);
			jsonTicket.put("CUSTOMERID",this.mCustomerID);
			jsonTicket.put("NOTE", this.mNote);
			
			return jsonTicket;
		}
		else{
			throw new IllegalArgumentException("Ticket detail list is empty!");
		}
	}
	
	/**
	 * Changes and returns the very object passed in, overwriting any values already stored under
	 * the five header keys.
	 */
	public JSONObject alterJsonObjectWithTicketValues(JSONObject jsonTicket) throws JSONException {
		
		jsonTicket.put("TICKETNUMBER", this.mTicketNumber);
		jsonTicket.put("DIRECTION",this.mDirection);
		jsonTicket.put("DRIVERID",this.mDriverID);
		jsonTicket.put("CUSTOMERID",this.mCustomerID);
		jsonTicket.put("NOTE", this.mNote);
		
		return jsonTicket;
	}

	public String getNote() {
		return mNote;
	}
	public int getTicketNumber() {
		return mTicketNumber;
	}

	public String getDirection() {
		return mDirection;
	}
	
	public String getDriverID() {
		return mDriverID;
	}

	public String getCustomerID() {
		return mCustomerID;
	}
	/**
	 * Returns the list itself rather than a copy, so changes made to it change this ticket.
	 */
	public List<TicketDetail> getTicketDetailList() {
		return mTicketDetailList;
	}

	public void setNote(String input) {
		this.mNote = input;
	}
	public void setTicketNumber(int input) {
		this.mTicketNumber = input;
	}
	
	public void setDirection(String input) {
		this.mDirection = input;
	}
	
	public void setDriverID(String input) {
		this.mDriverID = input;
	}
	
	public void setCustomerID(String input) {
		this.mCustomerID = input;
	}
	public void setTicketDetailList(List<TicketDetail> input) {
		this.mTicketDetailList = input;
	}
	public void addTicketDetail(TicketDetail input){
		this.mTicketDetailList.add(input);
	}
}
