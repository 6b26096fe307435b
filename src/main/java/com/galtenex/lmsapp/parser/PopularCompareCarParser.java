/*
 * Reads popular car comparisons into a PopularCompareCar wrapper. Its list holds one
 * PopularCompareCar per pair, filled from the "Model1" and "Model2" objects' name and image URL.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.PopularCompareCar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularCompareCarParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        PopularCompareCar mPopularCompareCar = new PopularCompareCar();
        mPopularCompareCar.setStatus(jsonObject.getBoolean("status"));

        // When status is false, the list is never set on the wrapper.
        if (jsonObject.getBoolean("status")) {
            JSONArray jsonarraydata = jsonObject.getJSONArray("data");

            List<PopularCompareCar> mPopularCompareCars = new ArrayList<>();


            for (int i = 0; i < jsonarraydata.length(); i++) {
                // Each pair is flattened into one item: the "1" fields come from Model1 and the
                // "2" fields from Model2.
                PopularCompareCar mPopularCompareCar1 = new PopularCompareCar();


                JSONObject jsonMyForm = jsonarraydata.getJSONObject(i);

                // Both objects, each with imageUrl and name, are required; one missing key throws
                // and discards the entire list.
                JSONObject jsonObjectModel1 = jsonMyForm.getJSONObject("Model1");

                mPopularCompareCar1.setImageUrl1(jsonObjectModel1.getString("imageUrl"));
                mPopularCompareCar1.setName1(jsonObjectModel1.getString("name"));


                JSONObject jsonObjectModel2 = jsonMyForm.getJSONObject("Model2");

                mPopularCompareCar1.setImageurl2(jsonObjectModel2.getString("imageUrl"));
                mPopularCompareCar1.setName2(jsonObjectModel2.getString("name"));

                mPopularCompareCars.add(mPopularCompareCar1);

            }
            mPopularCompareCar.setCarList(mPopularCompareCars);

        }


        return mPopularCompareCar;
    }
}
