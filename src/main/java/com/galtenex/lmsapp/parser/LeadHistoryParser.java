/*
 * Turns a lead's history reply into one LeadHistoryModel holding a list, with one LeadHistoryModel
 * per element of "leadHistory". Each entry carries dates, status codes, comments, who made the
 * update and the call duration. A field is copied only when its key is present, and the list is
 * set in every case, empty when the key is absent.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadHistoryParser implements Parser<Model> {
    private int lmsKey;

    public LeadHistoryParser(int lmsKeyInt) {
        this.lmsKey = lmsKeyInt;
    }

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        List<LeadHistoryModel> leadhistoryList = new ArrayList<>();

        LeadHistoryModel leadHistoryModel = new LeadHistoryModel();
        JSONArray historyArray = null;
        // The has check lets a reply without history yield an empty list rather than throw.
        if (jsonObject.has("leadHistory")) {
            historyArray = jsonObject.getJSONArray("leadHistory");
        }
        if (historyArray != null) {
            for (int i = 0; i < historyArray.length(); i++) {
                JSONObject resultsObject;
                resultsObject = historyArray.getJSONObject(i);
                LeadHistoryModel model = new LeadHistoryModel();
                if (resultsObject.has("UpdatedDate")) {

                    model.setH_leadStatusUpdatedDate(resultsObject.getString("UpdatedDate"));
                }
                if (resultsObject.has("CreateDate")) {
                    model.setH_leadStatusCreatedDate(resultsObject.getString("CreateDate"));
                }
                if (resultsObject.has("status")) {
                    // status, ActivitySubStatus, updatedStatus and CallDuration are read with
                    // getInt, so if any of them holds non-numeric text, the whole parse stops with
                    // JSONException.
                    model.setH_leadStatus(resultsObject.getInt("status"));
                }
                if (resultsObject.has("comments")) {
                    model.setH_leadComment(resultsObject.getString("comments"));

                }
                if (resultsObject.has("UpdatedBy")) {
                    model.setH_updatedBy(resultsObject.getString("UpdatedBy"));
                }
                if (resultsObject.has("ActivitySubStatus")) {
                    model.setH_leadSubStatus(resultsObject.getInt("ActivitySubStatus"));
                }
                if (resultsObject.has("updatedStatus")) {
                    model.setH_updatedStatusForCompleteOfFallowups(resultsObject.getInt("updatedStatus"));
                }
                if (resultsObject.has("CommentCategory")) {
                    model.setH_leadCommentCategory(resultsObject.getString("CommentCategory"));
                }

                if (resultsObject.has("CallDuration")) {
                    model.setH_callDuration(resultsObject.getInt("CallDuration"));
                    // The duration is logged through Utility for each entry that has one; the
                    // value is read a second time only to build the log text.
                    Utility.showLog("Call Duration inside parser", resultsObject.getInt("CallDuration") + "");

                }
                // Every element is added even when none of its keys matched, so the list length
                // matches the array length.
                leadhistoryList.add(model);
            }
        }

        leadHistoryModel.setHistoryModels(leadhistoryList);

        return leadHistoryModel;
    }
}
