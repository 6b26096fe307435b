/*
 * Parses the reply to an app-activity history upload into one holder model. Its list has one entry
 * per element of "responseString", each carrying the lead key, status, message and in-app lead id.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.InsertAppActivitesHistoryModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses the json object
 */
public class InsertAppActivitesHistoryParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject json) throws JSONException {

        InsertAppActivitesHistoryModel leadHistoryModel = new InsertAppActivitesHistoryModel();
        ArrayList<InsertAppActivitesHistoryModel> appActivitesHistoryModels = new ArrayList<>();
        JSONArray responseArray;
        // getJSONArray throws JSONException when the key is absent or not an array, so this parser
        // needs the key to be present.
        responseArray = json.getJSONArray("responseString");
        // The list is attached only when the array has elements; an empty array leaves the
        // holder's list unset.
        if (responseArray != null && responseArray.length() > 0) {
            for (int i = 0; i < responseArray.length(); i++) {
                InsertAppActivitesHistoryModel model = new InsertAppActivitesHistoryModel();
                JSONObject object;
                object = responseArray.getJSONObject(i);
                // Each field is copied only when its key is present; lms_key is read with getInt,
                // so a non-numeric value throws.
                if (object.has("lms_key")) {
                    model.setLmsKey(object.getInt("lms_key"));
                }
                if (object.has("status")) {
                    model.setStatus(object.getString("status"));
                }
                if (object.has("Message")) {
                    model.setMessage(object.getString("Message"));
                }
                if (object.has("uniqueLeadIdInApp")) {
                    model.setUniqueLeadIdInApp(object.getString("uniqueLeadIdInApp"));
                }


                appActivitesHistoryModels.add(model);
            }
            leadHistoryModel.setInsertAppActivitesHistoryModels(appActivitesHistoryModels);
        }


        return leadHistoryModel;
    }
}
