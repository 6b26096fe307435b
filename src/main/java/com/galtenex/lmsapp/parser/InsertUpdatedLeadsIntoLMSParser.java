/*
 * Parses the reply to an updated-lead upload into one holder whose list has one
 * InsertUpdatedLeadsListModel per element of "responseString". Each entry gets the lead key,
 * status, request id and message when those keys are present.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.InsertUpdatedLeadsListModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses the json object
 */
public class InsertUpdatedLeadsIntoLMSParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        List<InsertUpdatedLeadsListModel> updatedLeadsListModels = new ArrayList<>();
        InsertUpdatedLeadsListModel updatedLeadsListModel = new InsertUpdatedLeadsListModel();
        JSONArray responseForInsertingLeads = null;
        // Checking has first means a reply without "responseString" gives an empty list rather
        // than an exception.
        if (jsonObject.has("responseString")) {
            responseForInsertingLeads = jsonObject.getJSONArray("responseString");
        }
        if (responseForInsertingLeads != null) {

            for (int i = 0; i < responseForInsertingLeads.length(); i++) {

                InsertUpdatedLeadsListModel model;

                JSONObject resultsObject = responseForInsertingLeads.getJSONObject(i);
                model = new InsertUpdatedLeadsListModel();
                // lms_key is read with getInt, so a non-numeric value stops the whole parse with
                // JSONException.
                if (resultsObject.has("lms_key")) {
                    model.setLmsKey(resultsObject.getInt("lms_key"));
                }

                if (resultsObject.has("status")) {
                    model.setStatus(resultsObject.getString("status"));
                }

                if (resultsObject.has("RequestId")) {
                    model.setRequestId(resultsObject.getString("RequestId"));
                }
                if (resultsObject.has("Message")) {
                    model.setMessage(resultsObject.getString("Message"));
                }
                updatedLeadsListModels.add(model);
            }
        }
        // Always set, even when no array was present, so callers can iterate over it without a
        // null check.
        updatedLeadsListModel.setResponseForInsertingLeadsArrayList(updatedLeadsListModels);
        return updatedLeadsListModel;
    }
}
