/*
 * Reads a response listing users under a parent into a DSEListModel whose dseList holds one
 * DSEListModel per entry of childsListDetails. The status text, compared without case, chooses the
 * outcome: success builds the list, failure stores the string failure, true stores a boolean true,
 * and anything else stores a boolean false.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DSEListParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject json) throws JSONException {

        DSEListModel model = new DSEListModel();

        if (json.getString("status").equalsIgnoreCase("success")) {
            JSONArray jarray = json.getJSONArray("childsListDetails");

            List<DSEListModel> dseList = new ArrayList<DSEListModel>();

            // Every field is read with getString or getInt, which throw if the key is absent (and
            // getInt also if it is not a number), so one bad entry stops the whole parse. The
            // mobile number comes from the capitalised key MobileNo.
            for (int i = 0; i < jarray.length(); i++) {
                DSEListModel dse = new DSEListModel();
                JSONObject jOb = jarray.getJSONObject(i);
                dse.setName(jOb.getString("name"));
                dse.setUserId(jOb.getInt("userId"));
                dse.setIsActive(jOb.getInt("isActive"));
                dse.setMobileNo(jOb.getString("MobileNo"));
                dse.setRoleId(jOb.getInt("roleId"));
                dse.setParentId(jOb.getInt("parentId"));
                dse.setParentName(jOb.getString("parentName"));
                dseList.add(dse);

            }
            // The success branch sets only the list; no status is stored on the model here.
            model.setDseList(dseList);
        } else if (json.getString("status").equalsIgnoreCase("failure")) {
            model.setStatus("failure");
        } else if (json.getString("status").equalsIgnoreCase("true")) {
            model.setStatus(true);
        } else {
            model.setStatus(false);
        }
        return model;
    }

}
