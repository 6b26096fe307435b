/*
 * Builds a list of car models for a manufacturer, each with an id, name and car image, on a
 * container of the same model type.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeModelListModel;
import com.galtenex.lmsapp.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesModelParser implements Parser<Model> {

    /**
     * Missing fields become empty strings through optString.
     */
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        JSONArray modelListArray = new JSONArray();
        ExchangeModelListModel modelListModel = new ExchangeModelListModel();
        List<ExchangeModelListModel> modelListModelList = new ArrayList<>();
        if (jsonObject.has("data")) {
            // The presence of data only gates the read. The entries come from the top-level
            // manufacturer_models array, so without data the list stays empty even if that array
            // exists.
            modelListArray = jsonObject.optJSONArray("manufacturer_models");
            for (int i = 0; modelListArray != null && i < modelListArray.length(); i++) {
                ExchangeModelListModel modelItem = new ExchangeModelListModel();
                JSONObject object = modelListArray.getJSONObject(i);
                modelItem.set_id(object.optString("id"));
                modelItem.setName(object.optString("name"));
                modelItem.setCar_image(object.optString("car_image"));
                modelListModelList.add(modelItem);
            }

        }
        modelListModel.setExchangeModelListModelList(modelListModelList);

        return modelListModel;
    }
}
