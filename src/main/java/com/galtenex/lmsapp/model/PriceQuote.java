/*
 * Carries one price quote for a car variant: the ex-showroom price, each charge and insurance
 * line, a subtotal and an on-road price. It also holds the quote's start, end and last-update
 * dates, an approval value and comments. Every amount is a String stored as given, and no method
 * adds the parts up, so subTotal and onRoadPrice are only as consistent as whoever sets them. The
 * priceQuote list lets one instance act as a container for several quotes of the same type.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

public class PriceQuote extends Model {

    private String comments;
    private String model;
    private String carVariantId;
    /**
     * Amounts are strings rather than numbers, so any arithmetic on them needs parsing by the
     * caller. An empty or non-numeric value is accepted without complaint.
     */
    private String exShowroomPrice;
    private String insurance;
    /**
     * Null until setPriceQuote runs. The setter keeps the caller's list itself, so later changes
     * to that list are visible here.
     */
    private List<PriceQuote> priceQuote ;
    private String mcd;
    private String numberPlate;
    private String smartCard;
    private String otherCharges;
    private String handling;
    private String rto;
    private String subTotal;
    private String zeroDepInsurance;
    private String extendedWarranty;
    private String personalInsurance;
    private String annualMaintenanceCost;
    /**
     * This one declaration makes five separate String fields. isApproved is text, not a boolean,
     * and the three dates are plain strings with no format enforced here.
     */
    private String accessoriesPack,endDate,lastUpdateDate, startDate, isApproved;

    public List<PriceQuote> getPriceQuote() {
        return priceQuote;
    }

    public void setPriceQuote(List<PriceQuote> priceQuote) {
        this.priceQuote = priceQuote;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCarVariantId() {
        return carVariantId;
    }

    public void setCarVariantId(String carVariantId) {
        this.carVariantId = carVariantId;
    }

    public String getExShowroomPrice() {
        return exShowroomPrice;
    }

    public void setExShowroomPrice(String exShowroomPrice) {
        this.exShowroomPrice = exShowroomPrice;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getMcd() {
        return mcd;
    }

    public void setMcd(String mcd) {
        this.mcd = mcd;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public String getSmartCard() {
        return smartCard;
    }

    public void setSmartCard(String smartCard) {
        this.smartCard = smartCard;
    }

    public String getOtherCharges() {
        return otherCharges;
    }

    public void setOtherCharges(String otherCharges) {
        this.otherCharges = otherCharges;
    }

    public String getHandling() {
        return handling;
    }

    public void setHandling(String handling) {
        this.handling = handling;
    }

    public String getRto() {
        return rto;
    }

    public void setRto(String rto) {
        this.rto = rto;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getZeroDepInsurance() {
        return zeroDepInsurance;
    }

    public void setZeroDepInsurance(String zeroDepInsurance) {
        this.zeroDepInsurance = zeroDepInsurance;
    }

    public String getExtendedWarranty() {
        return extendedWarranty;
    }

    public void setExtendedWarranty(String extendedWarranty) {
        this.extendedWarranty = extendedWarranty;
    }

    public String getPersonalInsurance() {
        return personalInsurance;
    }

    public void setPersonalInsurance(String personalInsurance) {
        this.personalInsurance = personalInsurance;
    }

    public String getAnnualMaintenanceCost() {
        return annualMaintenanceCost;
    }

    public void setAnnualMaintenanceCost(String annualMaintenanceCost) {
        this.annualMaintenanceCost = annualMaintenanceCost;
    }

    public String getAccessoriesPack() {
        return accessoriesPack;
    }

    public void setAccessoriesPack(String accessoriesPack) {
        this.accessoriesPack = accessoriesPack;
    }



    //miscellaneous
    private String miscellaneousCharges;
    /**
     * Stored independently of the charge fields above, so setting a charge changes neither this
     * value nor subTotal.
     */
    private String onRoadPrice ;

    public String getMiscellaneousCharges() {
        return miscellaneousCharges;
    }

    public void setMiscellaneousCharges(String miscellaneousCharges) {
        this.miscellaneousCharges = miscellaneousCharges;
    }

    public String getOnRoadPrice() {
        return onRoadPrice;
    }

    public void setOnRoadPrice(String onRoadPrice) {
        this.onRoadPrice = onRoadPrice;
    }


    public String getStartDate() {
        return startDate;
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

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getIsApproved() {
        return isApproved;
    }

    /**
     * Accepts any text, including null, and the class does not interpret it.
     */
    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
