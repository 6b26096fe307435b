package com.galtenex.lmsapp.model;

/**
 * Whether customer numbers must be masked for this user.
 */
public class MaskingPermissionModel extends Model {
    private String status;
    private boolean mask;

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isMask() {
        return mask;
    }

    public void setMask(boolean mask) {
        this.mask = mask;
    }
}
