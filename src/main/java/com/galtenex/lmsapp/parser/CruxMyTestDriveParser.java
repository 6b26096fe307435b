/*
 * Converts a test drive listing response into a CruxMyTestDriveModel whose list holds three
 * entries, in the order upcoming, current and previous, each holding that group's lead ids as
 * strings. Status must equal SUCCESS exactly, and a DATA NOT FOUND message leaves the list unset.
 * Each group array is turned into text, stripped of brackets and split on commas.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CruxMyTestDriveModel;
import com.galtenex.lmsapp.model.CruxMyTestDriveResponseModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CruxMyTestDriveParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject json) throws JSONException {


        CruxMyTestDriveModel model = new CruxMyTestDriveModel();

        // Unlike most parsers here, this comparison is case-sensitive, so a status of success
        // takes the failure branch.
        if (json.getString("status").equals("SUCCESS")) {
            model.setMessage(json.optString("message"));
            model.setStatus(true);
            if (!model.getMessage().equalsIgnoreCase("DATA NOT FOUND")) {


                JSONObject leads = json.getJSONObject("leads");

                // A missing group, or one that is not an array, becomes an empty array, so all
                // three entries are always added. The current group is read from the key Current
                // with a capital C.
                JSONArray upcoming = leads.optJSONArray("upcoming") != null ? leads.optJSONArray("upcoming") : new JSONArray();
                JSONArray current = leads.optJSONArray("Current") != null ? leads.optJSONArray("Current") : new JSONArray();
                JSONArray previous = leads.optJSONArray("previous") != null ? leads.optJSONArray("previous") : new JSONArray();

                List<CruxMyTestDriveResponseModel> inventoryItemList = new ArrayList<CruxMyTestDriveResponseModel>();

                CruxMyTestDriveResponseModel inventoryItem = null;
                inventoryItem = new CruxMyTestDriveResponseModel();
                inventoryItem.setSlotType("upcoming");
                // For [11,12] the text 11,12 splits into 11 and 12. An empty array gives [], then
                // an empty string, and splitting that yields a one-element array holding an empty
                // string, not an empty array.
                inventoryItem.setLeadIdArr(upcoming.toString().replace("[", "").replace("]", "").split(","));
                inventoryItemList.add(inventoryItem);

                inventoryItem = new CruxMyTestDriveResponseModel();
                inventoryItem.setSlotType("current");
                inventoryItem.setLeadIdArr(current.toString().replace("[", "").replace("]", "").split(","));
                inventoryItemList.add(inventoryItem);

                inventoryItem = new CruxMyTestDriveResponseModel();
                inventoryItem.setSlotType("previous");
                inventoryItem.setLeadIdArr(previous.toString().replace("[", "").replace("]", "").split(","));
                inventoryItemList.add(inventoryItem);


                model.setInventoryItemList(inventoryItemList);
            }
        } else {
            model.setStatus(false);
            model.setMessage(json.optString("message"));
        }

        return model;
    }
}
