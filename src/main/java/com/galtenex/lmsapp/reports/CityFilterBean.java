package com.galtenex.lmsapp.reports;

import com.galtenex.lmsapp.model.Model;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CityFilterBean extends Model {
    /**
     * Cities offered by the funnel report's city filter (reply to getCitiesDetails).
     * Starts as an empty list, so a reply without "cities" gives no cities.
     */
    @SerializedName("cities")
    @Expose
    private List<City> cities = new ArrayList<>();

    /**
     * @return The cities
     */
    public List<City> getCities() {
        return cities;
    }

    public static class City {

        @SerializedName("cityId")
        @Expose
        private int cityId;
        @SerializedName("cityName")
        @Expose
        private String cityName;

        /**
         * @return The cityId
         */
        public int getCityId() {
            return cityId;
        }

        /**
         * @return The cityName
         */
        public String getCityName() {
            return cityName;
        }

    }
}
