/*
 * Parses the sales-officer details for old active leads into a wrapper model. On success it holds
 * the status and a list of entries, each with an lmsKey, sales officer id, name and mobile number.
 * On any other status, the status text is copied into the message, and the same class serves as
 * both wrapper and item.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.SalesOfficerIdDetailsForOldActiveLeadsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesOfficerIdDetailsForOldActiveLeadsParser implements Parser<Model> {
        @Override
        public Model parse(JSONObject jsonObject) throws JSONException {
            // The empty default means a success response without "dseDetails" still yields an
            // empty list.
            JSONArray salesOfficerIdDetailsForOldActiveLeadsJsonArray = new JSONArray();
            List<SalesOfficerIdDetailsForOldActiveLeadsModel> salesOfficerIdDetailsForOldActiveLeadsModels = new ArrayList<>();
            SalesOfficerIdDetailsForOldActiveLeadsModel salesOfficerIdDetailsForOldActiveLeadsModel = new SalesOfficerIdDetailsForOldActiveLeadsModel();
            // getString throws if "status" is missing, before either branch is chosen.
            salesOfficerIdDetailsForOldActiveLeadsModel.setStatus(jsonObject.getString("status"));


            // The comparison ignores case, so "Success" also takes this branch.
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                if (jsonObject.has("dseDetails")) {
                    salesOfficerIdDetailsForOldActiveLeadsJsonArray = jsonObject.getJSONArray("dseDetails");
                }
                for (int i = 0; i < salesOfficerIdDetailsForOldActiveLeadsJsonArray.length(); i++) {
                    JSONObject mJSONObject = salesOfficerIdDetailsForOldActiveLeadsJsonArray.getJSONObject(i);
                    SalesOfficerIdDetailsForOldActiveLeadsModel salesOfficerIdDetailsForOldActiveLeadsModel1 = new SalesOfficerIdDetailsForOldActiveLeadsModel();
                    // All four keys are required on each entry; lmsKey and salesOfficerId must be
                    // integers or numeric strings, and one bad entry throws and discards every
                    // other entry.
                    salesOfficerIdDetailsForOldActiveLeadsModel1.setLmsKey(mJSONObject.getInt("lmsKey"));
                    salesOfficerIdDetailsForOldActiveLeadsModel1.setSalesOfficerId(mJSONObject.getInt("salesOfficerId"));
                    salesOfficerIdDetailsForOldActiveLeadsModel1.setName(mJSONObject.getString("name"));
                    salesOfficerIdDetailsForOldActiveLeadsModel1.setMobileNo(mJSONObject.getString("MobileNo"));
                    salesOfficerIdDetailsForOldActiveLeadsModels.add(salesOfficerIdDetailsForOldActiveLeadsModel1);
                }
                // The cast holds because the list was created as an ArrayList above; creating it
                // as another List type would make this line throw ClassCastException.
                salesOfficerIdDetailsForOldActiveLeadsModel.setSalesOfficerIdDetailsForOldActiveLeadsModels((ArrayList<SalesOfficerIdDetailsForOldActiveLeadsModel>) salesOfficerIdDetailsForOldActiveLeadsModels);
            } else if (!jsonObject.getString("status").equalsIgnoreCase("success")) {
                // The status text itself, e.g. "failure", becomes the message, and no list is set.
                salesOfficerIdDetailsForOldActiveLeadsModel.setMessage(jsonObject.getString("status"));
            }
            return salesOfficerIdDetailsForOldActiveLeadsModel;
        }
}
