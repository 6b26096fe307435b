/*
 * Maps an inventory create or update response onto a CruxInventoryCreateUpdateApiModel, copying
 * inventoryId, the raw status text and message, and setting a boolean status that is true only for
 * CREATED, compared without case.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CruxInventoryCreateUpdateApiModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CruxInventoryCreateUpdateParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject json) throws JSONException {
        CruxInventoryCreateUpdateApiModel model = new CruxInventoryCreateUpdateApiModel();
        model.setInventoryId(json.optString("inventoryId"));
        model.setStatus(json.optString("status"));
        // getString throws JSONException when status is missing, even though the optString call
        // above tolerated it.
        if (json.getString("status").equalsIgnoreCase("CREATED")) {
            model.setStatus(true);
        } else {
            model.setStatus(false);
        }
        model.setMessage(json.optString("message"));
        return model;
    }
}
