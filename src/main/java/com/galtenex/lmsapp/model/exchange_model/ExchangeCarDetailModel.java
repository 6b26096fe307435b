/*
 * Plain record of one lead's old car as stored in the local exchange table. It is keyed by leadId
 * and lmskey. City, maker and variant are each kept as an id and a name side by side, and year,
 * kilometres and owner count are held as text. String fields start empty and the int keys start at
 * 0. Every field is public as well as having accessors, so direct writes and setter calls change
 * the same value.
 */
package com.galtenex.lmsapp.model.exchange_model;

/**
 * The customer's old car as kept in the local exchange table for a lead: city, maker, model,
 * variant, year, kilometres, owners and the reference code the valuation gave.
 */
public class ExchangeCarDetailModel {

    public int getLeadId() {
        return leadId;
    }

    public void setLeadId(int leadId) {
        this.leadId = leadId;
    }

    /**
     * leadId and lmskey are ints, so a record never given them reads 0 rather than null.
     */
    public int leadId;

    public int getLmskey() {
        return lmskey;
    }

    public void setLmskey(int lmskey) {
        this.lmskey = lmskey;
    }

    public int lmskey;

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    /**
     * Reference code from the valuation; it stays an empty string until set, not null.
     */
    public String refId = "";

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * The city is held as both an id and a name; setting one does not change the other, so both
     * must be set together to stay consistent.
     */
    public String cityId = "";

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String cityName = "";

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * Registration year kept as a string, not a number.
     */
    public String period = "";

    public String getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    /**
     * The maker, like the city, is kept as an id and a name in separate fields that nothing here
     * keeps in step.
     */
    public String manufacturerId = "";

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String manufacturerName = "";

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Only the model's name is stored, with no id beside it, unlike city, maker and variant.
     */
    public String modelName = "";

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String variantId = "";

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public String variantName = "";

    public String getKiloMeter() {
        return kiloMeter;
    }

    public void setKiloMeter(String kiloMeter) {
        this.kiloMeter = kiloMeter;
    }

    /**
     * Kilometres and owner count are strings, so any comparison or arithmetic needs parsing first,
     * and an empty value will not parse as a number.
     */
    public String kiloMeter = "";

    public String getOwner_count() {
        return owner_count;
    }

    public void setOwner_count(String owner_count) {
        this.owner_count = owner_count;
    }

    public String owner_count = "";
}
