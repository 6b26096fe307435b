/*
 * Turns a favourite-lead reply into the success flag of a LeadFavoriteModel.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.LeadFavoriteModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses the json object
 */
public class LeadFavoriteParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        LeadFavoriteModel leadDetailsModel = new LeadFavoriteModel();

        if (jsonObject.has("success")) {
            // Only the text "true" in any case counts as success; any other value gives false, and
            // a missing key leaves the flag at its default.
            leadDetailsModel.setSuccess(jsonObject.getString("success").equalsIgnoreCase("true"));
        }
        return leadDetailsModel;
    }
}
