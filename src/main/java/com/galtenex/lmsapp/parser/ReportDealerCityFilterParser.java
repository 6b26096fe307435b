/*
 * Serializes the JSONObject back to text and lets Gson bind it to DealerCityFilterBean by field
 * name. Unknown keys are ignored, and Gson's parse errors are not JSONException.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.reports.DealerCityFilterBean;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDealerCityFilterParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        // Returning the bean as Model only compiles because DealerCityFilterBean is a Model
        // subtype.
        return new GsonBuilder().create().fromJson(jsonObject.toString(),DealerCityFilterBean.class);
    }
}
