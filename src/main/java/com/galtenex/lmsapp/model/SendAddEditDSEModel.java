package com.galtenex.lmsapp.model;

/**
 * Reply to adding or editing a DSE or TL: the user id the server gave.
 */
public class SendAddEditDSEModel extends Model {
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
