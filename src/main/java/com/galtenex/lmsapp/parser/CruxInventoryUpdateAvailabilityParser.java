/*
 * Parses an inventory availability update response into a CruxInventoryCreateUpdateApiModel,
 * treating a case-insensitive SUCCESS status as success. The parser can be built with an inventory
 * id, which then fills in the model when the response has no inventoryId.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CruxInventoryCreateUpdateApiModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CruxInventoryUpdateAvailabilityParser implements Parser<Model> {

    /**
     * Starts empty, so with the no-argument constructor the fallback below stores an empty id.
     */
    private String inventoryId = "";

    public CruxInventoryUpdateAvailabilityParser(String invId) {
        inventoryId = invId;
    }

    public CruxInventoryUpdateAvailabilityParser() {
    }

    @Override
    public Model parse(JSONObject json) throws JSONException {
        CruxInventoryCreateUpdateApiModel model = new CruxInventoryCreateUpdateApiModel();
        model.setInventoryId(json.optString("inventoryId"));
        model.setStatus(json.optString("status"));
        if (json.getString("status").equalsIgnoreCase("SUCCESS")) {
            model.setStatus(true);
        } else {
            model.setStatus(false);
        }
        model.setMessage(json.optString("message"));
        // Fall back to the id passed in when the response carries none
        if (model.getInventoryId().equals("")) {
            model.setInventoryId(inventoryId);

        }
        return model;
    }
}
