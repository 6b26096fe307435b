/*
 * Describes one discount offer as four text fields.
 */
package com.galtenex.lmsapp.model;

/**
 * One discount offer on a variant, valid from startDate to endDate.
 */
public class DiscountItemModel {
    private String variantname;
    private String description;
    /**
     * startDate and endDate are plain strings, so nothing here keeps the start before the end or
     * compares them with today.
     */
    private String startDate;
    private String endDate;

    public void setVariantname(String variantname) {
        this.variantname = variantname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
