/*
 * Carries a lead id, a status string and a message as plain settable fields on top of Model.
 */
package com.galtenex.lmsapp.model;

public class CruxCancelAppointmentApiModel extends Model {
    private String leadId;
    private String statusStr;
    private String message;

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * Overrides Model's message accessors so both read and write this class's own message field
     * instead of going up to Model.
     */
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }
}
