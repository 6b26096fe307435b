/*
 * Carries a text status and an integer lms_key through plain accessors; until set, the status is
 * null and lms_key is 0.
 */
package com.galtenex.lmsapp.model;

public class UpdatePersonelInfoModel extends Model {
    private String statusPersonalInfo;
    private int lms_key;

    public String getStatusPersonalInfo() {
        return statusPersonalInfo;
    }

    public void setStatusPersonalInfo(String statusPersonalInfo) {
        this.statusPersonalInfo = statusPersonalInfo;
    }

    public int getLms_key() {
        return lms_key;
    }

    public void setLms_key(int lms_key) {
        this.lms_key = lms_key;
    }
}
