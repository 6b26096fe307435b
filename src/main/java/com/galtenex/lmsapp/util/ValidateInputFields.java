package com.galtenex.lmsapp.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Format checks for what the user types.
 */
public class ValidateInputFields {

    /**
     * An Indian mobile number: ten digits, the first one 6 to 9, without country code or spaces.
     */
    private static final Pattern MOBILE_NUMBER = Pattern.compile("[6-9][0-9]{9}");

    public static boolean isMobileNumberValid(String mobileNumber) {
        return mobileNumber != null && MOBILE_NUMBER.matcher(mobileNumber).matches();
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
