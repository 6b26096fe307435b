/*
 * Builds a LostReasonModel holding a list of category and subcategory names and states. The array
 * is accepted either nested under "data" or at the top level of the response.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.LostReasonModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LostReasonParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        JSONArray lostReasonArray = new JSONArray();
        LostReasonModel reasonModels = new LostReasonModel();
        List<LostReasonModel> creaonList = new ArrayList<>();

        // "data" takes precedence: if it is present, a top-level "lostReasonsList" is ignored,
        // even when "data" holds no list.
        if (jsonObject.has("data")) {
            JSONObject dataObject = jsonObject.optJSONObject("data");
            // optJSONObject and optJSONArray give null when the key is missing or holds another
            // type.
            lostReasonArray = dataObject != null ? dataObject.optJSONArray("lostReasonsList") : null;
        } else if (jsonObject.has("lostReasonsList")) {
            lostReasonArray = jsonObject.optJSONArray("lostReasonsList");
        }
        // A null here means no usable array was found; replacing it with an empty one makes the
        // result an empty list rather than an unset one.
        if (lostReasonArray == null) {
            lostReasonArray = new JSONArray();
        }
        for (int i = 0; i < lostReasonArray.length(); i++) {
            LostReasonModel reasonModel = new LostReasonModel();
            JSONObject lostReasonObject = lostReasonArray.optJSONObject(i);
            reasonModel.setCategoryName(lostReasonObject.optString("categoryName"));
            reasonModel.setSubCategoryName(lostReasonObject.optString("subCategoryName"));
            // optInt gives 0 when a status is absent or not numeric.
            reasonModel.setCategoryState(lostReasonObject.optInt("categoryStatus"));
            reasonModel.setSubCategoryState(lostReasonObject.optInt("subCategoryStatus"));
            creaonList.add(reasonModel);
        }
        reasonModels.setLostReasonList(creaonList);
        return reasonModels;
    }
}
