/*
 * Copies the "status" text of a feedback reply into a FeedbackModel.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.FeedbackModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
//        {"status":"success"}
        FeedbackModel feedbackModel = new FeedbackModel();

        // A null input or a missing key leaves the status unset instead of throwing.
        if (jsonObject != null && jsonObject.has("status")) {
                feedbackModel.setStatus(jsonObject.getString("status"));
        }

        return feedbackModel;
    }
}
