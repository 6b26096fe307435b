/*
 * Row holder for one cached specifications reply. It keeps the brand, model and variant keys, each
 * with its link-rewrite form, plus the display name and the raw reply text. Every field is filled
 * one at a time through setters and is null until set.
 */
package com.galtenex.lmsapp.model;

/**
 * A cached specifications reply of a variant, as kept in the local specifications table.
 */
public class SpecificationDBModel {
    /**
     * Row id of the cached entry; it is written through setId and is 0 until set.
     */
    private int id;
    private String brandName;
    /**
     * Link-rewrite forms are kept beside the plain names as separate fields; nothing here derives
     * one from the other, so each must be set on its own.
     */
    private String brandLinkRewrite;
    private String modelName;
    /**
     * Spelled modelLinkRewrtie in the field and both accessors, so code that reads or writes it by
     * name must use that exact spelling.
     */
    private String modelLinkRewrtie;
    private String variantId;
    private String variantLinkRewrite;
    private String displayName;
    /**
     * The whole reply body held as one string; this class does not parse it, so readers must
     * decode it themselves.
     */
    private String response;

    public void setId(int id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLinkRewrite() {
        return brandLinkRewrite;
    }

    public void setBrandLinkRewrite(String brandLinkRewrite) {
        this.brandLinkRewrite = brandLinkRewrite;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelLinkRewrtie() {
        return modelLinkRewrtie;
    }

    public void setModelLinkRewrtie(String modelLinkRewrtie) {
        this.modelLinkRewrtie = modelLinkRewrtie;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getVariantLinkRewrite() {
        return variantLinkRewrite;
    }

    public void setVariantLinkRewrite(String variantLinkRewrite) {
        this.variantLinkRewrite = variantLinkRewrite;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
