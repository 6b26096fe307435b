/*
 * Models the result of comparing two variants with one class used at two levels. A top instance
 * carries both cars' model, variant and colour names plus two lists, and each list item reuses the
 * same class for a feature name with the two cars' values. Getters return what the setters stored,
 * and nothing here keeps the two sides or the lists in step.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

/**
 * Overview of two compared variants. The top instance holds model, variant and colour names and
 * two lists (standard features, specs) whose items carry a feature name with the first and second
 * car's values.
 */
public class CompareOverview extends Model {
    /**
     * Row label on list items; first and second hold the two cars' values beside it.
     */
    private String featureName;
    /**
     * Held as text whatever the feature is, so any comparison or sorting of values needs parsing
     * by the caller.
     */
    private String first;
    private String second;
    /**
     * Each pair from here to secondModelColors holds the first car's value and then the second's,
     * mirroring first and second.
     */
    private String firstModelName;
    private String secondModelName;
    private String fistVairantName;
    private String secondVariantName;
    private String firstModelColors;
    private String secondModelColors;
    /**
     * Both lists stay null until their setter is called, and the setter keeps the caller's list
     * reference rather than a copy.
     */
    private List<CompareOverview> standardFeaturesList;
    private List<CompareOverview> specsList;

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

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
     * Comma-separated colour names of the first car.
     */
    public String getFirstModelColors() {
        return firstModelColors;
    }

    public void setFirstModelColors(String firstModelColors) {
        this.firstModelColors = firstModelColors;
    }

    public String getSecondModelColors() {
        return secondModelColors;
    }

    public void setSecondModelColors(String secondModelColors) {
        this.secondModelColors = secondModelColors;
    }

    public List<CompareOverview> getStandardFeaturesList() {
        return standardFeaturesList;
    }

    public void setStandardFeaturesList(List<CompareOverview> standardFeaturesList) {
        this.standardFeaturesList = standardFeaturesList;
    }

    public List<CompareOverview> getSpecsList() {
        return specsList;
    }

    public void setSpecsList(List<CompareOverview> specsList) {
        this.specsList = specsList;
    }
}
