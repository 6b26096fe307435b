/*
 * Parses a car brand response into a CarBrand whose list holds one entry per brand, each with a
 * name, link_rewrite and image URL. The brands come from oemList or roadSideOemList inside data.
 * On failure, the message is copied instead.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CarBrand;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarBrandParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject json) throws JSONException {

        CarBrand carBrand = new CarBrand();
        // The status is stored first and chooses the branch. A missing status throws
        // JSONException.
        carBrand.setStatus(json.getBoolean("status"));

        if (json.getBoolean("status")) {
            // On success, data must be an object, or JSONException is thrown.
            JSONObject dataObject = json.getJSONObject("data");
            JSONArray brandArray = null;
            if (dataObject.has("oemList")) {
                brandArray = dataObject.getJSONArray("oemList");
            }
            // roadSideOemList is checked after oemList, so when both are present, roadSideOemList
            // replaces it.
            if (dataObject.has("roadSideOemList")) {
                brandArray = dataObject.getJSONArray("roadSideOemList");
            }
            // When neither list exists, an explicit JSONException reports the parse failure
            // instead of failing later on a null array.
            if (brandArray == null) {
                throw new JSONException("data has neither oemList nor roadSideOemList");
            }
            List<CarBrand> carBrands = new ArrayList<>();
            for (int i = 0; i < brandArray.length(); i++) {

                JSONObject jsonObject = brandArray.getJSONObject(i);
                CarBrand brand = new CarBrand();
                // oemname maps to the brand name. All three keys are required for every element.
                brand.setName(jsonObject.getString("oemname"));
                brand.setLink_rewrite(jsonObject.getString("link_rewrite"));
                brand.setImageUrl(jsonObject.getString("image_url"));
                carBrands.add(brand);
            }
            carBrand.setBrandList(carBrands);
        } else {
            // On a false status, the message key is required, or JSONException is thrown.
            if (!json.getBoolean("status")) {
                carBrand.setMessage(json.getString("message"));
            }
        }

        return carBrand;
    }
}
