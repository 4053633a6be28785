/*
 * Checks the VIN helpers, which strip a scanned prefix and validate check digits. It then checks
 * how a VinDescription renders its text, clones and copies, and deletes its image files.
 */
package com.bellazo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellazo.common.model.vin.VinDescription;

import java.io.File;

import org.junit.Test;

/** The VIN helpers. */
public class VinTest {

	@Test
	public void scannedVinsAreStrippedAndCheckDigitsValidated() {
		// A leading "I" before the 17 characters is dropped, while a VIN that is already clean
		// comes back unchanged.
		assertEquals("1HGCM82633A004352", VinUtilities.stripVin("I1HGCM82633A004352"));
		assertEquals("1HGCM82633A004352", VinUtilities.stripVin("1HGCM82633A004352"));

		// Each rejected VIN alters a valid one: the ninth character changes (3 to 4, X to 1), the
		// last character is cut, or a zero becomes the letter O. The second valid VIN shows that X
		// is accepted in the ninth place.
		assertTrue(VinUtilities.validateVIN("1HGCM82633A004352"));
		assertTrue(VinUtilities.validateVIN("1M8GDM9AXKP042788"));
		assertFalse(VinUtilities.validateVIN("1HGCM82643A004352"));
		assertFalse(VinUtilities.validateVIN("1M8GDM9A1KP042788"));
		assertFalse(VinUtilities.validateVIN("1HGCM82633A00435"));
		assertFalse(VinUtilities.validateVIN("1HGCM82633A0O4352"));
	}

	@Test
	public void descriptionIsDescribedClonedCopiedAndItsImagesDeleted() throws Exception {
		VinDescription vin = new VinDescription();
		vin.setVinString("1HGCM82633A004352");
		// The text leaves out the literal "null" make and the "No VIN" year. A title of "true"
		// renders N while "YES" renders Y, and each part is followed by a space.
		vin.setMakeString("null");
		vin.setModelString("Civic");
		vin.setYearString("No VIN");
		vin.setTitleString("true");
		vin.setColorString("Blue");
		assertEquals("Civic N Blue ", vin.descToString());
		vin.setMakeString("Honda");
		vin.setYearString("2003");
		vin.setTitleString("YES");
		assertEquals("Honda Civic 2003 Y Blue ", vin.descToString());

		File image = File.createTempFile("vin", ".jpg");
		vin.getVinImageFiles().add(image);
		// This second file never exists, so cloning, copying and deleting must all get through a
		// missing image without failing.
		vin.getVinImageFiles().add(new File(image.getParentFile(), image.getName() + ".gone"));
		VinDescription clone = vin.clone();
		VinDescription copy = new VinDescription();
		copy.copy(vin);
		assertEquals("(2) Honda Civic 2003 Y Blue ", clone.toString());
		assertEquals(vin.getVinString(), copy.getVinString());
		assertEquals(vin.toString(), copy.toString());

		// Deleting through the clone removes the real file and leaves the original's list empty,
		// so the clone does not keep a separate image list.
		clone.deleteImages();
		assertFalse(image.exists());
		assertTrue(vin.getVinImageFiles().isEmpty());
	}
}
