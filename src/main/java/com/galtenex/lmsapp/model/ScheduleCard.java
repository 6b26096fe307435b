/*
 * Holds one follow-up entry for a lead: its id, name, model, primary contact, time text and an
 * integer follow-up status. It can be built empty and filled through setters, or filled all at
 * once by the six-argument constructor.
 */
package com.galtenex.lmsapp.model;

public class ScheduleCard {

    /**
     * These fields have package access, so classes in this package can read and write them without
     * the setters.
     */
    String leadId, leadName, leadModel, primaryContact, time;
    int followUpStatus;

    public final static String KEY_PHONE = "phone";
    public final static String KEY_TIME = "time";

    public ScheduleCard() {

    }

    /**
     * The parameter order differs from the field order: followUpStatus comes fourth, before
     * primaryContact and time, so positional callers must match it.
     */
    public ScheduleCard(String leadId, String leadName, String leadModel, int followUpStatus, String primaryContact, String time) {
        this.leadId = leadId;
        this.leadName = leadName;
        this.leadModel = leadModel;
        this.followUpStatus = followUpStatus;
        this.primaryContact = primaryContact;
        this.time = time;
    }

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public String getLeadName() {
        return leadName;
    }

    public void setLeadName(String leadName) {
        this.leadName = leadName;
    }

    public String getLeadModel() {
        return leadModel;
    }

    public void setLeadModel(String leadModel) {
        this.leadModel = leadModel;
    }

    public int getFollowUpStatus() {
        return followUpStatus;
    }

    public void setFollowUpStatus(int followUpStatus) {
        this.followUpStatus = followUpStatus;
    }

    public String getPrimaryContact() {
        return primaryContact;
    }

    public void setPrimaryContact(String primaryContact) {
        this.primaryContact = primaryContact;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // The text includes only leadId, leadName, leadModel and followUpStatus; primaryContact
        // and time are left out.
        return "ScheduleCard{" +
                "leadId='" + leadId + '\'' +
                ", leadName='" + leadName + '\'' +
                ", leadModel='" + leadModel + '\'' +
                ", followUpStatus=" + followUpStatus +
                '}';
    }
}
