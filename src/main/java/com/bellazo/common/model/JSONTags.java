/*
 * Collects the JSON key names the model classes share, so the code that writes a field and the
 * code that reads it name the key through one constant. Each value is the exact key string that
 * appears in the JSON, so renaming a value changes the key that every user of that constant both
 * produces and expects, and the writer and reader must change together. Some keys, such as
 * TRUCKSCALELIST and RESERVED, are written as literals inside the model classes and are not listed
 * here.
 */
package com.bellazo.common.model;

public class JSONTags {
	/**
	 * Keys for a kit or weighing record; Kit uses KITID, PRODUCTID, GROSSLBS and NETLBS, and
	 * Customer uses CUSTOMERID.
	 */
	public static final String JSON_CONTEXT						= "CONTEXT";			
	public static final String JSON_KITID						= "KITID";			
	public static final String JSON_PRODUCTID					= "PRODUCTID";			
	public static final String JSON_GROSSLBS					= "GROSSLBS";			
	public static final String JSON_TARELBS 					= "TARELBS";			
	public static final String JSON_DEDUCTLBS 					= "DEDUCTLBS";		
	public static final String JSON_NETLBS						= "NETLBS";			
	public static final String JSON_KITNOTE						= "KITNOTE";			
	public static final String JSON_LABELCOPIES					= "LABELCOPIES";			
	public static final String JSON_SCALEID						= "SCALEID";		
	/**
	 * User writes the username under USERID; there is no separate username key.
	 */
	public static final String JSON_USERID						= "USERID";			
	public static final String JSON_KITDATE						= "KITDATE";			
	public static final String JSON_CUSTOMERID					= "CUSTOMERID";	
	public static final String JSON_DRIVERID					= "DRIVERID";			
	public static final String JSON_TOWMAKEMODEL				= "TOWMAKEMODEL";		
	public static final String JSON_TOWLICENSENUMBER			= "TOWLICENSENUMBER";	
	public static final String JSON_GROSSMANUAL					= "GROSSMANUAL";	
	public static final String JSON_TAREMANUAL					= "TAREMANUAL";		
	public static final String JSON_DIRECTION					= "DIRECTION";		
	public static final String JSON_FORCESNAPSHOT				= "FORCESNAPSHOT";		
	public static final String JSON_GROSSSNAPSHOTIMAGES			= "GROSSSNAPSHOTIMAGES";		
	public static final String JSON_TARESNAPSHOTIMAGES			= "TARESNAPSHOTIMAGES";		
	public static final String JSON_GROSSSNAPSHOTS				= "GROSSSNAPSHOTS";		
	public static final String JSON_TARESNAPSHOTS				= "TARESNAPSHOTS";		
	public static final String JSON_WEIGHTTYPE					= "WEIGHTTYPE";	
	/**
	 * MAXWEIGHT, SHIPMENTNAME and SHIPID are the keys Shipment writes and reads, and Kit also
	 * carries SHIPID, where an absent or null value reads back as a null shipment ID.
	 */
	public static final String JSON_MAXWEIGHT					= "MAXWEIGHT";
	public static final String JSON_SHIPMENTNAME				= "SHIPMENTNAME";
	public static final String JSON_SHIPID						= "SHIPID";

	/**
	 * Keys for ticket lines; of this group, the model classes here use only PRODUCTNAME and UOM,
	 * both in Product.
	 */
	public static final String JSON_TICKETNUMBER				= "TICKETNUMBER";	
	public static final String JSON_TICKETDETAILID				= "TICKETDETAILID";	
	public static final String JSON_WEIGHT						= "WEIGHT";	
	public static final String JSON_MANUAL						= "MANUAL";	
	public static final String JSON_CUBICYARDS					= "CUBICYARDS";	
	public static final String JSON_PRODUCTTAXABLE				= "PRODUCTTAXABLE";
	public static final String JSON_TIERCHANGEDBYUSER			= "TIERCHANGEDBYUSER";	
	public static final String JSON_PRICEPERUOMCHANGEDBYUSER	= "PRICEPERUOMCHANGEDBYUSER";	
	public static final String JSON_UNITSCHANGEDBYUSER			= "UNITSCHANGEDBYUSER";	
	public static final String JSON_ISTRUCKSCALEWEIGHED			= "ISTRUCKSCALEWEIGHED";
	public static final String JSON_ISFLOORSCALEWEIGHED			= "ISFLOORSCALEWEIGHED";	
	public static final String JSON_ISBASEDONNETTONS			= "ISBASEDONNETTONS";
	public static final String JSON_PAYBYCHECK					= "PAYBYCHECK";	
	public static final String JSON_RECONCILED					= "RECONCILED";	
	public static final String JSON_INVENTORIED					= "INVENTORIED";	
	public static final String JSON_GROSSLBSMODIFIED			= "GROSSLBSMODIFIED";
	public static final String JSON_TARELBSMODIFIED				= "TARELBSMODIFIED";	
	public static final String JSON_PRODUCTNAME					= "PRODUCTNAME";	
	public static final String JSON_TIER						= "TIER";	
	public static final String JSON_PRICEPERUOM					= "PRICEPERUOM";	
	public static final String JSON_UOM							= "UOM";	
	public static final String JSON_UNITS						= "UNITS";	
	public static final String JSON_UNITTOTAL					= "UNITTOTAL";	
	public static final String JSON_UNITTAX						= "UNITTAX";	
	public static final String JSON_TOTAL						= "TOTAL";	
	public static final String JSON_FACTOR						= "FACTOR";	
	public static final String JSON_NOTE						= "NOTE";

	public static final String JSON_DEDUCTLBSMODIFIED			= "DEDUCTLBSMODIFIED";		
	
	/**
	 * TYPE, MESSAGEID and MESSAGE sit apart from the model keys, and none of the model classes
	 * here reads or writes them.
	 */
	public static final String JSON_TYPE						= "TYPE";	
	public static final String JSON_MESSAGEID					= "MESSAGEID";	
	public static final String JSON_MESSAGE						= "MESSAGE";	
	
	public static final String JSON_ACTIVATIONKEY				= "ACTIVATIONKEY";	
	
	/**
	 * STX and ETX are plain key names like the rest; their values are the three-letter strings
	 * shown, not control characters.
	 */
	public static final String JSON_STX							= "STX";
	public static final String JSON_ETX							= "ETX";
}
