/*
 * Holds the details of one test-drive slot: the customer's name, number and address, the lead id
 * and sub-status, the scheduled date and slot time, and a follow-up status. It also holds the
 * model, a tdDseName value, an address, and the last and next scheduled dates. Every field is a
 * String stored as given with no parsing, so dates and times keep whatever format the caller
 * supplies. MyTestDriveModel and TestDriveScheduleModel each hold up to five of these, one per
 * slot.
 */
package com.galtenex.lmsapp.model;

public class TDScheduleSlotDataModel {

    private String tdCustomerName;
    private String tdCustomerNumber;
    /**
     * tdCustomerAddress and tdAddress are separate fields with their own accessors, so setting one
     * does not fill the other.
     */
    private String tdCustomerAddress;
    private String tdLeadId;
    private String tdSubStatus;

    private String tdScheduledDate;
    private String tdSlotTime;
    /**
     * This follow-up status is text, while ScheduleCard's is an int, so values moved between the
     * two need converting.
     */
    private String followUpStatus;

    private String tdModel;
    private String tdDseName;
    private String tdAddress;

    private String tdLastScheduledDate;

    public String getTdNextScheduledDate() {
        return tdNextScheduledDate;
    }

    public void setTdNextScheduledDate(String tdNextScheduledDate) {
        this.tdNextScheduledDate = tdNextScheduledDate;
    }

    /**
     * Declared after its accessors, which Java allows. Like every other field here, it stays null
     * until set.
     */
    private String tdNextScheduledDate;

    public String getTdLastScheduledDate() {
        return tdLastScheduledDate;
    }

    public void setTdLastScheduledDate(String tdLastScheduledDate) {
        this.tdLastScheduledDate = tdLastScheduledDate;
    }

    public String getTdAddress() {
        return tdAddress;
    }

    public void setTdAddress(String tdAddress) {
        this.tdAddress = tdAddress;
    }

    public String getTdDseName() {
        return tdDseName;
    }

    public void setTdDseName(String tdDseName) {
        this.tdDseName = tdDseName;
    }

    public String getTdModel() {
        return tdModel;
    }

    public void setTdModel(String tdModel) {
        this.tdModel = tdModel;
    }

    public String getTdLeadId() {
        return tdLeadId;
    }

    public void setTdLeadId(String tdLeadId) {
        this.tdLeadId = tdLeadId;
    }

    public String getTdScheduledDate() {
        return tdScheduledDate;
    }

    public void setTdScheduledDate(String tdScheduledDate) {
        this.tdScheduledDate = tdScheduledDate;
    }

    public String getTdSlotTime() {
        return tdSlotTime;
    }

    public void setTdSlotTime(String tdSlotTime) {
        this.tdSlotTime = tdSlotTime;
    }

    public String getTdCustomerName() {
        return tdCustomerName;
    }

    public void setTdCustomerName(String tdCustomerName) {
        this.tdCustomerName = tdCustomerName;
    }

    public String getTdCustomerNumber() {
        return tdCustomerNumber;
    }

    public void setTdCustomerNumber(String tdCustomerNumber) {
        this.tdCustomerNumber = tdCustomerNumber;
    }

    public String getTdCustomerAddress() {
        return tdCustomerAddress;
    }

    public void setTdCustomerAddress(String tdCustomerAddress) {
        this.tdCustomerAddress = tdCustomerAddress;
    }

    public String getFollowUpStatus() {
        return followUpStatus;
    }

    public void setFollowUpStatus(String followUpStatus) {
        this.followUpStatus = followUpStatus;
    }

    public String getTdSubStatus() {
        return tdSubStatus;
    }

    public void setTdSubStatus(String tdSubStatus) {
        this.tdSubStatus = tdSubStatus;
    }
}
