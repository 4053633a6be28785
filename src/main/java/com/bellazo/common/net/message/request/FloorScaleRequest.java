/*
 * Builds the FLOORSCALETICKET request for one floor-scale weighing. It carries customer, driver,
 * product, tow vehicle and scale, gross, tare and deduct weights with manual-entry flags, a
 * direction, a snapshot switch and snapshot image strings. The argument constructor fixes the
 * message ID and stores every value as given. The JSON constructor reads common request fields
 * through RequestMessage and the rest through fromJson.
 */
package com.bellazo.common.net.message.request;

import org.json.JSONException;
import org.json.JSONObject;

public class FloorScaleRequest extends RequestMessage {
  
  protected String mCustomerID;
  protected String mDriverID;
  protected String mProductID;
  protected String mTowMakeModel;
  protected String mTowLicenseNumber;
  protected long   mScaleID;
  protected double mGrossWeight;
  protected boolean mGrossManual;
  protected double mTareWeight;
  protected boolean mTareManual;
  protected double mDeductWeight;
  /**
   * Meant to hold DIRECTION_INBOUND or DIRECTION_OUTBOUND, though nothing here checks the value;
   * null leaves DIRECTION out of the JSON.
   */
  protected String mDirection;
  protected boolean mForceSnapshot;
  /**
   * Sent and read as opaque strings; nothing here splits or checks them.
   */
  protected String mGrossSnapshotImages;
  protected String mTareSnapshotImages;
  
  public static final String DIRECTION_INBOUND  = "I";
  public static final String DIRECTION_OUTBOUND = "O";
  
  public static final String REQUIRED_MESSAGE_ID  = "FLOORSCALETICKET";
  
  public FloorScaleRequest(JSONObject jsonObject) throws JSONException {
    super(jsonObject);
    fromJson(jsonObject);
  }
  
  /**
   * Arguments are stored unchecked. For a round trip through toJson and fromJson, every string but
   * direction and user ID must be non-null, because a null string drops its key and fromJson then
   * throws on the missing key.
   */
  public FloorScaleRequest(String activation, String userID, String customerID, String driverID, String productID, String towMakeModel, String towLicenseNumber,
      long scaleID, double grossWeight, boolean grossManual, double tareWeight, boolean tareManual,
      double deductWeight, String direction, boolean forceSnapshot, String grossSnapshotImages, String tareSnapshotImages
      ) {
    mMessageID   = getRequiredMessageID();
    mActivation  = activation;
    mUserID      = userID;
    mCustomerID  = customerID;
    mDriverID    = driverID;
    mProductID   = productID;
    mTowMakeModel = towMakeModel;
    mTowLicenseNumber = towLicenseNumber;
    mScaleID     = scaleID;
    mGrossWeight = grossWeight;
    mGrossManual = grossManual;
    mTareWeight  = tareWeight;
    mTareManual  = tareManual;
    mDeductWeight = deductWeight;
    mDirection   = direction;
    mForceSnapshot = forceSnapshot;
    mGrossSnapshotImages = grossSnapshotImages;
    mTareSnapshotImages = tareSnapshotImages;
  }
  
  @Override
  public String getRequiredMessageID() {
    return REQUIRED_MESSAGE_ID;
  }
  
  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put(JSON_STX,               STX);
    jsonObject.put("CONTEXT",              mMessageContext);
    jsonObject.put(JSON_TYPE,              mType);
    jsonObject.put(JSON_MESSAGEID,         mMessageID);
    jsonObject.put("ACTIVATIONKEY",        mActivation);
    jsonObject.put("CUSTOMERID",           mCustomerID);
    jsonObject.put("DRIVERID",             mDriverID);
    jsonObject.put("PRODUCTID",            mProductID);
    jsonObject.put("TOWMAKEMODEL",         mTowMakeModel);
    jsonObject.put("TOWLICENSENUMBER",     mTowLicenseNumber);
    jsonObject.put("SCALEID",              mScaleID);
    jsonObject.put("GROSSLBS",             mGrossWeight);
    // Booleans go out as JSON true or false, and getBoolean on the reading side also accepts the
    // strings "true" and "false" in any case.
    jsonObject.put("GROSSMANUAL",          mGrossManual);
    jsonObject.put("TARELBS",              mTareWeight);
    jsonObject.put("TAREMANUAL",           mTareManual);
    jsonObject.put("DEDUCTLBS",            mDeductWeight);
    jsonObject.put("DIRECTION",            mDirection);
    jsonObject.put("FORCESNAPSHOT",        mForceSnapshot);
    jsonObject.put("GROSSSNAPSHOTIMAGES",  mGrossSnapshotImages);
    jsonObject.put("TARESNAPSHOTIMAGES",   mTareSnapshotImages);
    jsonObject.put("USERID",               mUserID);
    jsonObject.put(JSON_ETX,               ETX);
    return jsonObject;
  }

  @Override
  public void fromJson(JSONObject jsonObject) throws JSONException {
    // Every key read here but DIRECTION and USERID is required, and a missing one throws
    // JSONException. Those two are read only when present, since toJson leaves out a null value.
    // ACTIVATIONKEY is read by the base constructor.
    mCustomerID    = jsonObject.getString("CUSTOMERID");
    mDriverID      = jsonObject.getString("DRIVERID");    
    mProductID     = jsonObject.getString("PRODUCTID");
    mTowMakeModel  = jsonObject.getString("TOWMAKEMODEL");
    mTowLicenseNumber = jsonObject.getString("TOWLICENSENUMBER");
    // getLong and getDouble also accept numeric strings, so a SCALEID of "42" parses as 42.
    mScaleID       = jsonObject.getLong("SCALEID");
    mGrossWeight   = jsonObject.getDouble("GROSSLBS");
    mGrossManual   = jsonObject.getBoolean("GROSSMANUAL");
    mGrossSnapshotImages = jsonObject.getString("GROSSSNAPSHOTIMAGES");
    mTareWeight    = jsonObject.getDouble("TARELBS");
    mTareManual    = jsonObject.getBoolean("TAREMANUAL");
    mTareSnapshotImages = jsonObject.getString("TARESNAPSHOTIMAGES");
    mDeductWeight  = jsonObject.getDouble("DEDUCTLBS");
    mForceSnapshot = jsonObject.getBoolean("FORCESNAPSHOT");
    if (jsonObject.has("DIRECTION"))
      mDirection   = jsonObject.getString("DIRECTION");
    if (jsonObject.has("USERID"))
      mUserID      = jsonObject.getString("USERID");
  }

}
