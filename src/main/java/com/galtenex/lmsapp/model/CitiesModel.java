/*
 * Holds a city's name and link-rewrite key, and can also carry a list of cities of the same type.
 */
package com.galtenex.lmsapp.model;

import java.util.ArrayList;
import java.util.List;

public class CitiesModel extends Model{
    private String cityName;
    private String cityLinkRewrite;
    private ArrayList<CitiesModel> citiesArrayList;

    public String getCityLinkRewrite() {
        return cityLinkRewrite;
    }

    public void setCityLinkRewrite(String cityLinkRewrite) {
        this.cityLinkRewrite = cityLinkRewrite;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public ArrayList<CitiesModel> getCitiesModels() {
        return citiesArrayList;
    }

    /**
     * Casts the given List to ArrayList, so the argument must be an ArrayList or null; any other
     * List implementation throws ClassCastException here. The list is stored as passed, not
     * copied.
     */
    public void setCitiesModels(List<CitiesModel> citiesModels) {
        citiesArrayList = (ArrayList<CitiesModel>) citiesModels;
    }


}
