/*
 * Holds a user id, a site dealer id and a flag for detailed proforma generation.
 */
package com.galtenex.lmsapp.model;

public class DealerIDModel extends Model {
    /**
     * Public, so callers can read or write these two fields directly as well as through the
     * accessors.
     */
    public String userId;
    public String siteDealerId;
    /**
     * Package-private and false until set; its getter uses the get prefix rather than is.
     */
    boolean canGenerateDetailedProforma;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSiteDealerId() {
        return siteDealerId;
    }

    public void setSiteDealerId(String siteDealerId) {
        this.siteDealerId = siteDealerId;
    }

    public boolean getCanGenerateDetailedProforma() {
        return canGenerateDetailedProforma;
    }

    public void setCanGenerateDetailedProforma(boolean canGenerateDetailedProforma) {
        this.canGenerateDetailedProforma = canGenerateDetailedProforma;
    }
}
