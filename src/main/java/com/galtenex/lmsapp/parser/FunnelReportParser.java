/*
 * Maps a funnel-report response onto FunnelReportBean with Gson, by turning the JSONObject back
 * into text and letting Gson match JSON keys to the bean's fields.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.reports.FunnelReportBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class FunnelReportParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        FunnelReportBean funnelReportBean = null;

        Gson gson = new GsonBuilder().create();
        // Gson ignores keys with no matching field, and fields with no key keep their defaults.
        funnelReportBean = gson.fromJson(jsonObject.toString(), FunnelReportBean.class);

        return funnelReportBean;
    }
}
