/*
 * Data holder for car specifications: a price range string, one feature name and value pair, and
 * four lists of the same type for engine performance, safety, overview and transmission. Because
 * each list element is itself a CarModelSpecs, an element can carry one feature through its name
 * and value fields. It extends Model and adds only getters and setters.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

public class CarModelSpecs extends Model {
    private boolean status;
    private String adPriceRange;
    private String featureName;
    private String featureValue;
    private List<CarModelSpecs> enginePerfomance;
    private List<CarModelSpecs> safetyFeatures;
    private List<CarModelSpecs> overview;
    private List<CarModelSpecs> transmission;
    public String getAdPriceRange() {
        return adPriceRange;
    }

    public void setAdPriceRange(String adPriceRange) {
        this.adPriceRange = adPriceRange;
    }




    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureValue() {
        return featureValue;
    }

    public void setFeatureValue(String featureValue) {
        this.featureValue = featureValue;
    }

    public List<CarModelSpecs> getEnginePerfomance() {
        return enginePerfomance;
    }

    public void setEnginePerfomance(List<CarModelSpecs> enginePerfomance) {
        this.enginePerfomance = enginePerfomance;
    }

    public List<CarModelSpecs> getSafetyFeatures() {
        return safetyFeatures;
    }

    public void setSafetyFeatures(List<CarModelSpecs> safetyFeatures) {
        this.safetyFeatures = safetyFeatures;
    }

    public List<CarModelSpecs> getOverview() {
        return overview;
    }

    public void setOverview(List<CarModelSpecs> overview) {
        this.overview = overview;
    }

    public List<CarModelSpecs> getTransmission() {
        return transmission;
    }

    public void setTransmission(List<CarModelSpecs> transmission) {
        this.transmission = transmission;
    }

    /**
     * Overrides Model's isStatus and setStatus to read and write this class's own boolean status
     * field. Code calling these through a Model reference therefore gets this field.
     */
    @Override
    public boolean isStatus() {
        return status;
    }

    @Override
    public void setStatus(boolean status) {
        this.status = status;
    }

}
