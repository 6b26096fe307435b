/*
 * Carries a status, a message and three request counts through plain accessors, keeping its own
 * private message field in place of the getMessage and setMessage it overrides from Model.
 */
package com.galtenex.lmsapp.model;

public class VinPinAssignedModel extends Model {

    private String message;
    /**
     * Each count defaults to 0 and is stored as given; nothing keeps pending_request plus
     * vin_alloted equal to total_requested.
     */
    private  int pending_request;
    private  int vin_alloted;
    private  int total_requested;
    private  String status;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    public int getPending_request() {
        return pending_request;
    }

    public void setPending_request(int pending_request) {
        this.pending_request = pending_request;
    }

    public int getVin_alloted() {
        return vin_alloted;
    }

    public void setVin_alloted(int vin_alloted) {
        this.vin_alloted = vin_alloted;
    }

    public int getTotal_requested() {
        return total_requested;
    }

    public void setTotal_requested(int total_requested) {
        this.total_requested = total_requested;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
