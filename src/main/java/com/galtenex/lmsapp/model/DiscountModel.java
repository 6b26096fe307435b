/*
 * Holds one discount record as plain strings plus two lists: one of DiscountItemModel entries and
 * one of further DiscountModel objects, so a single instance can carry a nested collection of its
 * own type. Values are only stored and returned; nothing is parsed or checked.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

public class DiscountModel extends Model {

    private String brandLinkRewrite;
    private String modelLinkRewrite;
    private String modelimageurls;

    /**
     * The getter returns this same list reference, so a caller that mutates it changes this
     * object's state. It is null until the setter runs.
     */
    private List<DiscountItemModel> discountItemList;
    /**
     * Same type as the enclosing class, which lets one object act as a container for a list of
     * discount records.
     */
    private List<DiscountModel> discountModelList;

    private String modelname;

    public DiscountModel() {
    }

    public String getBrandLinkRewrite() {
        return brandLinkRewrite;
    }

    public void setBrandLinkRewrite(String brand_linkrewrite) {
        this.brandLinkRewrite = brand_linkrewrite;
    }

    public String getModelLinkRewrite() {
        return modelLinkRewrite;
    }

    public void setModelLinkRewrite(String model_linkrewrite) {
        this.modelLinkRewrite = model_linkrewrite;
    }

    public String getModelimageurls() {
        return modelimageurls;
    }

    public void setModelimageurls(String modelimageurls) {
        this.modelimageurls = modelimageurls;
    }

    public List<DiscountItemModel> getDiscountItemList() {
        return discountItemList;
    }

    public void setDiscountItemList(List<DiscountItemModel> discountItemList) {
        this.discountItemList = discountItemList;
    }

    public List<DiscountModel> getDiscountModelList() {
        return discountModelList;
    }

    public void setDiscountModelList(List<DiscountModel> discountModelList) {
        this.discountModelList = discountModelList;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }
}
