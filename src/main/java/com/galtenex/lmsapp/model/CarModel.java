/*
 * Data holder for a car model as shown to users. It holds internal and display names, minimum and
 * maximum ex-showroom prices, a rating and an image URL, all as strings. It also holds brand and
 * model link-rewrite strings, an int on/off-road price flag, and a nested list of models. It
 * extends Model and has only getters and setters, so one instance can also carry a whole list of
 * models.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

public class CarModel extends Model {
    private String modelName;
    /**
     * Prices are strings, so no parsing or range check happens here, and nothing enforces that the
     * minimum is at most the maximum.
     */
    private String maxExShowRoomPrice;
    private String minExShowRoomPrice;
    private String imageUrl;
    private String displayCarModelName;
    private String rating;
    private String brand_link_rewrite;
    private String model_link_rewrite;
    /**
     * Stored by reference without copying.
     */
    private List<CarModel> modelList;
    /**
     * An int rather than a boolean, and the class does not restrict which values are stored.
     */
    private int isOnorOffRoadPrice;

    public int getIsOnorOffRoadPrice() {
        return isOnorOffRoadPrice;
    }

    public void setIsOnorOffRoadPrice(int isOnorOffRoadPrice) {
        this.isOnorOffRoadPrice = isOnorOffRoadPrice;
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

    public String getDisplayCarModelName() {
        return displayCarModelName;
    }

    public void setDisplayCarModelName(String displayCarModelName) {
        this.displayCarModelName = displayCarModelName;
    }

    public String getMinExShowRoomPrice() {
        return minExShowRoomPrice;
    }

    public void setMinExShowRoomPrice(String minExShowRoomPrice) {
        this.minExShowRoomPrice = minExShowRoomPrice;
    }


    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getMaxExShowRoomPrice() {
        return maxExShowRoomPrice;
    }

    public void setMaxExShowRoomPrice(String maxExShowRoomPrice) {
        this.maxExShowRoomPrice = maxExShowRoomPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public List<CarModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<CarModel> modelList) {
        this.modelList = modelList;
    }
}
