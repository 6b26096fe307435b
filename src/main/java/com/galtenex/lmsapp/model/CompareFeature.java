/*
 * Serves both as one feature row, a feature name with a value for the first and second side, and
 * as a container for such rows split into four category lists. Model and variant names for the two
 * sides are stored alongside, so a single instance can describe a whole comparison.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

public class CompareFeature extends Model {

    private String featureName;
    /**
     * first and second hold the two sides' values for featureName as plain strings.
     */
    private String first;
    private String second;

    /**
     * All four category lists start as null and stay null until their setters are called, so
     * callers must set them or check for null before iterating.
     */
    private List<CompareFeature> entertainmentList;
    private List<CompareFeature> interiorList;
    private List<CompareFeature> exteriorList;
    private List<CompareFeature> comfortandConvenienceList;

    private String firstModelName;
    private String secondModelName;

    /**
     * Field and accessor names are used as spelled. This field pairs with secondVariantName for
     * the other side.
     */
    private String fistVairantName;

    public String getFirstModelName() {
        return firstModelName;
    }

    public void setFirstModelName(String firstModelName) {
        this.firstModelName = firstModelName;
    }

    public String getSecondModelName() {
        return secondModelName;
    }

    public void setSecondModelName(String secondModelName) {
        this.secondModelName = secondModelName;
    }

    public String getFistVairantName() {
        return fistVairantName;
    }

    public void setFistVairantName(String fistVairantName) {
        this.fistVairantName = fistVairantName;
    }

    public String getSecondVariantName() {
        return secondVariantName;
    }

    public void setSecondVariantName(String secondVariantName) {
        this.secondVariantName = secondVariantName;
    }

    /**
     * Declared after its accessors. Java lets methods use a field declared later in the class, so
     * its position has no effect.
     */
    private String secondVariantName;

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public List<CompareFeature> getEntertainmentList() {
        return entertainmentList;
    }

    public void setEntertainmentList(List<CompareFeature> entertainmentList) {
        this.entertainmentList = entertainmentList;
    }

    public List<CompareFeature> getInteriorList() {
        return interiorList;
    }

    public void setInteriorList(List<CompareFeature> interiorList) {
        this.interiorList = interiorList;
    }

    public List<CompareFeature> getExteriorList() {
        return exteriorList;
    }

    public void setExteriorList(List<CompareFeature> exteriorList) {
        this.exteriorList = exteriorList;
    }

    public List<CompareFeature> getComfortandConvenienceList() {
        return comfortandConvenienceList;
    }

    public void setComfortandConvenienceList(List<CompareFeature> comfortandConvenienceList) {
        this.comfortandConvenienceList = comfortandConvenienceList;
    }
}
