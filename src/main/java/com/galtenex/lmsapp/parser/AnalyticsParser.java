/*
 * Converts an analytics response into an AnalyticsModel whose list holds one entry per event, each
 * with a timestamp and an event type. When there is no event array, the parser falls back to the
 * status flag and copies the message on failure.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.AnalyticsModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject json) throws JSONException {
        AnalyticsModel analyticsModel = new AnalyticsModel();
        // isNull is true for a missing key and for an explicit JSON null, so both cases go to the
        // status branch.
        if(!json.isNull("responseString")){
            JSONArray timeArray = json.getJSONArray("responseString");
            // For an empty array, setList is never called, so the model gets no list from this
            // parse.
            if (timeArray != null && timeArray.length() > 0) {
                AnalyticsModel eachTimeUnit;
                ArrayList<AnalyticsModel> arrayList = new ArrayList<>();
                JSONObject timeEachObject;
                int timeArrayLength = timeArray.length();

                // Every element must be an object with TimeStamp and TypeOfEvent. One bad element
                // throws JSONException and discards the whole result.
                for (int i = 0; i < timeArrayLength; i++) {
                    timeEachObject = timeArray.getJSONObject(i);
                    eachTimeUnit = new AnalyticsModel();
                    eachTimeUnit.setUpdateTimeStr(timeEachObject.getString("TimeStamp"));
                    eachTimeUnit.setFeatureType(timeEachObject.getString("TypeOfEvent"));
                    arrayList.add(eachTimeUnit);
                }
                analyticsModel.setList(arrayList);
            }
        }else if (!json.getBoolean("status")) {
            analyticsModel.setMessage(json.getString("message"));
        }

        return analyticsModel;
    }
}
