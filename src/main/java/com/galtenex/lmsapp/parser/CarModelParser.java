/*
 * Parses a car model list into a CarModel holding one CarModel per entry. Each entry has a name,
 * display name, minimum and maximum ex-showroom price and rating, plus an image and brand and
 * model link rewrites when present. Prices and rating stay strings as received. Only the status is
 * kept on failure.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CarModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarModelParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject json) throws JSONException {

        CarModel carModel = new CarModel();
        carModel.setStatus(json.getBoolean("status"));

        // On success, data.modelList is required. A missing object or array throws JSONException.
        if (json.getBoolean("status")) {
            JSONObject cmDataObject = json.getJSONObject("data");
            JSONArray modelJobjArray = cmDataObject.getJSONArray("modelList");
            List<CarModel> carModels = new ArrayList<>();
            for (int i = 0; i < modelJobjArray.length(); i++) {
                CarModel carModelObject = new CarModel();
                JSONObject modeljobject = modelJobjArray.getJSONObject(i);
                carModelObject.setModelName(modeljobject.getString("carmodelname"));
                carModelObject.setDisplayCarModelName(modeljobject.getString("displayCarModelName"));
                carModelObject.setMinExShowRoomPrice(modeljobject.getString("minexshowroomprice"));
                carModelObject.setMaxExShowRoomPrice(modeljobject.getString("maxexshowroomprice"));
                // These three keys are optional. When one is absent, its setter is never called,
                // so that field keeps the model's default.
                if (modeljobject.has("image"))
                    carModelObject.setImageUrl(modeljobject.getString("image"));
                if (modeljobject.has("brand_link_rewrite"))
                    carModelObject.setBrand_link_rewrite(modeljobject.getString("brand_link_rewrite"));
                if (modeljobject.has("model_link_rewrite"))
                    carModelObject.setModel_link_rewrite(modeljobject.getString("model_link_rewrite"));
                // rating is required. A missing rating throws JSONException and aborts the whole
                // parse, even though the entry was partly filled.
                carModelObject.setRating(modeljobject.getString("rating"));
                carModels.add(carModelObject);
            }
            carModel.setModelList(carModels);
        } else {
            // For a false status, no list is set and only the status is kept.
            if (!json.getBoolean("status")) {
                carModel.setStatus(json.getBoolean("status"));
            }
        }

        return carModel;
    }
}
