/*
 * Turns the data array of location suggestions into a list of models, each with a description and
 * a place id, and sets it on a container of the same type.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeLocationModel;
import com.galtenex.lmsapp.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesLocationParser implements Parser<Model> {

    /**
     * optString yields empty strings for missing fields. A data key that is absent or not an array
     * leaves the list empty, yet it is still set. A non-object entry makes getJSONObject throw out
     * of the method.
     */
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        JSONArray locationModelArray = new JSONArray();
        ExchangeLocationModel locationModel = new ExchangeLocationModel();
        List<ExchangeLocationModel> locationModelList = new ArrayList<>();
        if (jsonObject.has("data")) {
            locationModelArray = jsonObject.optJSONArray("data");
            for (int i = 0; locationModelArray != null && i < locationModelArray.length(); i++) {
                ExchangeLocationModel locationItem = new ExchangeLocationModel();
                JSONObject object = locationModelArray.getJSONObject(i);
                locationItem.setDescription(object.optString("description"));
                locationItem.setPlace_id(object.optString("place_id"));
                locationModelList.add(locationItem);
            }

        }
        locationModel.setLocationModelList(locationModelList);

        return locationModel;
    }
}
