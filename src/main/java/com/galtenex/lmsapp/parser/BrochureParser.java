/*
 * Parses a brochure response into a Brochure whose list holds one Brochure per item. Each item
 * carries file size, path, title, variant id, description, car name and OEM name. Items are taken
 * from data.brochureItemList or from a top-level brochureItemList. The status is stored first and
 * chooses the branch.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Brochure;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrochureParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject json) throws JSONException {
        Brochure brochure = new Brochure();
        // A missing status throws JSONException before anything else is read.
        brochure.setStatus(json.getBoolean("status"));
        if (json.getBoolean("status")) {
            JSONObject dataObject = new JSONObject();
            JSONArray modelArray = new JSONArray();
            // data wins when both keys exist. If neither key is present, modelArray stays the
            // empty array created above, and the result still gets an empty list.
            if (json.has("data")) {
                dataObject = json.optJSONObject("data");
                modelArray = dataObject.optJSONArray("brochureItemList");
            } else if (json.has("brochureItemList")) {
                modelArray = json.optJSONArray("brochureItemList");
            }

            List<Brochure> brochures = new ArrayList<>();
            // optJSONArray returns null when the key is absent or is not an array. The loop is
            // then skipped and an empty list is still set.
            if (modelArray != null) {
                for (int i = 0; i < modelArray.length(); i++) {
                    Brochure brochureObject = new Brochure();
                    // All seven item keys are required. A missing key throws JSONException and
                    // aborts the whole parse.
                    JSONObject jsonObject = modelArray.getJSONObject(i);
                    brochureObject.setSizeoffile(jsonObject.getString("sizeoffile"));
                    brochureObject.setFilepath(jsonObject.getString("filepath"));
                    brochureObject.setTitle(jsonObject.getString("title"));
                    brochureObject.setCarvariantid(jsonObject.getString("carvariantid"));
                    brochureObject.setDescription(jsonObject.getString("description"));
                    brochureObject.setCarname(jsonObject.getString("carname"));
                    brochureObject.setOemname(jsonObject.getString("oemname"));
                    brochures.add(brochureObject);
                }
            }

            brochure.setBrochureList(brochures);
        } else {
            if (!json.getBoolean("status")) {
                brochure.setStatus(json.getBoolean("status"));
            }
        }
        return brochure;
    }
}
