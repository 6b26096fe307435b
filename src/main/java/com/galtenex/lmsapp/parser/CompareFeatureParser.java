/*
 * Parses a two-car feature comparison into one CompareFeature that is both the container and,
 * through its four lists, the row type. Status is copied first, and data is read only when status
 * is true. The features.interior, exterior, comfortandConvenience and entertainment arrays then
 * each become rows holding featureName plus first and second values, followed by the model and
 * variant names for both sides. When status is false the result carries only the status.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CompareFeature;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompareFeatureParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject res) throws JSONException {
        CompareFeature compareFeature = new CompareFeature();
        // status is read with getBoolean, so a missing or non-boolean status throws before
        // anything else is set.
        compareFeature.setStatus(res.getBoolean("status"));

        if (res.getBoolean("status")) {
            // Every key from here on uses the throwing getters, so one missing category, entry
            // field or name aborts the whole parse and no partly filled object is returned.
            JSONObject dataObj = res.getJSONObject("data");
            JSONObject featuresObj = dataObj.getJSONObject("features");
            // Interior
            {JSONArray jsonArray = featuresObj.getJSONArray("interior");
                // Each category block builds its own list; the braces scope jsonArray and
                // tempArray so the four blocks can reuse those names.
                List<CompareFeature> tempArray = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CompareFeature compareFeature1 = new CompareFeature();
                    JSONObject tempObj = jsonArray.getJSONObject(i);
                    compareFeature1.setFeatureName(tempObj.getString("featureName"));
                    // Each featureValue holds one value per compared car; first and second line up
                    // with the first and second model and variant names read below.
                    JSONObject tempObj2 = tempObj.getJSONObject("featureValue");
                    compareFeature1.setFirst(tempObj2.getString("first"));
                    compareFeature1.setSecond(tempObj2.getString("second"));

                    tempArray.add(compareFeature1);

                }

                compareFeature.setInteriorList(tempArray);}

            // Exterior

            {JSONArray jsonArray = featuresObj.getJSONArray("exterior");
                List<CompareFeature> tempArray = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CompareFeature compareFeature1 = new CompareFeature();
                    JSONObject tempObj = jsonArray.getJSONObject(i);
                    compareFeature1.setFeatureName(tempObj.getString("featureName"));
                    JSONObject tempObj2 = tempObj.getJSONObject("featureValue");
                    compareFeature1.setFirst(tempObj2.getString("first"));
                    compareFeature1.setSecond(tempObj2.getString("second"));

                    tempArray.add(compareFeature1);

                }

                compareFeature.setExteriorList(tempArray);}
            // Comfort and Convenience

            {JSONArray jsonArray = featuresObj.getJSONArray("comfortandConvenience");
                List<CompareFeature> tempArray = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CompareFeature compareFeature1 = new CompareFeature();
                    JSONObject tempObj = jsonArray.getJSONObject(i);
                    compareFeature1.setFeatureName(tempObj.getString("featureName"));
                    JSONObject tempObj2 = tempObj.getJSONObject("featureValue");
                    compareFeature1.setFirst(tempObj2.getString("first"));
                    compareFeature1.setSecond(tempObj2.getString("second"));

                    tempArray.add(compareFeature1);

                }

                // The key must be spelled comfortandConvenience with exactly that casing; any
                // other spelling makes getJSONArray throw.
                compareFeature.setComfortandConvenienceList(tempArray);}
            // Entertainment

            {JSONArray jsonArray = featuresObj.getJSONArray("entertainment");
                List<CompareFeature> tempArray = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CompareFeature compareFeature1 = new CompareFeature();
                    JSONObject tempObj = jsonArray.getJSONObject(i);
                    compareFeature1.setFeatureName(tempObj.getString("featureName"));
                    JSONObject tempObj2 = tempObj.getJSONObject("featureValue");
                    compareFeature1.setFirst(tempObj2.getString("first"));
                    compareFeature1.setSecond(tempObj2.getString("second"));

                    tempArray.add(compareFeature1);

                }
                compareFeature.setEntertainmentList(tempArray);}

            JSONObject modelNameObj = dataObj.getJSONObject("model");
            compareFeature.setFirstModelName(modelNameObj.getString("first"));
            compareFeature.setSecondModelName(modelNameObj.getString("second"));

            JSONObject variantNameObj = dataObj.getJSONObject("variant");
            // The first variant name is stored with setFistVairantName, the setter that pairs with
            // setSecondVariantName.
            compareFeature.setFistVairantName(variantNameObj.getString("first"));
            compareFeature.setSecondVariantName(variantNameObj.getString("second"));



        }

        // When status is false, none of the lists or names are set here, so only the status is
        // meaningful to callers.
        return compareFeature;
    }

}
