/*
 * Parses a two-car overview comparison into one CompareOverview, which also serves as the row type
 * for its lists. When status is true it reads from data the standardFeatures and
 * mileageandSpecifications arrays as featureName, first and second rows, then the colour text for
 * each car and the model and variant names. Otherwise only the status is set.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CompareOverview;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompareOverviewParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject res) throws JSONException {
        CompareOverview compareOverview = new CompareOverview();
        // getBoolean throws on a missing status; the value is read twice, once to store it and
        // once to decide whether data is parsed.
        compareOverview.setStatus(res.getBoolean("status"));

        if (res.getBoolean("status")) {
            JSONObject dataObj = res.getJSONObject("data");
            //STANDARD FEATURE
            {JSONArray jsonArray = dataObj.getJSONArray("standardFeatures");
                List<CompareOverview> tempArray = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CompareOverview compareOverview1 = new CompareOverview();
                    JSONObject tempObj = jsonArray.getJSONObject(i);
                    compareOverview1.setFeatureName(tempObj.getString("featureName"));
                    JSONObject tempObj2 = tempObj.getJSONObject("featureValue");
                    compareOverview1.setFirst(tempObj2.getString("first"));
                    compareOverview1.setSecond(tempObj2.getString("second"));

                    tempArray.add(compareOverview1);

                }

                compareOverview.setStandardFeaturesList(tempArray);}

            // COLORS
            JSONObject colorsObj = dataObj.getJSONObject("color");
            // Colours arrive as one string per car under color.first and color.second, not as a
            // list; second is stored before first, but the order has no effect.
            compareOverview.setSecondModelColors(colorsObj.getString("second"));
            compareOverview.setFirstModelColors(colorsObj.getString("first"));

            // SPECS (mileage and specifications)
            {JSONArray specsArray = dataObj.getJSONArray("mileageandSpecifications");
                List<CompareOverview> tempArray = new ArrayList<>();
                // Specification rows have the same shape as standard features, so the same
                // featureName and featureValue reading applies and any missing field throws.
                for (int i = 0; i <specsArray.length(); i++) {
                    CompareOverview compareOverview1 = new CompareOverview();
                    JSONObject tempObj = specsArray.getJSONObject(i);
                    compareOverview1.setFeatureName(tempObj.getString("featureName"));
                    JSONObject tempObj2 = tempObj.getJSONObject("featureValue");
                    compareOverview1.setFirst(tempObj2.getString("first"));
                    compareOverview1.setSecond(tempObj2.getString("second"));

                    tempArray.add(compareOverview1);

                }

                compareOverview.setSpecsList(tempArray);}


            //Model names

            JSONObject modelNameObj = dataObj.getJSONObject("model");
            compareOverview.setFirstModelName(modelNameObj.getString("first"));
            compareOverview.setSecondModelName(modelNameObj.getString("second"));

            //Variant names

            JSONObject variantNameObj = dataObj.getJSONObject("variant");
            // setFistVairantName stores the first variant name, paired with setSecondVariantName.
            compareOverview.setFistVairantName(variantNameObj.getString("first"));
            compareOverview.setSecondVariantName(variantNameObj.getString("second"));


        }

        return compareOverview;
    }
}
