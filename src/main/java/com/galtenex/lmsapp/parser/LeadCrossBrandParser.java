/*
 * Reads a cross-brand lead reply in one of two shapes. If a "responseString" array is present, its
 * elements become a list of LeadCrossBrandModel; if that array is missing or null, the top-level
 * status is read along with an error message.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.LeadCrossBrandModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses the json object
 */
public class LeadCrossBrandParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        LeadCrossBrandModel leadCrossBrandModel = new LeadCrossBrandModel();
        JSONArray responseString;
        // isNull covers both an absent key and an explicit JSON null, so either case goes to the
        // status branch.
        if (!jsonObject.isNull("responseString")) {
            responseString = jsonObject.getJSONArray("responseString");
            if (responseString != null && responseString.length() > 0) {
                ArrayList<LeadCrossBrandModel> list = new ArrayList<>();
                for (int i = 0; i < responseString.length(); i++) {
                    JSONObject obj = responseString.getJSONObject(i);
                    LeadCrossBrandModel brandModel = new LeadCrossBrandModel();
                    // Every element must carry lms_key, Message and status, or the whole parse
                    // throws.
                    brandModel.setLms_key(obj.getInt("lms_key"));
                    brandModel.setMessage(obj.getString("Message"));
                    brandModel.setStatus(obj.getString("status"));
                    list.add(brandModel);
                }
                leadCrossBrandModel.setList(list);
            }
        }else {
            // In this branch "status" is required and must be a boolean; the message is copied
            // only when status is false, so a true status returns an empty model.
            boolean status = jsonObject.getBoolean("status");
            if (!status) {
                leadCrossBrandModel.setMessage(jsonObject.getString("message"));
            }
        }
        return leadCrossBrandModel;
    }
}
