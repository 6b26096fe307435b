/*
 * Reads a location-tracking response into a LocationLogModel whose list holds one LocationLogModel
 * per "userLocationTracking" entry. Every entry field is taken as text via optString, so absent
 * keys give empty strings.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.LocationLogModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationLogParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        List<LocationLogModel> mLocationLogModel = new ArrayList<>();
        LocationLogModel model = new LocationLogModel();
        // "status" is read outside the try block, so a missing status still throws to the caller.
        model.setStatus(jsonObject.getString("status"));

        try {

            JSONArray mJsonArray = jsonObject.getJSONArray("userLocationTracking");
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject mJsonDetailObject = mJsonArray.getJSONObject(i);
                LocationLogModel mLLM = new LocationLogModel();
                mLLM.setAction(mJsonDetailObject.optString("action"));
                mLLM.setAreaLocation(mJsonDetailObject.optString("Area"));
                mLLM.setUserId(mJsonDetailObject.optString("UserId"));
                mLLM.setActionPerformDateTime(mJsonDetailObject.optString("Timestamp"));
                mLLM.setLatitude(mJsonDetailObject.optString("latitude"));
                mLLM.setLongitude(mJsonDetailObject.optString("longitude"));
                mLLM.set_id(mJsonDetailObject.optString("Id"));
                mLocationLogModel.add(mLLM);
            }
            model.setmLocationLogModelList(mLocationLogModel);
        } catch (Exception e) {
            // Any failure, including a missing array, is only printed; the model comes back with
            // its status, but without a list, and entries read before the failure are dropped.
            e.printStackTrace();
        }
        return model;
    }
}
