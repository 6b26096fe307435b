/*
 * Describes a city for price quotes: a name, an id, a slug, a translated label, a popularity int
 * and a state id. It can also hold a list of further cities of the same type.
 */
package com.galtenex.lmsapp.model;

import java.util.List;

public class PriceQuoteCityModel extends Model {

    public  List<PriceQuoteCityModel> PriceQuoteCityModelList;
    /**
     * These fields are public, so callers can bypass the accessors. The strings start empty rather
     * than null and the ints start at 0, so an unset value never reads as null unless null is
     * assigned.
     */
    public String name = "", id = "", slug = "", translatedLabel = "";
    public int isPopular = 0, stateId = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * The get_id and set_id pair reads and writes the field id; there is no getId.
     */
    public String get_id() {
        return id;
    }

    public void set_id(String _id) {
        this.id = _id;
    }

    public int getIsPopular() {
        return isPopular;
    }

    public void setIsPopular(int isPopular) {
        this.isPopular = isPopular;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getTranslatedLabel() {
        return translatedLabel;
    }

    public void setTranslatedLabel(String translatedLabel) {
        this.translatedLabel = translatedLabel;
    }

    /**
     * Returns the public list field directly, which stays null until a list is set.
     */
    public  List<PriceQuoteCityModel> getPriceQuoteList() {
        return PriceQuoteCityModelList;
    }

    public void setPriceQuoteList( List<PriceQuoteCityModel> priceQuoteList) {
        PriceQuoteCityModelList = priceQuoteList;
    }
}
