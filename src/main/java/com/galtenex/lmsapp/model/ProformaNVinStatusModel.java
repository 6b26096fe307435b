/*
 * Carries two integer status codes, one for proforma approval and one for Vin allotment, on top of
 * Model.
 */
package com.galtenex.lmsapp.model;

public class ProformaNVinStatusModel extends Model {

    /**
     * Both are primitive ints, so an unset status reads as 0 rather than null.
     */
    private int ProformaApprovalStatus;
    private int VinAllotementStatus;

    public int getVinAllotementStatus() {
        return VinAllotementStatus;
    }

    public void setVinAllotementStatus(int vinAllotementStatus) {
        VinAllotementStatus = vinAllotementStatus;
    }

    public int getProformaApprovalStatus() {
        return ProformaApprovalStatus;
    }

    public void setProformaApprovalStatus(int proformaApprovalStatus) {
        ProformaApprovalStatus = proformaApprovalStatus;
    }
}
