package com.galtenex.lmsapp.model;

/**
 * Reply to deleting a test-drive car. setStatus(String) keeps the server's text; Model's boolean
 * status says whether the delete succeeded.
 */
public class CruxDeleteInventoryApiModel extends Model {
    private String inventoryId;
    private String statusStr;

    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setStatus(String status) {
        this.statusStr = status;
    }
}
