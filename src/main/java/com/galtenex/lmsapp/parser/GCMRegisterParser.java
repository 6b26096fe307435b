/*
 * Copies the "status" text of a GCM registration reply into a GCMRegisterModel, leaving it unset
 * when the key is absent.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.GCMRegisterModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMRegisterParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        GCMRegisterModel model = new GCMRegisterModel();
        if (jsonObject.has("status")) {
            model.setStatus(jsonObject.getString("status"));
        }
        return model;
    }
}
