/*
 * Validates mobile numbers against a whole-string regex; a null number throws
 * NullPointerException.
 */
package com.soltezo.ucheuxinglibs.util;

public class OtherUtils {

    /** A mobile number here is 11 digits starting with 1. */
    public static boolean isMobileNumber(String number) {
        return number.matches("1\\d{10}");
    }
}
