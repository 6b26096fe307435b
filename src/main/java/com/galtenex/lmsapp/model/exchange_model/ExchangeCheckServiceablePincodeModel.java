/*
 * Reply to a pincode check. pincode_status carries the served flag as a string, not a boolean, so
 * callers compare its text; city_id and city_name give the city. All three start empty and are
 * public as well as having accessors.
 */
package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

/**
 * Whether a pincode is served for home inspection ("true" when it is), and its city.
 */
public class ExchangeCheckServiceablePincodeModel extends Model {

    public String getPincode_status() {
        return pincode_status;
    }

    public void setPincode_status(String pincode_status) {
        this.pincode_status = pincode_status;
    }

    /**
     * Compared as text, so a different case or spelling of the served value reads as not served.
     */
    public String pincode_status = "";

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String city_id = "";

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String city_name = "";
}
