/*
 * Pair of strings, pincode and address, for one chosen place. Both start empty and are public
 * fields with accessors, so either way of writing changes the same value.
 */
package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

/**
 * The pincode and address of a chosen place.
 */
public class ExchangePincodeModel extends Model {

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String pincode = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String address = "";
}
