package com.galtenex.lmsapp.model;

/**
 * Reply to setting a lead's hot score (hot, warm or cold).
 */
public class LeadHotScoreModel extends Model {
    private boolean success;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
