/*
 * Holds the text fields that describe one vehicle identification record, plus a list of image
 * files, and renders them as a short one-line summary. descToString joins make, model, year, title
 * flag and color, skipping absent values, and toString puts the image count in front. clone and
 * copy transfer every field but hand over the same image list object, so deleteImages called
 * through either instance empties the list both of them see.
 */
package com.bellazo.common.model.vin;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VinDescription implements Cloneable {
	protected String mVinString;
	protected String mMakeString;
	protected String mModelString;
	protected String mYearString;
	protected String mTitleString;
	protected String mColorString;
	/**
	 * Starts empty rather than null; setVinImageFiles stores whatever reference it is given,
	 * including null, which toString tolerates but deleteImages does not.
	 */
	protected List<File> mVinImageFiles = new ArrayList<File>();

	public String getVinString() {
		return mVinString;
	}

	public String getMakeString() {
		return mMakeString;
	}

	public String getModelString() {
		return mModelString;
	}

	public String getYearString() {
		return mYearString;
	}

	public String getTitleString() {
		return mTitleString;
	}

	public String getColorString() {
		return mColorString;
	}

	public List<File> getVinImageFiles() {
		return mVinImageFiles;
	}

	public void setVinString(String string) {
		mVinString = string;
	}

	public void setMakeString(String string) {
		mMakeString = string;
	}

	public void setModelString(String string) {
		mModelString = string;
	}

	public void setYearString(String string) {
		mYearString = string;
	}

	public void setTitleString(String string) {
		mTitleString = string;
	}

	public void setColorString(String string) {
		mColorString = string;
	}

	public void setVinImageFiles(List<File> vinImageFiles) {
		mVinImageFiles = vinImageFiles;
	}

	/**
	 * Synchronized on this instance; every entry is removed from the list whether or not its file
	 * still existed, so the list always ends empty.
	 */
	public synchronized void deleteImages() {
		for (Iterator<File> iterator = mVinImageFiles.iterator(); iterator.hasNext();) {
			File imageFile = iterator.next();
			if (imageFile.exists()) {
				imageFile.delete();
			}
			iterator.remove();
		}
	}

	/**
	 * Converts VIN description to a string with only a short description of make, model, year, title and color.
	 * 
	 * @return a concatenated string containing a short description of make, model, color, etc. of the VIN
	 */
	public String descToString() {
		// Each kept value is followed by one space, so the result ends with a trailing space; for
		// example make Mk, model "null", year "No VIN", title Y and color Red give "Mk Y Red ",
		// and all-null fields give an empty string.
		String descString = "";
		if (mMakeString != null && !mMakeString.equals("null")) {
			descString = descString + mMakeString + " ";
		}
		if (mModelString != null && !mModelString.equals("null")) {
			descString = descString + mModelString + " ";
		}
		// The year is skipped when null or exactly "No VIN"; any other value is appended as is.
		if (mYearString != null && !mYearString.equals("No VIN")) {
			descString = descString + mYearString + " ";
		}
		if (mTitleString != null && !mTitleString.equals("null")) {
			// Title collapses to a single flag: exactly TRUE, YES or Y (case-sensitive) gives Y,
			// and any other present value, such as true or N, gives N.
			if (mTitleString.equals("TRUE") || mTitleString.equals("YES") || mTitleString.equals("Y")) {
				descString = descString + "Y ";
			} else {
				descString = descString + "N ";
			}
		}
		if (mColorString != null && !mColorString.equals("null")) {
			descString = descString + mColorString + " ";
		}

		return descString;
	}

	@Override
	public String toString() {
		String returnString = "";
		// A null list skips the count prefix; with two files the result looks like "(2) Mk Y Red
		// ".
		if (mVinImageFiles != null) {
			returnString += "(" + mVinImageFiles.size() + ") ";
		}
		returnString += descToString();
		return returnString;
	}

	@Override
	public VinDescription clone() throws CloneNotSupportedException {
		super.clone();
		VinDescription vinDescription = new VinDescription();
		vinDescription.mVinString = mVinString;
		vinDescription.mMakeString = mMakeString;
		vinDescription.mModelString = mModelString;
		vinDescription.mYearString = mYearString;
		vinDescription.mTitleString = mTitleString;
		vinDescription.mColorString = mColorString;
		// The image list reference is shared, not copied, so adding or deleting images through the
		// clone changes this instance's list too.
		vinDescription.mVinImageFiles = mVinImageFiles;
		return vinDescription;
	}

	/**
	 * Overwrites every field from the argument and shares its image list; a null argument throws
	 * NullPointerException.
	 */
	public void copy(VinDescription vinDescription) {
		mVinString = vinDescription.mVinString;
		mMakeString = vinDescription.mMakeString;
		mModelString = vinDescription.mModelString;
		mYearString = vinDescription.mYearString;
		mTitleString = vinDescription.mTitleString;
		mColorString = vinDescription.mColorString;
		mVinImageFiles = vinDescription.mVinImageFiles;
	}
}
