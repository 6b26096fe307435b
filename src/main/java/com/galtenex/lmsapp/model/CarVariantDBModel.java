/*
 * Plain holder for a variant's name, id, fuel type, brand and model names, price strings and
 * link-rewrite keys. It has no parent class and no logic beyond its accessors and a short
 * toString.
 */
package com.galtenex.lmsapp.model;

public class CarVariantDBModel {

    private String variantName;
    private String variantId;
    private String variantFuelType;
    private String modelName;
    private String brandName;
    /**
     * The field name is capitalised, so the setter assigns it without a this. prefix; the
     * parameter name differs from it only in case.
     */
    private String OnRoadPrice;
    private String discountOffer;
    private String mExshowRoomPrice;
    /**
     * Stored as an int, unlike the boolean flag of the same name on CarModelVariant. Nothing here
     * checks its range, so any int set is returned as is.
     */
    private int isOnRoadPrice;
    private String model_link_rewrite;
    private String brand_link_rewrite;
    private String variant_link_rewrite;

    public int getIsOnRoadPrice() {
        return isOnRoadPrice;
    }

    public void setIsOnRoadPrice(int isOnRoadPrice) {
        this.isOnRoadPrice = isOnRoadPrice;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public String getVariantFuelType() {
        return variantFuelType;
    }

    public void setVariantFuelType(String variantFuelType) {
        this.variantFuelType = variantFuelType;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getOnRoadPrice() {
        return OnRoadPrice;
    }

    public void setOnRoadPrice(String onRoadPrice) {
        OnRoadPrice = onRoadPrice;
    }

    public String getDiscountOffer() {
        return discountOffer;
    }

    public void setDiscountOffer(String discountOffer) {
        this.discountOffer = discountOffer;
    }

    public String getmExshowRoomPrice() {
        return mExshowRoomPrice;
    }

    public void setmExshowRoomPrice(String mExshowRoomPrice) {
        this.mExshowRoomPrice = mExshowRoomPrice;
    }

    public String getBrand_link_rewrite() {
        return brand_link_rewrite;
    }

    public void setBrand_link_rewrite(String brand_link_rewrite) {
        this.brand_link_rewrite = brand_link_rewrite;
    }

    public String getModel_link_rewrite() {
        return model_link_rewrite;
    }

    public void setModel_link_rewrite(String model_link_rewrite) {
        this.model_link_rewrite = model_link_rewrite;
    }

    public String getVariant_link_rewrite() {
        return variant_link_rewrite;
    }

    public void setVariant_link_rewrite(String variant_link_rewrite) {
        this.variant_link_rewrite = variant_link_rewrite;
    }

    /**
     * Prints only variantName, modelName and brandName. Two objects with different ids or prices
     * can therefore log the same text, and a null field prints as the word null.
     */
    @Override
    public String toString() {
        return "CarVariantDBModel{" +
                "variantName='" + variantName + '\'' +
                ", modelName='" + modelName + '\'' +
                ", brandName='" + brandName + '\'' +
                '}';
    }
}
