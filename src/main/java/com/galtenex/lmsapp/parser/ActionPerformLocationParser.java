/*
 * Builds a LocationLogModel from a response by copying only its status string and ignoring every
 * other key. A missing status throws JSONException.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.LocationLogModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionPerformLocationParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObj) throws JSONException {
        LocationLogModel locationLogModel = new LocationLogModel();
        locationLogModel.setStatus(jsonObj.getString("status"));
        return locationLogModel;
    }
}
