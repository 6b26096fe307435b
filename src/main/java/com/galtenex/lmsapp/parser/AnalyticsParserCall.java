/*
 * Follows the same flow as AnalyticsParser but builds AnalyticsModelCall entries, each of which
 * also carries an integer lmsKey next to its timestamp and event type. Without an event array,
 * only a false status adds anything, namely the message.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.AnalyticsModelCall;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsParserCall implements Parser<Model> {

    @Override
    public Model parse(JSONObject json) throws JSONException {
        AnalyticsModelCall analyticsModel = new AnalyticsModelCall();
        // A missing or null responseString falls through to the status check. A false status
        // copies the message, and a true one leaves the model empty.
        if(!json.isNull("responseString")){
            JSONArray timeArray = json.getJSONArray("responseString");
            // For an empty array, no list is set at all.
            if (timeArray != null && timeArray.length() > 0) {
                AnalyticsModelCall eachTimeUnit;
                ArrayList<AnalyticsModelCall> arrayList = new ArrayList<>();
                JSONObject timeEachObject;
                int timeArrayLength = timeArray.length();

                // Each element needs TimeStamp, TypeOfEvent and lmsKey. getInt accepts a number or
                // a numeric string; anything else throws JSONException and drops the whole parse.
                for (int i = 0; i < timeArrayLength; i++) {
                    timeEachObject = timeArray.getJSONObject(i);
                    eachTimeUnit = new AnalyticsModelCall();
                    eachTimeUnit.setUpdateTimeStr(timeEachObject.getString("TimeStamp"));
                    eachTimeUnit.setFeatureType(timeEachObject.getString("TypeOfEvent"));
                        eachTimeUnit.setLmskey(timeEachObject.getInt("lmsKey"));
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
