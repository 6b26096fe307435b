/*
 * Turns a cities reply into one CitiesModel whose list holds one CitiesModel per city, read either
 * from a nested data.cities array or from a top-level cities array.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CitiesModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitiesParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject res) throws JSONException {
        List<CitiesModel> citiesModelsList;
        CitiesModel citiesModel ;
        JSONArray settings = new JSONArray();
         citiesModel = new CitiesModel();
        citiesModelsList = new ArrayList<>();
        // A data key takes priority over a top-level cities key: if data is present but holds no
        // cities array, settings stays empty and the result gets an empty list with no fallback.
        if (res.has("data")) {
            JSONObject data = res.optJSONObject("data");
            JSONArray nested = data != null ? data.optJSONArray("cities") : null;
            if (nested != null) {
                settings = nested;
            }
        }
        else if (res.has("cities")) {
            settings = res.getJSONArray("cities");
        }



        for (int i = 0; i < settings.length(); i++) {
            CitiesModel citiesModelTemp = new CitiesModel();
            JSONObject citieObj = settings.getJSONObject(i);
            // cityName is read with getString and throws JSONException when missing, while
            // optString tolerates a missing city_link_rewrite.
            citiesModelTemp.setCityName(citieObj.getString("cityName"));
            citiesModelTemp.setCityLinkRewrite(citieObj.optString("city_link_rewrite"));
            citiesModelsList.add(citiesModelTemp);

        }

        citiesModel.setCitiesModels(citiesModelsList);


        return citiesModel;
    }



}
