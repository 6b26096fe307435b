/*
 * Parses a car specification response into one CarModelSpecs. It holds three lists, engine and
 * performance, safety and features, and overview, plus an optional ad price range. Every list
 * entry is itself a CarModelSpecs carrying a feature name and value. The three arrays are read in
 * the same way and in fixed order, and each list is attached as soon as its loop ends.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CarModelSpecs;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarModelSpecsParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject json) throws JSONException {
        CarModelSpecs modelSpecs = new CarModelSpecs();
        // The status is stored first and chooses the branch. A missing status throws
        // JSONException.
        modelSpecs.setStatus(json.getBoolean("status"));

        if (json.getBoolean("status")) {

            JSONObject cmDataObject = json.getJSONObject("data");
            // adPriceRange is optional. When absent, it is left unset and parsing continues.
            if (cmDataObject.has("adPriceRange"))
                modelSpecs.setAdPriceRange(cmDataObject.getString("adPriceRange"));
            // Each of the three arrays is required. If a later one is missing, JSONException is
            // thrown and the partly built model is never returned.
            JSONArray modelJobjArray = cmDataObject.getJSONArray("engineAndPerformance");
            List<CarModelSpecs> carModelSpecsList = new ArrayList<>();
            for (int i = 0; i < modelJobjArray.length(); i++) {
                CarModelSpecs carModelSpecsObject = new CarModelSpecs();
                JSONObject specsJobject = modelJobjArray.getJSONObject(i);
                // Every entry needs featureName and featureValue. For example, an array of three
                // objects yields three entries in the same order.
                carModelSpecsObject.setFeatureName(specsJobject.getString("featureName"));
                carModelSpecsObject.setFeatureValue(specsJobject.getString("featureValue"));
                carModelSpecsList.add(carModelSpecsObject);
            }

            modelSpecs.setEnginePerfomance(carModelSpecsList);

            // The safety and features list has the same shape and rules as the engine list above.
            JSONArray safetyNFeaturesJobjArray = cmDataObject.getJSONArray("safetyAndFeatures");
            List<CarModelSpecs> carSafetyNFeatursSpecsList = new ArrayList<>();
            for (int i = 0; i < safetyNFeaturesJobjArray.length(); i++) {
                CarModelSpecs carModelSpecsObject = new CarModelSpecs();
                JSONObject specsJobject = safetyNFeaturesJobjArray.getJSONObject(i);
                carModelSpecsObject.setFeatureName(specsJobject.getString("featureName"));
                carModelSpecsObject.setFeatureValue(specsJobject.getString("featureValue"));
                carSafetyNFeatursSpecsList.add(carModelSpecsObject);
            }

            modelSpecs.setSafetyFeatures(carSafetyNFeatursSpecsList);

            // The overview array is read last and follows the same pattern.
            JSONArray overviewJobjArray = cmDataObject.getJSONArray("overview");
            List<CarModelSpecs> overviewList = new ArrayList<>();
            for (int i = 0; i < overviewJobjArray.length(); i++) {
                CarModelSpecs carModelSpecsObject = new CarModelSpecs();
                JSONObject specsJobject = overviewJobjArray.getJSONObject(i);
                carModelSpecsObject.setFeatureName(specsJobject.getString("featureName"));
                carModelSpecsObject.setFeatureValue(specsJobject.getString("featureValue"));
                overviewList.add(carModelSpecsObject);
            }

            modelSpecs.setOverview(overviewList);
        } else {
            // For a false status, none of the three lists is set and only the status is kept.
            if (!json.getBoolean("status")) {
                modelSpecs.setStatus(json.getBoolean("status"));
            }
        }

        return modelSpecs;
    }


}
