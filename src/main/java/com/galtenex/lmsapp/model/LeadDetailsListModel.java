/*
 * Plain holder for four lead strings, with a getter and a setter per field and no other logic. It
 * does not extend Model, so it carries none of Model's members.
 */
package com.galtenex.lmsapp.model;

@SuppressWarnings("unused")
public class LeadDetailsListModel {
    private String leadText;
    private String leadName;
    private String leadMobileNumber;
    private String presentFallowUpStatus;

    public String getLeadName() {
        return leadName;
    }

    public void setLeadName(String leadName) {
        this.leadName = leadName;
    }

    public String getLeadMobileNumber() {
        return leadMobileNumber;
    }

    public void setLeadMobileNumber(String leadMobileNumber) {
        this.leadMobileNumber = leadMobileNumber;
    }

    public String getLeadText() {
        return leadText;
    }

    public void setLeadText(String leadText) {
        this.leadText = leadText;
    }

    public String getPresentFallowUpStatus() {
        return presentFallowUpStatus;
    }

    public void setPresentFallowUpStatus(String presentFallowUpStatus) {
        this.presentFallowUpStatus = presentFallowUpStatus;
    }
}
