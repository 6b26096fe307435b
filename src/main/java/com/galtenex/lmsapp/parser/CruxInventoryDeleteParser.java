/*
 * Reads an inventory delete response into a CruxDeleteInventoryApiModel, keeping inventoryId, the
 * status text and message, and setting a boolean status that is true when status is SUCCESS or
 * DELETED in any case.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CruxDeleteInventoryApiModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CruxInventoryDeleteParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject json) throws JSONException {
        CruxDeleteInventoryApiModel model = new CruxDeleteInventoryApiModel();
        model.setInventoryId(json.optString("inventoryId"));
        model.setStatus(json.optString("status"));
        // Either word counts as a successful delete; any other value, such as FAILED, gives false.
        if (json.getString("status").equalsIgnoreCase("SUCCESS") || json.getString("status").equalsIgnoreCase("DELETED")) {
            model.setStatus(true);
        } else {
            model.setStatus(false);
        }
        model.setMessage(json.optString("message"));
        return model;
    }
}
