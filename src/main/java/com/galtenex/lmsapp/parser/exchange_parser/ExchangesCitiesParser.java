/*
 * Maps each entry of the data array to a city model holding name, text, slug, class name, id and
 * mid, and returns the list on a container of the same type.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCityModel;
import com.galtenex.lmsapp.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesCitiesParser implements Parser<Model> {

    /**
     * Every field is read with optString, so a missing key yields an empty string instead of an
     * exception; only an entry that is not an object makes getJSONObject throw. A data key that is
     * absent or not an array leaves the list empty, but it is still set.
     */
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        JSONArray cityModelArray = new JSONArray();
        ExchangeCityModel cityModel = new ExchangeCityModel();
        List<ExchangeCityModel> cityModelList = new ArrayList<>();
        if (jsonObject.has("data")) {
            cityModelArray = jsonObject.optJSONArray("data");

            for (int i = 0; cityModelArray != null && i < cityModelArray.length(); i++) {
                ExchangeCityModel cityItem = new ExchangeCityModel();
                JSONObject object = cityModelArray.getJSONObject(i);
                cityItem.setName(object.optString("name"));
                cityItem.setText(object.optString("text"));
                cityItem.setSlug(object.optString("slug"));
                cityItem.setClass_name_(object.optString("class_name_"));
                cityItem.set_id(object.optString("id"));
                cityItem.setMid(object.optString("mid"));
                cityModelList.add(cityItem);
            }

        }
        cityModel.setExchangeCityModelList(cityModelList);

        return cityModel;
    }
}
