/*
 * Holds one discount record's text fields (totals, descriptions, start and end dates, remarks,
 * offer titles, fuel type, ex-showroom price, variant name, model id and OEM name) and a list of
 * further Discount records. Every field is a String or that list, with plain accessors and no
 * initializers, so values are null until set and are stored exactly as given.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

public class Discount extends Model {
    /**
     * Dates and prices are kept as text; nothing in this class converts or validates them.
     */
    private String totalDiscounts, discountDescriptions, discountStartDates, discountEndDates, discountRemarks, fueltype,
            exShowRoomPrice,variantName,CarModel_Id, offerTitles, OemName;
    /**
     * Same type as the enclosing class, so one Discount can act as a container of rows; the setter
     * keeps the given list reference.
     */
    private List<Discount> discountList;

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public String getExShowRoomPrice() {
        return exShowRoomPrice;
    }

    public void setExShowRoomPrice(String exShowRoomPrice) {
        this.exShowRoomPrice = exShowRoomPrice;
    }

    public String getFueltype() {
        return fueltype;
    }

    public void setFueltype(String fueltype) {
        this.fueltype = fueltype;
    }

    public List<Discount> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<Discount> discountList) {
        this.discountList = discountList;
    }

    public String getDiscountStartDates() {
        return discountStartDates;
    }

    public void setDiscountStartDates(String discountStartDates) {
        this.discountStartDates = discountStartDates;
    }

    public String getDiscountEndDates() {
        return discountEndDates;
    }

    public void setDiscountEndDates(String discountEndDates) {
        this.discountEndDates = discountEndDates;
    }

    public String getDiscountDescriptions() {
        return discountDescriptions;
    }

    public void setDiscountDescriptions(String discountDescriptions) {
        this.discountDescriptions = discountDescriptions;
    }

    public String getTotalDiscounts() {
        return totalDiscounts;
    }

    public void setTotalDiscounts(String totalDiscounts) {
        this.totalDiscounts = totalDiscounts;
    }

    public String getDiscountRemarks() {
        return discountRemarks;
    }

    public void setDiscountRemarks(String discountRemarks) {
        this.discountRemarks = discountRemarks;
    }

    public String getCarModel_Id() {
        return CarModel_Id;
    }

    /**
     * The parameter differs from the field only by case, so the field is assigned without this;
     * setOemName works the same way.
     */
    public void setCarModel_Id(String carModel_Id) {
        CarModel_Id = carModel_Id;
    }

    public String getOfferTitles() {
        return offerTitles;
    }

    public void setOfferTitles(String offerTitles) {
        this.offerTitles = offerTitles;
    }

    public String getOemName() {
        return OemName;
    }

    public void setOemName(String oemName) {
        OemName = oemName;
    }
}
