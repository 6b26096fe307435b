/*
 * Plain record of one test-drive car. It holds ids, model and variant, registration, a text
 * location with latitude and longitude, comments, an unavailability window, and a last-updated
 * stamp. For each of four days it keeps two parallel strings: the booked slot numbers and the lead
 * ids. Every value is a string or boolean set through its own setter, and no field is derived from
 * another. The booleans default to false and the strings to null until set.
 */
package com.galtenex.lmsapp.model;

/**
 * A test-drive car of the dealer's inventory: model, variant, registration, location, the dates it
 * is unavailable, and for each of the next four days the booked slot numbers and their lead ids.
 */
public class TestDriveInventoryItemModel {
    /**
     * inventoryId, dealerId and optId are held as strings, not numbers, so they compare as text.
     */
    private String inventoryId;
    private String dealerId;
    private String optId;
    private String modelName;
    private String variantName;
    private String registrationNumber;
    private String location;
    /**
     * Latitude and longitude are strings; a caller placing the car on a map must parse them to
     * numbers first and handle a null or non-numeric value.
     */
    private String latitude;
    private String longitude;
    private String comments;
    /**
     * Start and end of the period the car cannot be booked, kept as two unparsed strings; this
     * class does not check that the end follows the start.
     */
    private String unavailableStartDate;
    private String unavailableEndDate;
    private String lastupdatedDate;
    /**
     * Defaults to false until setAvailable is called.
     */
    private boolean available;
    /**
     * Booked slot numbers for day one as a single string; day2Slots to day4Slots hold the
     * following days in the same way, one field per day.
     */
    private String day1Slots;
    private String day2Slots;
    private String day3Slots;
    private String day4Slots;
    /**
     * Lead ids for day one's bookings; each day's lead ids sit in their own field, apart from that
     * day's slots, so nothing here keeps the two strings in step and updating one leaves the other
     * unchanged.
     */
    private String day1LeadIds;
    private String day2LeadIds;
    private String day3LeadIds;
    private String day4LeadIds;
    /**
     * Defaults to false, so a new item reports its buttons hidden until the setter is called.
     */
    private boolean btnsVisible;

    public String getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getUnavailableStartDate() {
        return unavailableStartDate;
    }

    public void setUnavailableStartDate(String unavailableStartDate) {
        this.unavailableStartDate = unavailableStartDate;
    }

    public String getUnavailableEndDate() {
        return unavailableEndDate;
    }

    public void setUnavailableEndDate(String unavailableEndDate) {
        this.unavailableEndDate = unavailableEndDate;
    }

    public String getLastupdatedDate() {
        return lastupdatedDate;
    }

    public void setLastupdatedDate(String lastupdatedDate) {
        this.lastupdatedDate = lastupdatedDate;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getDay1Slots() {
        return day1Slots;
    }

    public void setDay1Slots(String day1Slots) {
        this.day1Slots = day1Slots;
    }

    public String getDay2Slots() {
        return day2Slots;
    }

    public void setDay2Slots(String day2Slots) {
        this.day2Slots = day2Slots;
    }

    public String getDay3Slots() {
        return day3Slots;
    }

    public void setDay3Slots(String day3Slots) {
        this.day3Slots = day3Slots;
    }

    public String getDay4Slots() {
        return day4Slots;
    }

    public void setDay4Slots(String day4Slots) {
        this.day4Slots = day4Slots;
    }

    public String getDay1LeadIds() {
        return day1LeadIds;
    }

    public void setDay1LeadIds(String day1LeadIds) {
        this.day1LeadIds = day1LeadIds;
    }

    public String getDay2LeadIds() {
        return day2LeadIds;
    }

    public void setDay2LeadIds(String day2LeadIds) {
        this.day2LeadIds = day2LeadIds;
    }

    public String getDay3LeadIds() {
        return day3LeadIds;
    }

    public void setDay3LeadIds(String day3LeadIds) {
        this.day3LeadIds = day3LeadIds;
    }

    public String getDay4LeadIds() {
        return day4LeadIds;
    }

    public void setDay4LeadIds(String day4LeadIds) {
        this.day4LeadIds = day4LeadIds;
    }

    public boolean isBtnsVisible() {
        return btnsVisible;
    }

    /**
     * The setter is named setIsBtnsVisible while the getter is isBtnsVisible, so callers must use
     * these exact names to write and read the same field.
     */
    public void setIsBtnsVisible(boolean btnsVisible) {
        this.btnsVisible = btnsVisible;
    }
}
