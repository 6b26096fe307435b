/*
 * Holds a model's link-rewrite key, name and image URL, and a list of entries of the same type.
 * The fields are public and also have matching accessors.
 */
package com.galtenex.lmsapp.model;

import java.util.ArrayList;
import java.util.List;

public class CompareDataPDFModel {
    /**
     * These fields are public, so they can be read and written directly as well as through the
     * getters and setters; both routes reach the same field.
     */
    public String model_link_rewrite;
    public String model_name;
    public String image_url;

    /**
     * Starts as an empty ArrayList, so the getter returns a list that can be added to without a
     * null check until the setter replaces it. The field is package-private, so classes in this
     * package can also reach it directly.
     */
    List<CompareDataPDFModel> compareDataPDFModelList = new ArrayList<>();

    public String getModel_link_rewrite() {
        return model_link_rewrite;
    }

    public void setModel_link_rewrite(String model_link_rewrite) {
        this.model_link_rewrite = model_link_rewrite;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public List<CompareDataPDFModel> getCompareDataPDFModelList() {
        return compareDataPDFModelList;
    }

    public void setCompareDataPDFModelList(List<CompareDataPDFModel> compareDataPDFModelList) {
        this.compareDataPDFModelList = compareDataPDFModelList;
    }
}
