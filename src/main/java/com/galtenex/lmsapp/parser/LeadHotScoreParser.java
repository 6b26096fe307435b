/*
 * Reads a hot-score update reply into a LeadHotScoreModel: a success flag from "status" and an
 * optional message from "msg".
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.LeadHotScoreModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadHotScoreParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        LeadHotScoreModel leadDetailsModel = new LeadHotScoreModel();

        if (jsonObject.has("status")) {
            // Only the text "true" in any case counts as success, and each field stays at its
            // default when its key is missing.
            leadDetailsModel.setSuccess(jsonObject.getString("status").equalsIgnoreCase("true"));
        }
        if (jsonObject.has("msg")) {
            leadDetailsModel.setMessage(jsonObject.getString("msg"));
        }
        return leadDetailsModel;
    }
}
