/*
 * Holds one integer OTP value, which stays 0 until setCustomerOTP is called.
 */
package com.galtenex.lmsapp.model;

public class CruxFeedbackCustomerOTPModel extends Model {
    private int customerOTP = 0;

    public int getCustomerOTP() {
        return customerOTP;
    }

    public void setCustomerOTP(int customerOTP) {
        this.customerOTP = customerOTP;
    }
}
