/*
 * Holds one comparison between two variants: their names, link-rewrite keys and price strings,
 * plus feature and overview text and an int id. The class is a plain holder with no logic and no
 * parent class.
 */
package com.galtenex.lmsapp.model;

public class CompareDBModel {

    /**
     * features and overview are free-text strings; this class imposes no format on them.
     */
    private String features;
    private String overview;
    /**
     * The fields come in first and second pairs. Each setter changes only its own side, so callers
     * fill both sides separately to keep the pair consistent.
     */
    private String firstVariant;
    private String secondVariant;
    private String firstVariant_LinkRewrite;
    private String secondVariant_LinkRewrite;
    private String firstVariantPrice;
    private String secondVariantPrice;

    /**
     * Defaults to 0 until setId is called; nothing in this class assigns or checks ids.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstVariant() {
        return firstVariant;
    }

    public void setFirstVariant(String firstVariant) {
        this.firstVariant = firstVariant;
    }

    public String getSecondVariant() {
        return secondVariant;
    }

    public void setSecondVariant(String secondVariant) {
        this.secondVariant = secondVariant;
    }

    public String getFirstVariantPrice() {
        return firstVariantPrice;
    }

    public void setFirstVariantPrice(String firstVariantPrice) {
        this.firstVariantPrice = firstVariantPrice;
    }

    public String getSecondVariantPrice() {
        return secondVariantPrice;
    }

    public void setSecondVariantPrice(String secondVariantPrice) {
        this.secondVariantPrice = secondVariantPrice;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getFirstVariant_LinkRewrite() {
        return firstVariant_LinkRewrite;
    }

    public void setFirstVariant_LinkRewrite(String firstVariant_LinkRewrite) {
        this.firstVariant_LinkRewrite = firstVariant_LinkRewrite;
    }

    public String getSecondVariant_LinkRewrite() {
        return secondVariant_LinkRewrite;
    }

    public void setSecondVariant_LinkRewrite(String secondVariant_LinkRewrite) {
        this.secondVariant_LinkRewrite = secondVariant_LinkRewrite;
    }
}
