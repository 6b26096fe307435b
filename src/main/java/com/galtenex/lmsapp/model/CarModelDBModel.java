/*
 * Data holder with one field per car model attribute: brand name, link-rewrite strings, model and
 * display names, price range, rating, image, an isOwn int, a last-update string and an
 * on-road-price int. Unlike CarModel, it does not extend Model and has no nested list. Its price
 * flag is named isOnRoadPrice where CarModel uses isOnorOffRoadPrice, so code copying between the
 * two must map these fields by hand.
 */
package com.galtenex.lmsapp.model;

public class CarModelDBModel {
    private String brandName;
    private String brand_link_rewrite;
    private String model_link_rewrite;
    private String modelName;
    private String displayModelName;
    private String minExShowRoomPrice;
    private String maxExShowRoomPrice;
    private String rating;
    private String image;
    /**
     * An int flag with no checking here, so callers decide what each stored value means.
     */
    private int isOwn;
    /**
     * Kept as a string with no date parsing or format enforced. Any ordering by this value depends
     * on the text format the caller stores.
     */
    private String lastUpdate;
    private int isOnRoadPrice;

    public int getIsOnRoadPrice() {
        return isOnRoadPrice;
    }

    public void setIsOnRoadPrice(int isOnRoadPrice) {
        this.isOnRoadPrice = isOnRoadPrice;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDisplayModelName() {
        return displayModelName;
    }

    public void setDisplayModelName(String displayModelName) {
        this.displayModelName = displayModelName;
    }

    public String getMinExShowRoomPrice() {
        return minExShowRoomPrice;
    }

    public void setMinExShowRoomPrice(String minExShowRoomPrice) {
        this.minExShowRoomPrice = minExShowRoomPrice;
    }

    public String getMaxExShowRoomPrice() {
        return maxExShowRoomPrice;
    }

    public void setMaxExShowRoomPrice(String maxExShowRoomPrice) {
        this.maxExShowRoomPrice = maxExShowRoomPrice;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(int isOwn) {
        this.isOwn = isOwn;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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
}
