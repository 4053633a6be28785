package com.bellazo.common.util;

public class VinUtilities {

  public static String stripVin(String vin) { // strip leading 'I' from VIN if present
    // An empty string throws here, since charAt(0) is read without a length check.
    return (vin.charAt(0) == 'I' || vin.charAt(0) == 'i') ? vin.substring(1) : vin;
  } // stripVin

  public static boolean validateVIN(String vin) {  // validate check digit
    // Lowercasing lets letters index the transliteration table from 'a', and lets an uppercase X
    // check digit match "x".
    vin = vin.toLowerCase();
    if (! vin.matches("^[^\\Wioq_]{17}$"))   // did not pass regex 17 character VIN test
    {
        System.out.println("vininfo did not pass regex");
        return false;
    }

    // Position 9 weighs 0, so the check digit never counts toward its own sum.
    int[] weights = {8,7,6,5,4,3,2,10,0,9,8,7,6,5,4,3,2}; // weighting table
    int[] transliterations = {1,2,3,4,5,6,7,8,0,1,2,3,4,5,0,7,0,9,2,3,4,5,6,7,8,9}; // transliteration table
    String checkdigit = ".";  // initialize to invalid character
 
    int sum = 0;
    int temp = 0;
    for (int i = 0; i < vin.length(); i++) {
      temp = vin.charAt(i);
      if (temp < (0x3a)) {    // 0x3a is ascii ':', the character right after '9'
        sum += (temp - 0x30) * weights[i];
        System.out.println("vinsum.num " + sum);
      }
      else {
        sum += transliterations[temp - (0x61)] * weights[i];
        System.out.println("vinsum.chr " + sum);
      }
    }       // for

    checkdigit = String.valueOf(sum % 11);
    // A remainder of 10 is written as "x"; a sum of 351 gives 351 % 11 = 10.
    if (checkdigit.equals("10")) {
      checkdigit = "x";
    }       // if
    System.out.println("vininfo checkdigit: " + checkdigit + " ... VIN[8]: " + vin.substring(8,9));
    return checkdigit.equals(vin.substring(8,9));
  }      // validateVIN
}
