/*
 * Holds one priced and weighed line of a ticket: product and tier, price per unit of measure,
 * unit, tax and overall totals, gross, tare, deduct and net weights, user-change and status flags,
 * cubic yards, and three gross and three tare snapshot references. The JSON constructor and
 * toJsonObject use the same upper-case keys, so a detail written by one can be read by the other.
 * The three snapshots of each kind travel as one comma-joined string and are split back into
 * separate fields. Snapshots can also be set one at a time by zero-based position, or all together
 * from a comma-joined string. copy gives a field-by-field duplicate.
 */
package com.bellazo.common.model.ticket;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TicketDetail implements Cloneable {

  /**
   * Created per instance with getClass(), so a subclass logs under its own class name. It is used
   * only to warn when a snapshot string from JSON does not split into three parts.
   */
  protected Logger mLogger = LoggerFactory.getLogger(getClass());

  protected int mTicketDetailID;
  protected String mProductID;
  protected String mProductName;
  protected String mTier;
  protected double mPricePerUOM;
  protected String mUOM;
  protected double mUnits;
  protected double mUnitTotal;
  protected double mUnitTax;
  protected double mTotal;
  protected double mFactor;
  protected double mGrossLBS;
  protected double mTareLBS;
  protected double mDeductLBS;
  protected double mNetLBS;
  protected boolean mProductTaxable;
  /**
   * These three flags are read from and written to JSON keys ending in CHANGEDBYUSER.
   */
  protected boolean mTierChangedBy;
  protected boolean mPricePerUOMChangedBy;
  protected boolean mUnitsChangedBy;
  protected boolean mIsTruckScaleWeighed;
  protected boolean mIsFloorScaleWeighed;
  protected boolean mIsBasedOnNetTons;
  protected boolean mPayByCheck;
  protected boolean mReconciled;
  protected boolean mInventoried;
  protected boolean mGrossLBSModified;
  protected boolean mTareLBSModified;
  protected boolean mDeductLBSModified;
  /**
   * Start as empty strings, so a snapshot that was never set is joined as an empty string rather
   * than null.
   */
  protected String mGrossSnapshot1 = "";
  protected String mGrossSnapshot2 = "";
  protected String mGrossSnapshot3 = "";
  protected String mTareSnapshot1 = "";
  protected String mTareSnapshot2 = "";
  protected String mTareSnapshot3 = "";
  protected double mCubicYards;

  public TicketDetail() {}

  /**
   * Every key read here must be present with a fitting type, or JSONException aborts construction.
   * Only failures while splitting the two snapshot strings are caught and logged.
   */
  public TicketDetail(JSONObject jsonObject) throws JSONException {
    this.mTicketDetailID = jsonObject.getInt("TICKETDETAILID");
    this.mProductID = jsonObject.getString("PRODUCTID");
    this.mProductName = jsonObject.getString("PRODUCTNAME");
    this.mTier = jsonObject.getString("TIER");
    this.mPricePerUOM = jsonObject.getDouble("PRICEPERUOM");
    this.mUOM = jsonObject.getString("UOM");
    this.mUnits = jsonObject.getDouble("UNITS");
    this.mUnitTotal = jsonObject.getDouble("UNITTOTAL");
    this.mUnitTax = jsonObject.getDouble("UNITTAX");
    this.mTotal = jsonObject.getDouble("TOTAL");
    this.mFactor = jsonObject.getDouble("FACTOR");
    this.mGrossLBS = jsonObject.getDouble("GROSSLBS");
    this.mTareLBS = jsonObject.getDouble("TARELBS");
    this.mDeductLBS = jsonObject.getDouble("DEDUCTLBS");
    this.mNetLBS = jsonObject.getDouble("NETLBS");
    this.mProductTaxable = jsonObject.getBoolean("PRODUCTTAXABLE");
    this.mTierChangedBy = jsonObject.getBoolean("TIERCHANGEDBYUSER");
    this.mPricePerUOMChangedBy = jsonObject.getBoolean("PRICEPERUOMCHANGEDBYUSER");
    this.mUnitsChangedBy = jsonObject.getBoolean("UNITSCHANGEDBYUSER");
    this.mIsTruckScaleWeighed = jsonObject.getBoolean("ISTRUCKSCALEWEIGHED");
    this.mIsFloorScaleWeighed = jsonObject.getBoolean("ISFLOORSCALEWEIGHED");
    this.mIsBasedOnNetTons = jsonObject.getBoolean("ISBASEDONNETTONS");
    this.mPayByCheck = jsonObject.getBoolean("PAYBYCHECK");
    this.mReconciled = jsonObject.getBoolean("RECONCILED");
    this.mInventoried = jsonObject.getBoolean("INVENTORIED");
    this.mGrossLBSModified = jsonObject.getBoolean("GROSSLBSMODIFIED");
    this.mTareLBSModified = jsonObject.getBoolean("TARELBSMODIFIED");
    this.mDeductLBSModified = jsonObject.getBoolean("DEDUCTLBSMODIFIED");
    String grossSnapshots = jsonObject.getString("GROSSSNAPSHOTIMAGES");
    String tareSnapshots = jsonObject.getString("TARESNAPSHOTIMAGES");

    mGrossSnapshot1 = "";
    mGrossSnapshot2 = "";
    mGrossSnapshot3 = "";

    try {
      // Slots are assigned one by one, so when the split yields fewer than three parts the index
      // error is caught after the earlier slots are already filled. For example, "a,b" sets a and
      // b, leaves the third slot empty and logs a warning.
      String[] grossSnapshotData = grossSnapshots.split(",");

      mGrossSnapshot1 = grossSnapshotData[0];
      mGrossSnapshot2 = grossSnapshotData[1];
      mGrossSnapshot3 = grossSnapshotData[2];
    }
    catch (Exception e) {
      mLogger.warn("Could not process gross snapshots!", e);
    }
    
    mTareSnapshot1 = "";
    mTareSnapshot2 = "";
    mTareSnapshot3 = "";

    try {
      // String.split drops trailing empty parts, so ",," yields no parts at all. A detail whose
      // tare snapshots were all empty when written therefore leaves all three empty and logs a
      // warning when read back.
      String[] tareSnapshotData = tareSnapshots.split(",");

      mTareSnapshot1 = tareSnapshotData[0];
      mTareSnapshot2 = tareSnapshotData[1];
      mTareSnapshot3 = tareSnapshotData[2];
    }
    catch (Exception e) {
      mLogger.warn("Could not process tare snapshots!", e);
    }

    this.mCubicYards = jsonObject.getDouble("CUBICYARDS");
  }

  /**
   * Writes the same keys the JSON constructor reads, joining each snapshot trio with commas.
   * Because the constructor splits on commas, a snapshot value that itself contains a comma is
   * read back as separate parts.
   */
  public JSONObject toJsonObject() throws JSONException {
    JSONObject jsonObject = new JSONObject();

    jsonObject.put("TICKETDETAILID", mTicketDetailID);
    jsonObject.put("PRODUCTID", mProductID);
    jsonObject.put("PRODUCTNAME", mProductName);
    jsonObject.put("TIER", mTier);
    jsonObject.put("PRICEPERUOM", mPricePerUOM);
    jsonObject.put("UOM", mUOM);
    jsonObject.put("UNITS", mUnits);
    jsonObject.put("UNITTOTAL", mUnitTotal);
    jsonObject.put("UNITTAX", mUnitTax);
    jsonObject.put("TOTAL", mTotal);
    jsonObject.put("FACTOR", mFactor);
    jsonObject.put("GROSSLBS", mGrossLBS);
    jsonObject.put("TARELBS", mTareLBS);
    jsonObject.put("DEDUCTLBS", mDeductLBS);
    jsonObject.put("NETLBS", mNetLBS);
    jsonObject.put("PRODUCTTAXABLE", mProductTaxable);
    jsonObject.put("TIERCHANGEDBYUSER", mTierChangedBy);
    jsonObject.put("PRICEPERUOMCHANGEDBYUSER", mPricePerUOMChangedBy);
    jsonObject.put("UNITSCHANGEDBYUSER", mUnitsChangedBy);
    jsonObject.put("ISTRUCKSCALEWEIGHED", mIsTruckScaleWeighed);
    jsonObject.put("ISFLOORSCALEWEIGHED", mIsFloorScaleWeighed);
    jsonObject.put("ISBASEDONNETTONS", mIsBasedOnNetTons);
    jsonObject.put("PAYBYCHECK", mPayByCheck);
    jsonObject.put("RECONCILED", mReconciled);
    jsonObject.put("INVENTORIED", mInventoried);
    jsonObject.put("GROSSLBSMODIFIED", mGrossLBSModified);
    jsonObject.put("TARELBSMODIFIED", mTareLBSModified);
    jsonObject.put("DEDUCTLBSMODIFIED", mDeductLBSModified);
    jsonObject.put("GROSSSNAPSHOTIMAGES", mGrossSnapshot1 + "," + mGrossSnapshot2 + "," + mGrossSnapshot3);
    jsonObject.put("TARESNAPSHOTIMAGES", mTareSnapshot1 + "," + mTareSnapshot2 + "," + mTareSnapshot3);
    jsonObject.put("CUBICYARDS", mCubicYards);

    return jsonObject;
  }

  /**
   * Relies on Object.clone, which copies each field value, so the copy shares the logger and the
   * string references with this detail. Any exception is swallowed and null is returned instead.
   */
  public TicketDetail copy() {
    try {
      return (TicketDetail)clone();
    }
    catch (Exception e) {
      return null;
    }
  }

  public int getTicketDetailID() {
    return mTicketDetailID;
  }

  public String getProductID() {
    return mProductID;
  }

  public String getProductName() {
    return mProductName;
  }

  public String getTier() {
    return mTier;
  }

  public double getPricePerUOM() {
    return mPricePerUOM;
  }

  public String getUOM() {
    return mUOM;
  }

  public double getUnits() {
    return mUnits;
  }

  public double getUnitTotal() {
    return mUnitTotal;
  }

  public double getUnitTax() {
    return mUnitTax;
  }

  public double getTotal() {
    return mTotal;
  }

  public double getFactor() {
    return mFactor;
  }

  public double getGrossLBS() {
    return mGrossLBS;
  }

  public double getTareLBS() {
    return mTareLBS;
  }

  public double getDeductLBS() {
    return mDeductLBS;
  }

  public double getNetLBS() {
    return mNetLBS;
  }

  public boolean getProductTaxable() {
    return mProductTaxable;
  }

  public boolean getTierChangedBy() {
    return mTierChangedBy;
  }

  public boolean getPricePerUOMChangedBy() {
    return mPricePerUOMChangedBy;
  }

  public boolean getUnitsChangedBy() {
    return mUnitsChangedBy;
  }

  public boolean getIsTruckScaleWeighed() {
    return mIsTruckScaleWeighed;
  }

  public boolean getIsFloorScaleWeighed() {
    return mIsFloorScaleWeighed;
  }

  public boolean getIsBasedOnNetTons() {
    return mIsBasedOnNetTons;
  }

  public boolean getPayByCheck() {
    return mPayByCheck;
  }

  public boolean getReconciled() {
    return mReconciled;
  }

  public boolean getInventoried() {
    return mInventoried;
  }

  public boolean getGrossLBSModified() {
    return mGrossLBSModified;
  }

  public boolean getTareLBSModified() {
    return mTareLBSModified;
  }

  public boolean getDeductLBSModified() {
    return mDeductLBSModified;
  }
  
  /**
   * Positions are zero-based: 0, 1 and 2 map to the first, second and third snapshot, and any
   * other position returns null.
   */
  public String getGrossSnapshot(int position) {
    switch (position) {
      case 0:
        return mGrossSnapshot1;
      case 1:
        return mGrossSnapshot2;
      case 2:
        return mGrossSnapshot3;
    }

    return null;
  }

  /**
   * Produces the same comma-joined form that toJsonObject writes under GROSSSNAPSHOTIMAGES.
   */
  public String getGrossSnapshots() {
    return mGrossSnapshot1 + "," + mGrossSnapshot2 + "," + mGrossSnapshot3;
  }

  /**
   * Uses the same zero-based mapping as getGrossSnapshot, applied to the tare snapshots.
   */
  public String getTareSnapshot(int position) {
    switch (position) {
      case 0:
        return mTareSnapshot1;
      case 1:
        return mTareSnapshot2;
      case 2:
        return mTareSnapshot3;
    }

    return null;
  }

  public String getTareSnapshots() {
    return mTareSnapshot1 + "," + mTareSnapshot2 + "," + mTareSnapshot3;
  }

  public double getCubicYards() {
    return mCubicYards;
  }

  public void setTicketDetailID(int input) {
    mTicketDetailID = input;
  }

  public void setProductID(String input) {
    mProductID = input;
  }

  public void setProductName(String input) {
    mProductName = input;
  }

  public void setTier(String input) {
    mTier = input;
  }

  public void setPricePerUOM(double input) {
    mPricePerUOM = input;
  }

  public void setUOM(String input) {
    mUOM = input;
  }

  public void setUnits(double input) {
    mUnits = input;
  }

  public void setUnitTotal(double input) {
    mUnitTotal = input;
  }

  public void setUnitTax(double input) {
    mUnitTax = input;
  }

  public void setTotal(double input) {
    mTotal = input;
  }

  public void setFactor(double input) {
    mFactor = input;
  }

  public void setGrossLBS(double input) {
    mGrossLBS = input;
  }

  public void setTareLBS(double input) {
    mTareLBS = input;
  }

  public void setDeductLBS(double input) {
    mDeductLBS = input;
  }

  public void setNetLBS(double input) {
    mNetLBS = input;
  }

  public void setProductTaxable(boolean input) {
    mProductTaxable = input;
  }

  public void setTierChangedBy(boolean input) {
    mTierChangedBy = input;
  }

  public void setPricePerUOMChangedBy(boolean input) {
    mPricePerUOMChangedBy = input;
  }

  public void setUnitsChangedBy(boolean input) {
    mUnitsChangedBy = input;
  }

  public void setIsTruckScaleWeighed(boolean input) {
    mIsTruckScaleWeighed = input;
  }

  public void setIsFloorScaleWeighed(boolean input) {
    mIsFloorScaleWeighed = input;
  }

  public void setIsBasedOnNetTons(boolean input) {
    mIsBasedOnNetTons = input;
  }

  public void setPayByCheck(boolean input) {
    mPayByCheck = input;
  }

  public void setReconciled(boolean input) {
    mReconciled = input;
  }

  public void setInventoried(boolean input) {
    mInventoried = input;
  }

  public void setGrossLBSModified(boolean input) {
    mGrossLBSModified = input;
  }

  public void setTareLBSModified(boolean input) {
    mTareLBSModified = input;
  }

  public void setDeductLBSModified(boolean input) {
    mDeductLBSModified = input;
  }
  
  /**
   * Unlike the JSON constructor, this leaves slots beyond the parts found at their current values.
   * For example, on a detail holding x,y,z, the input "a" or "a,," gives a,y,z, since trailing
   * empty parts are dropped. The input must not be null, because split is called on it.
   */
  public void setGrossSnapshots(String input) {
    String[] temp = input.split(",");
    
    if (temp.length > 0) {
      mGrossSnapshot1 = temp[0];
      
      if (temp.length > 1) {
        mGrossSnapshot2 = temp[1];

        if (temp.length > 2) {
          mGrossSnapshot3 = temp[2];
        }
      }
    }
  }
  
  /**
   * Follows setGrossSnapshots: missing or trailing-empty parts leave the existing tare snapshots
   * unchanged.
   */
  public void setTareSnapshots(String input) {
    String[] temp = input.split(",");
    
    if (temp.length > 0) {
      mTareSnapshot1 = temp[0];
      
      if (temp.length > 1) {
        mTareSnapshot2 = temp[1];

        if (temp.length > 2) {
          mTareSnapshot3 = temp[2];
        }
      }
    }
  }
  
  /**
   * Null or empty input, or a position outside 0 to 2, is ignored without any signal, so this
   * method cannot clear a slot back to an empty string.
   */
  public void setGrossSnapshot(String input, int position) {
    if (input != null && !input.equals("") && position >= 0 && position < 3) {
      switch (position) {
        case 0:
          mGrossSnapshot1 = input;
          break;
        case 1:
          mGrossSnapshot2 = input;
          break;
        case 2:
          mGrossSnapshot3 = input;
          break;
      }
    }
  }
  
  /**
   * Uses the same guard as setGrossSnapshot, so null, empty or out-of-range input changes nothing.
   */
  public void setTareSnapshot(String input, int position) {
    if (input != null && !input.equals("") && position >= 0 && position < 3) {
      switch (position) {
        case 0:
          mTareSnapshot1 = input;
          break;
        case 1:
          mTareSnapshot2 = input;
          break;
        case 2:
          mTareSnapshot3 = input;
          break;
      }
    }
  }
  
  public void setCubicYards(double input) {
    mCubicYards = input;
  }
}
