/*
 * Reads a version-check reply into a CheckVersionModel. status, Message and
 * IsVinInventoryModeActive are copied as strings only when present, so absent keys leave those
 * fields untouched.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CheckVersionModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObj) throws JSONException {
        CheckVersionModel checkVersionModel = new CheckVersionModel();
        if (jsonObj.has("status")) {
            checkVersionModel.setStatus(jsonObj.getString("status"));
        }
        if (jsonObj.has("Message")) {
            checkVersionModel.setMessage(jsonObj.getString("Message"));
        }
        if (jsonObj.has("IsVinInventoryModeActive")) {
            checkVersionModel.setIsVinInventoryModeActive(jsonObj.getString("IsVinInventoryModeActive"));
        }
        // optBoolean gives false when forceUpgrade is missing or is not a boolean value, so an
        // absent key never forces an upgrade.
        checkVersionModel.setForceUpgrade(jsonObj.optBoolean("forceUpgrade"));
        return checkVersionModel;
    }
}
