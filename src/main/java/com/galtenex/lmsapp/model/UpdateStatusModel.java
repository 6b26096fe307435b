package com.galtenex.lmsapp.model;

/**
 * Reply to a lead status update; the status is the server's text.
 */
public class UpdateStatusModel extends Model {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
