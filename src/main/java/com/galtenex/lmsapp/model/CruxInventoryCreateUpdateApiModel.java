package com.galtenex.lmsapp.model;

/**
 * Reply to creating, updating or changing the availability of a test-drive car. setStatus(String)
 * keeps the server's text; Model's boolean status says whether it succeeded.
 */
public class CruxInventoryCreateUpdateApiModel extends Model {
    private String inventoryId;
    private String statusStr;

    public String getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setStatus(String status) {
        this.statusStr = status;
    }
}
