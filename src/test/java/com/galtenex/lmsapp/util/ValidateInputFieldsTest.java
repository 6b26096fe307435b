package com.galtenex.lmsapp.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidateInputFieldsTest {

    @Test
    public void mobileNumberIsTenDigitsStartingSixToNine() {
        assertTrue(ValidateInputFields.isMobileNumberValid("9876543210"));
        assertTrue(ValidateInputFields.isMobileNumberValid("6000000000"));
        assertFalse(ValidateInputFields.isMobileNumberValid("5876543210"));
        assertFalse(ValidateInputFields.isMobileNumberValid("987654321"));
        assertFalse(ValidateInputFields.isMobileNumberValid("+919876543210"));
        assertFalse(ValidateInputFields.isMobileNumberValid(""));
    }

    @Test
    public void emailNeedsNameAtDomain() {
        assertTrue(ValidateInputFields.isEmailValid("sales@dealer.example"));
        assertFalse(ValidateInputFields.isEmailValid("sales.dealer.example"));
        assertFalse(ValidateInputFields.isEmailValid("sales@"));
    }
}
