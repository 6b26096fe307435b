/*
 * Parses the reply to a lead upload into one holder whose list has one InsertLeadsListModel per
 * element of "responseForInsertingLeads". Each entry holds that element's lead key, status,
 * request id, server response and pending count.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.InsertLeadsListModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses the json object
 */
public class InsertIntoLMSLeadsListParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        List<InsertLeadsListModel> insertLeadsListModels = new ArrayList<>();
        InsertLeadsListModel insertLeadsModel = new InsertLeadsListModel();
        JSONArray responseForInsertingLeads = null;
        // The has check lets a reply without this key yield an empty list instead of an exception
        // from getJSONArray.
        if (jsonObject.has("responseForInsertingLeads")) {
            responseForInsertingLeads = jsonObject.getJSONArray("responseForInsertingLeads");
        }
        if (responseForInsertingLeads != null) {
            for (int i = 0; i < responseForInsertingLeads.length(); i++) {

                JSONObject resultsObject = responseForInsertingLeads.getJSONObject(i);
                InsertLeadsListModel model = new InsertLeadsListModel();

                // LmsKey is read with getInt, so a value that is not a number throws JSONException
                // for the whole reply.
                if (resultsObject.has("LmsKey")) {
                    model.setLmsKey(resultsObject.getInt("LmsKey"));
                }

                if (resultsObject.has("status")) {
                    model.setStatus(resultsObject.getString("status"));
                }

                if (resultsObject.has("RequestId")) {
                    model.setRequestId(resultsObject.getString("RequestId"));
                }
                if (resultsObject.has("Response")) {
                    model.setResponse(resultsObject.getString("Response"));
                }
                // optInt gives 0 when pendingCount is absent or not numeric, so every entry has a
                // count.
                int pendingCount = resultsObject.optInt("pendingCount");
                model.setPendingCount(pendingCount);

                insertLeadsListModels.add(model);
            }
        }
        // Set in every case, so callers always get a list, empty when no results came back.
        insertLeadsModel.setResponseForInsertingLeadsArrayList(insertLeadsListModels);
        return insertLeadsModel;
    }
}
