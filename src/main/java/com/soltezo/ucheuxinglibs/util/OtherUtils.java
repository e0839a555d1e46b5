package com.soltezo.ucheuxinglibs.util;

public class OtherUtils {

    /** A mobile number here is 11 digits starting with 1. Null is not one. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1\\d{10}");
    }
}
