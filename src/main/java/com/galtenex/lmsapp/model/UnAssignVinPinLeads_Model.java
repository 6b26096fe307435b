/*
 * Holds one lead record as plain values: customer contact, car brand and model, test-drive
 * details, integer status codes and dates kept as text, each behind its own getter and setter.
 * Values arrive either all at once through the 38-argument constructor or one at a time through
 * setters after the empty constructor. An instance can also carry a list of further instances of
 * the same class in vin_list, which only its setter fills. No method computes, converts or checks
 * anything; each accessor reads or writes exactly one field.
 */
package com.galtenex.lmsapp.model;

import java.util.ArrayList;

public class UnAssignVinPinLeads_Model extends Model {
    /**
     * The only private field, and the only one the full constructor skips; it stays null until
     * setVin_list runs, and since its elements are this same class, each element can carry its own
     * nested list.
     */
    private ArrayList<UnAssignVinPinLeads_Model> vin_list;
    /**
     * Fields without a modifier are package-private, so other classes in this package can read and
     * write them directly, bypassing the setters.
     */
    String brand, model, booking_name, model_link_rewrite, booking_date, test_drive_address;
    int lms_key;
    /**
     * All booleans default to false, so an object built with the empty constructor reports is_new,
     * is_hot, isRemoved and is_applead as false rather than as unknown.
     */
    boolean is_new, is_hot,isRemoved;
    /**
     * carVariantId is kept as a String while lms_key, salesOfficerId and testdrive_carInventoryId
     * are ints; every date in this class, such as testdrive_carScheduledDate, is a String stored
     * exactly as given, with no parsing or format check.
     */
    String carVariantId, testdrive_carScheduledDate;
    int previousStatus;
    String mobile_no, emailid;
    int followUpStatus;
    String customer_name, retail_date;
    /**
     * Status and slot values are plain ints with no range check; any int a setter or the
     * constructor receives is stored unchanged, and 0 is both the default and a value a caller may
     * set.
     */
    int testdrive_status, testdrive_slotTime, current_status;
    String last_updated_date,city_link_rewrite;
    boolean is_applead;

    String dseName;
    /**
     * pincode is held as an int, so it keeps no leading zeros and reads 0 when never set.
     */
    int salesOfficerId,testdrive_carInventoryId,pincode;

    public String getDseName() {
        return dseName;
    }

    public void setDseName(String dseName) {
        this.dseName = dseName;
    }

    public int getSalesOfficerId() {
        return salesOfficerId;
    }

    public void setSalesOfficerId(int salesOfficerId) {
        this.salesOfficerId = salesOfficerId;
    }

    public int getTestdrive_carInventoryId() {
        return testdrive_carInventoryId;
    }

    public void setTestdrive_carInventoryId(int testdrive_carInventoryId) {
        this.testdrive_carInventoryId = testdrive_carInventoryId;
    }

    public int getPincode() {
        return pincode;
    }

    public void setPincode(int pincode) {
        this.pincode = pincode;
    }

    public String getLast_Schedule_Date() {
        return last_Schedule_Date;
    }

    public void setLast_Schedule_Date(String last_Schedule_Date) {
        this.last_Schedule_Date = last_Schedule_Date;
    }

    /**
     * lead_current_Status is a separate field from current_status; setting one never changes the
     * other.
     */
    public int getLead_current_Status() {
        return lead_current_Status;
    }

    public void setLead_current_Status(int lead_current_Status) {
        this.lead_current_Status = lead_current_Status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getBuying_days() {
        return buying_days;
    }

    public void setBuying_days(int buying_days) {
        this.buying_days = buying_days;
    }

    public String getDseMobileNumber() {
        return dseMobileNumber;
    }

    public void setDseMobileNumber(String dseMobileNumber) {
        this.dseMobileNumber = dseMobileNumber;
    }

    /**
     * These fields are declared below the methods that use them; Java resolves field names across
     * the whole class body, so the order has no effect.
     */
    String last_Schedule_Date;
    int lead_current_Status;
    String address;
    int buying_days;
    String dseMobileNumber;
    String cityname,brand_link_rewrite;
    String start_date;

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getBrand_link_rewrite() {
        return brand_link_rewrite;
    }

    public void setBrand_link_rewrite(String brand_link_rewrite) {
        this.brand_link_rewrite = brand_link_rewrite;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    String scheduled_date;
    String colorCode;

    public String getScheduled_date() {
        return scheduled_date;
    }

    public void setScheduled_date(String scheduled_date) {
        this.scheduled_date = scheduled_date;
    }

    /**
     * Boolean getters are named after the field itself, as is_new(), while the setter adds a set
     * prefix, as setIs_new; code calling them must use these exact names.
     */
    public boolean is_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public boolean is_hot() {
        return is_hot;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setIsRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    public boolean is_applead() {
        return is_applead;
    }

    public void setIs_applead(boolean is_applead) {
        this.is_applead = is_applead;
    }

    /**
     * Leaves every field at its Java default: null for Strings and vin_list, 0 for ints, false for
     * booleans; values must then come through the setters.
     */
    public UnAssignVinPinLeads_Model() {

    }

    /**
     * Takes 38 values by position and copies each into the field of the same name. The order
     * differs from the field declarations and has runs of adjacent same-typed parameters, such as
     * mobile_no and emailid or salesOfficerId and testdrive_carInventoryId, so swapping two of
     * them still compiles and silently stores values in the wrong fields.
     */
    public UnAssignVinPinLeads_Model(String brand, String model, String booking_name, String model_link_rewrite, String booking_date, int lms_key, boolean is_new, boolean is_hot, boolean isRemoved, String test_drive_address, String carVariantId, String testdrive_carScheduledDate, int previousStatus, String mobile_no, String emailid, int followUpStatus, String customer_name, String retail_date, int testdrive_status, int testdrive_slotTime, int current_status, String last_updated_date,  String city_link_rewrite, boolean is_applead, String dseName, int salesOfficerId, int testdrive_carInventoryId, int pincode, String last_Schedule_Date, int lead_current_Status, String address, int buying_days, String dseMobileNumber,String cityname,String brand_link_rewrite,String start_date,String scheduled_date,String colorCode) {
        this.brand = brand;
        this.model = model;
        this.booking_name = booking_name;
        this.model_link_rewrite = model_link_rewrite;
        this.booking_date = booking_date;
        this.lms_key = lms_key;
        this.is_new = is_new;
        this.is_hot = is_hot;
        this.isRemoved = isRemoved;
        this.test_drive_address = test_drive_address;
        this.carVariantId = carVariantId;
        this.testdrive_carScheduledDate = testdrive_carScheduledDate;
        this.previousStatus = previousStatus;
        this.mobile_no = mobile_no;
        this.emailid = emailid;
        this.followUpStatus = followUpStatus;
        this.customer_name = customer_name;
        this.retail_date = retail_date;
        this.testdrive_status = testdrive_status;
        this.testdrive_slotTime = testdrive_slotTime;
        this.current_status = current_status;
        this.last_updated_date = last_updated_date;
        this.city_link_rewrite = city_link_rewrite;
        this.is_applead = is_applead;
        this.dseName = dseName;
        this.salesOfficerId = salesOfficerId;
        this.testdrive_carInventoryId = testdrive_carInventoryId;
        this.pincode = pincode;
        this.last_Schedule_Date = last_Schedule_Date;
        this.lead_current_Status = lead_current_Status;
        this.address = address;
        this.buying_days = buying_days;
        this.dseMobileNumber = dseMobileNumber;
        this.cityname = cityname;
        this.brand_link_rewrite = brand_link_rewrite;
        this.start_date = start_date;
        this.scheduled_date = scheduled_date;
        this.colorCode = colorCode;

    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the returned list
     * changes this object's contents; returns null if no list was set.
     */
    public ArrayList<UnAssignVinPinLeads_Model> getVin_list() {
        return vin_list;
    }

    /**
     * Keeps a reference to the caller's list rather than copying it, so later changes the caller
     * makes to that list show through getVin_list.
     */
    public void setVin_list(ArrayList<UnAssignVinPinLeads_Model> vin_list) {
        this.vin_list = vin_list;
    }


    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBooking_name() {
        return booking_name;
    }

    public void setBooking_name(String booking_name) {
        this.booking_name = booking_name;
    }

    public String getModel_link_rewrite() {
        return model_link_rewrite;
    }

    public void setModel_link_rewrite(String model_link_rewrite) {
        this.model_link_rewrite = model_link_rewrite;
    }

    public String getBooking_date() {
        return booking_date;
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }

    public int getLms_key() {
        return lms_key;
    }

    public void setLms_key(int lms_key) {
        this.lms_key = lms_key;
    }

    public String getTest_drive_address() {
        return test_drive_address;
    }

    public void setTest_drive_address(String test_drive_address) {
        this.test_drive_address = test_drive_address;
    }

    public String getCarVariantId() {
        return carVariantId;
    }

    public void setCarVariantId(String carVariantId) {
        this.carVariantId = carVariantId;
    }

    public String getTestdrive_carScheduledDate() {
        return testdrive_carScheduledDate;
    }

    public void setTestdrive_carScheduledDate(String testdrive_carScheduledDate) {
        this.testdrive_carScheduledDate = testdrive_carScheduledDate;
    }

    public int getPreviousStatus() {
        return previousStatus;
    }

    public void setPreviousStatus(int previousStatus) {
        this.previousStatus = previousStatus;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public int getFollowUpStatus() {
        return followUpStatus;
    }

    public void setFollowUpStatus(int followUpStatus) {
        this.followUpStatus = followUpStatus;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getRetail_date() {
        return retail_date;
    }

    public void setRetail_date(String retail_date) {
        this.retail_date = retail_date;
    }

    public int getTestdrive_status() {
        return testdrive_status;
    }

    public void setTestdrive_status(int testdrive_status) {
        this.testdrive_status = testdrive_status;
    }

    public int getTestdrive_slotTime() {
        return testdrive_slotTime;
    }

    public void setTestdrive_slotTime(int testdrive_slotTime) {
        this.testdrive_slotTime = testdrive_slotTime;
    }

    public int getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(int current_status) {
        this.current_status = current_status;
    }

    public String getLast_updated_date() {
        return last_updated_date;
    }

    public void setLast_updated_date(String last_updated_date) {
        this.last_updated_date = last_updated_date;
    }


    public String getCity_link_rewrite() {
        return city_link_rewrite;
    }

    public void setCity_link_rewrite(String city_link_rewrite) {
        this.city_link_rewrite = city_link_rewrite;
    }
}
