package com.galtenex.lmsapp.model;

/**
 * Reply to marking a lead as favourite or not.
 */
public class LeadFavoriteModel extends Model {
    private boolean success;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
