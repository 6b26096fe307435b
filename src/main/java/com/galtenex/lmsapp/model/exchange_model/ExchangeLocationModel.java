/*
 * Holds one suggested place, a description and a place_id, both strings that start empty. The
 * instance the parser returns also holds the list of suggestions. Fields are public as well as
 * having accessors.
 */
package com.galtenex.lmsapp.model.exchange_model;

import com.galtenex.lmsapp.model.Model;

import java.util.List;

/**
 * A place suggested for the typed address. The instance the parser returns holds the list.
 */
public class ExchangeLocationModel extends Model {

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String description = "";

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    /**
     * Id of the suggested place, kept beside its description, so a chosen entry carries both.
     */
    public String place_id = "";

    public List<ExchangeLocationModel> getLocationModelList() {
        return locationModelList;
    }

    public void setLocationModelList(List<ExchangeLocationModel> locationModelList) {
        this.locationModelList = locationModelList;
    }

    /**
     * The suggestion list is set only on the wrapper instance; it has no initial value and stays
     * null until set.
     */
    public List<ExchangeLocationModel> locationModelList;
}
