package com.galtenex.lmsapp.model;

/**
 * One group of the user's test drives (upcoming, current or previous) with the lead ids in it.
 */
public class CruxMyTestDriveResponseModel {
    private String slotType;
    private String[] leadIdArr;

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public String[] getLeadIdArr() {
        return leadIdArr;
    }

    public void setLeadIdArr(String[] leadIdArr) {
        this.leadIdArr = leadIdArr;
    }
}
