package com.galtenex.lmsapp.model;

/**
 * Reply to registering the device's push token. The status text is stored as a preference.
 */
public class GCMRegisterModel extends Model {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
