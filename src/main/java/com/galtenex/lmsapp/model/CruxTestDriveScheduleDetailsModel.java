/*
 * Holds one scheduled test drive as a flat record with a getter and a setter per field and no
 * logic. Nothing links the lead, customer, car, DSE, place and slot values beyond sitting in one
 * object. Ints and doubles read 0 and strings null until their setter is called.
 */
package com.galtenex.lmsapp.model;

/**
 * A scheduled test drive of a lead, as kept in the local database: customer, car, DSE, place and
 * slot, and the lead's status and sub-status.
 */
public class CruxTestDriveScheduleDetailsModel {
    /**
     * A separate int from leadId; this class does not keep the two in step.
     */
    private int id;
    private int leadId;
    private String customerName;
    /**
     * Held as a String, which keeps leading zeros and a plus sign that a numeric type would drop.
     */
    private String customerContactNo;
    private String customerAddress;
    private String carModelName;
    private String carVariantName;
    private String carRegNo;
    /**
     * inventoryId and dseId are text while leadId is an int, so matching across them needs a
     * conversion.
     */
    private String inventoryId;
    private String dseId;
    private String dseName;
    private String tdAddress;
    /**
     * Coordinates are doubles with 0 as the unset value, so a point at exactly 0,0 looks the same
     * as one never set.
     */
    private double latitude;
    private double longitude;
    /**
     * Date and slot time are stored as text with no format enforced, so ordering drives by them
     * needs parsing.
     */
    private String tdScheduledDate;
    private String tdScheduledSlotTime;
    /**
     * lastScheduledDate and nextScheduledDate are separate from tdScheduledDate; setting one
     * leaves the others unchanged.
     */
    private String lastScheduledDate;
    private String nextScheduledDate;
    /**
     * status and subStatus are the lead's codes, while tdSubStatus belongs to the test drive. All
     * three are plain ints that read 0 until set.
     */
    private int status;
    private int subStatus;
    private int tdSubStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeadId() {
        return leadId;
    }

    public void setLeadId(int leadId) {
        this.leadId = leadId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerContactNo() {
        return customerContactNo;
    }

    public void setCustomerContactNo(String customerContactNo) {
        this.customerContactNo = customerContactNo;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarVariantName() {
        return carVariantName;
    }

    public void setCarVariantName(String carVariantName) {
        this.carVariantName = carVariantName;
    }

    public String getCarRegNo() {
        return carRegNo;
    }

    public void setCarRegNo(String carRegNo) {
        this.carRegNo = carRegNo;
    }

    public String getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public String getDseId() {
        return dseId;
    }

    public void setDseId(String dseId) {
        this.dseId = dseId;
    }

    public String getDseName() {
        return dseName;
    }

    public void setDseName(String dseName) {
        this.dseName = dseName;
    }

    public String getTdAddress() {
        return tdAddress;
    }

    public void setTdAddress(String tdAddress) {
        this.tdAddress = tdAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTdScheduledDate() {
        return tdScheduledDate;
    }

    public void setTdScheduledDate(String tdScheduledDate) {
        this.tdScheduledDate = tdScheduledDate;
    }

    public String getTdScheduledSlotTime() {
        return tdScheduledSlotTime;
    }

    public void setTdScheduledSlotTime(String tdScheduledSlotTime) {
        this.tdScheduledSlotTime = tdScheduledSlotTime;
    }

    public String getLastScheduledDate() {
        return lastScheduledDate;
    }

    public void setLastScheduledDate(String lastScheduledDate) {
        this.lastScheduledDate = lastScheduledDate;
    }

    public String getNextScheduledDate() {
        return nextScheduledDate;
    }

    public void setNextScheduledDate(String nextScheduledDate) {
        this.nextScheduledDate = nextScheduledDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public int getTdSubStatus() {
        return tdSubStatus;
    }

    public void setTdSubStatus(int tdSubStatus) {
        this.tdSubStatus = tdSubStatus;
    }
}
