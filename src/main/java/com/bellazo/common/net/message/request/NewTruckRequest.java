/*
 * Carries a new truck ticket as JSON. One constructor fills the ticket from values and a list of
 * VinDescription objects. toJson flattens up to eight vehicles into numbered VINNUMBER,
 * VINMAKEMODEL and VINIMAGE keys, and fromJson rebuilds VinDescription objects from those same
 * keys. Both directions depend on a shared layout: eight slots, empty strings for unused slots,
 * space-separated make and model data and comma-separated image names, so changing one side means
 * changing the other.
 */
package com.bellazo.common.net.message.request;

import com.bellazo.common.model.vin.VinDescription;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewTruckRequest extends RequestMessage
{
	public static final String REQUIRED_MESSAGE_ID = "NEWTRUCKTICKET";
	/**
	 * These are the intended values for mDirection, but neither constructor checks that the
	 * direction passed in is one of them.
	 */
	public static final String DIRECTION_INBOUND = "I";
	public static final String DIRECTION_OUTBOUND = "O";

    /**
     * Used only by fromJson, to warn when a make/model or image string is empty or cannot be
     * split.
     */
    private Logger mLogger = LoggerFactory.getLogger(this.getClass());

	protected String mCustomerID, mDriverID;
	protected String mProductID;
	protected String mTowMakeModel;
	protected String mTowLicenseNumber;
	protected long mScaleID;
	protected double mWeight;
	protected boolean mManual;
	protected String mDirection;

	/**
	 * Starts empty so that fromJson can append to it. The values constructor and
	 * setVinDescriptions replace it with the caller's list by reference, and toJson needs it
	 * non-null.
	 */
	protected List<VinDescription> mVehicleList = new ArrayList<VinDescription>();

	/**
	 * Create new truck ticket with VIN data.
	 * @param activation
	 * @param userID
	 * @param customerID
	 * @param driverID
	 * @param productID
	 * @param towMakeModel
	 * @param towLicenseNumber
	 * @param scaleID
	 * @param weight
	 * @param manual
	 * @param direction
	 * @param vins
	 */
	public NewTruckRequest(String activation, String userID, String customerID, String driverID, String productID, String towMakeModel,
			String towLicenseNumber, long scaleID, double weight, boolean manual, String direction, List<VinDescription> vins) {

		mMessageID = getRequiredMessageID();	
		mActivation = activation;
		mUserID = userID;
		mCustomerID = customerID;
		mDriverID = driverID;
		mProductID = productID;
		mTowMakeModel = towMakeModel;
		mTowLicenseNumber = towLicenseNumber;
		mScaleID = scaleID;
		mWeight = weight;
		mManual = manual;
		mDirection = direction;
		mVehicleList = vins;
	}

	/**
	 * Create from JSON.
	 * @param jsonObject
	 * @throws JSONException
	 */
	public NewTruckRequest(JSONObject jsonObject) throws JSONException {
		// Java runs field initialisers after super returns, so mVehicleList is a fresh empty list
		// by the time fromJson appends vehicles to it.
		super(jsonObject);
		fromJson(jsonObject);
	}

	/**
	 * Get the required message id.
	 */
	@Override
	public String getRequiredMessageID() {
		return(REQUIRED_MESSAGE_ID);
	}

	/**
	 * Get driver id.
	 * @return
	 */
	public String getDriverID() {
		return(mDriverID);
	}

	/**
	 * Set the vins.
	 * @param vins
	 */
	public void setVinDescriptions(List<VinDescription> vins) {
		mVehicleList = vins;
	}

	/**
	 * Get the VINs.
	 * @return
	 */
	public List<VinDescription> getVinDescriptions() {
		return(mVehicleList);
	}

	/**
	 * Write to JSON.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("STX", STX);
		jsonObject.put("CONTEXT", mMessageContext);
		jsonObject.put("TYPE", mType);
		jsonObject.put("MESSAGEID", mMessageID);
		jsonObject.put("ACTIVATIONKEY", mActivation);
		jsonObject.put("CUSTOMERID", mCustomerID);
		jsonObject.put("DRIVERID", mDriverID);
		jsonObject.put("PRODUCTID", mProductID);
		jsonObject.put("TOWMAKEMODEL", mTowMakeModel);
		jsonObject.put("TOWLICENSENUMBER", mTowLicenseNumber);
		jsonObject.put("SCALEID", mScaleID);
		jsonObject.put("WEIGHT", mWeight);
		jsonObject.put("MANUAL", mManual);
		jsonObject.put("DIRECTION", mDirection);

		// Add the VIN Numbers
		for(int i=0; i< 8; i++) {
			if(i < mVehicleList.size()) {
				if(mVehicleList.get(i).getVinString() != null && !mVehicleList.get(i).getVinString().equals(""))
					jsonObject.put("VINNUMBER" + (i+1), mVehicleList.get(i).getVinString());
				else
					jsonObject.put("VINNUMBER" + (i+1), "NONE");
			}
			else
				jsonObject.put("VINNUMBER" + (i+1), "");
		}
		
		// Add the VIN Make/Models
		for(int i=0; i< 8; i++) {
			if(i < mVehicleList.size()) {
				// fromJson splits this string on spaces and reads the first five pieces as make,
				// model, year, title and colour, so descToString output must keep that shape.
				jsonObject.put("VINMAKEMODEL" + (i+1), mVehicleList.get(i).descToString());
			}
			else
				jsonObject.put("VINMAKEMODEL" + (i+1), "");
		}

		// Add the VIN Images
		for(int i=0; i< 8; i++) {
			if(i < mVehicleList.size()) {
				List<File> vinImageFiles = mVehicleList.get(i).getVinImageFiles();
				String imageFileString = "";
				// At most three file names are joined, and only names without their paths are
				// sent. With one file the loop still adds the separators for k=1 and k=2, giving
				// "a.jpg,,". An empty image list leaves the string empty.
				if(vinImageFiles.size() > 0) {
					for(int k=0; k<3; k++) {
						if(k != 0) imageFileString += ",";
						if(k < vinImageFiles.size())
							imageFileString += vinImageFiles.get(k).getName();
					}
				}
				
				jsonObject.put("VINIMAGE" + (i+1), imageFileString);
			}
			else
				jsonObject.put("VINIMAGE" + (i+1), "");
		}
		
		jsonObject.put("USERID", mUserID);
		jsonObject.put("ETX", ETX);

		return(jsonObject);
	}

	/**
	 * Read from JSON.
	 */
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		// Each of these keys is required. getString, getLong, getDouble and getBoolean throw
		// JSONException on the first missing key, and fields assigned before that point keep their
		// values.
		mCustomerID = jsonObject.getString("CUSTOMERID");
		mDriverID = jsonObject.getString("DRIVERID");
		mProductID = jsonObject.getString("PRODUCTID");
		mTowMakeModel = jsonObject.getString("TOWMAKEMODEL");
		mTowLicenseNumber = jsonObject.getString("TOWLICENSENUMBER");
		mScaleID = jsonObject.getLong("SCALEID");
		mWeight = jsonObject.getDouble("WEIGHT");
		mManual = jsonObject.getBoolean("MANUAL");
		mDirection = jsonObject.getString("DIRECTION");
		mUserID = jsonObject.getString("USERID");

		// Add the VIN Items
		for(int i=0; i< 8; i++) {
			// Each slot is read on its own. A missing or empty VINNUMBER skips only that slot,
			// while "NONE" is kept as the VIN string, so that vehicle is still added.
			if(jsonObject.has("VINNUMBER" + (i+1))) {
				String vinNumber = jsonObject.getString("VINNUMBER" + (i+1));
				if(!vinNumber.equals("")) {
					
					
					VinDescription vinDescription = new VinDescription();
					vinDescription.setVinString(vinNumber);
					
					
					// Grab the VIN data
					if(jsonObject.has("VINMAKEMODEL" + (i+1))) {
						String vinMakeModel = jsonObject.getString("VINMAKEMODEL" + (i+1));
						if(!vinMakeModel.equals("")) {
							try {
								// With fewer than five pieces, the array index throws at the first
								// missing piece. The catch only logs it, so the setters that
								// already ran keep their values and the vehicle is still added.
								String[] vinMakeModelData = vinMakeModel.split(" ");
								vinDescription.setMakeString(vinMakeModelData[0]);
								vinDescription.setModelString(vinMakeModelData[1]);
								vinDescription.setYearString(vinMakeModelData[2]);
								vinDescription.setTitleString(vinMakeModelData[3]);
								vinDescription.setColorString(vinMakeModelData[4]);
							}
							catch(Exception ex) {
		                        mLogger.warn("Couldn't process VINMAKEMODEL" + (i+1) + " String!", ex);
							}
						}
						else
						    mLogger.warn("No VINMAKEMODEL" + (i+1) + " String to process!");
					}
					
					
					// Grab the VIN Image Filename data
					if(jsonObject.has("VINIMAGE" + (i+1))) {
						String vinImages = jsonObject.getString("VINIMAGE" + (i+1));
						if(!vinImages.equals("")) {
							try {					
								// String.split drops trailing empty strings, so "a.jpg,," written
								// by toJson becomes a single File named a.jpg.
								String[] vinImageData = vinImages.split(",");
								for(String vinImage : vinImageData)
									vinDescription.getVinImageFiles().add(new File(vinImage));
							}
							catch(Exception ex) {
		                        mLogger.warn("Couldn't process VINIMAGE" + (i+1) + " String!", ex);
							}
						}
						else
		                    mLogger.warn("No VINIMAGE" + (i+1) + " String to process!");
					}
					
					
					// Vehicles are appended in slot order, and only from non-empty VINNUMBER
					// slots. If VINNUMBER2 were empty, the vehicle from slot 3 would end up second
					// in the list.
					mVehicleList.add(vinDescription);
				}
			}
		}
	}
}
