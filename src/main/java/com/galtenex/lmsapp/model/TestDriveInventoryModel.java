/*
 * Describes test-drive inventory for one model: a Boolean availability flag plus the variant name,
 * dealer address, model name and a tdStrType string.
 */
package com.galtenex.lmsapp.model;

public class TestDriveInventoryModel {

    /**
     * Starts null, not false, so unboxing getIsTDInventoryAvailable() in a condition throws
     * NullPointerException until the setter has run. The setter also accepts null.
     */
    private Boolean isTDInventoryAvailable;
    private String tdVariantName;
    private String tdDealerAddress;
    private String tdStrType;
    private String tdModelName;

    public Boolean getIsTDInventoryAvailable() {
        return isTDInventoryAvailable;
    }

    public void setIsTDInventoryAvailable(Boolean TDInventoryAvailable) {
        isTDInventoryAvailable = TDInventoryAvailable;
    }

    public String getTdVariantName() {
        return tdVariantName;
    }

    public void setTdVariantName(String tdVariantName) {
        this.tdVariantName = tdVariantName;
    }

    public String getTdDealerAddress() {
        return tdDealerAddress;
    }

    public void setTdDealerAddress(String tdDealerAddress) {
        this.tdDealerAddress = tdDealerAddress;
    }

    public String getTdStrType() {
        return tdStrType;
    }

    public void setTdStrType(String tdStrType) {
        this.tdStrType = tdStrType;
    }

    public String getTdModelName() {
        return tdModelName;
    }

    public void setTdModelName(String tdModelName) {
        this.tdModelName = tdModelName;
    }
}
