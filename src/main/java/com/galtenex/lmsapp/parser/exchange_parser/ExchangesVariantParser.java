/*
 * Turns a JSON response whose "data" array lists vehicle variants into one ExchangeVariantModel
 * that only serves as a holder for a list of per-variant models. Each array entry becomes its own
 * ExchangeVariantModel with id, name and fuel fields. Each also gets a nested
 * ExchangeVariantYearModel built from the entry's "year" object. When "data" is missing, the
 * holder still comes back, with an empty list rather than null.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeVariantModel;
import com.galtenex.lmsapp.model.exchange_model.ExchangeVariantYearModel;
import com.galtenex.lmsapp.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesVariantParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject response) throws JSONException {

        // The outer model gets none of its own fields here; only its list is set before it is
        // returned.
        ExchangeVariantModel exchangeVariantModel = new ExchangeVariantModel();
        List<ExchangeVariantModel> exchangeVariantModelsList = new ArrayList<ExchangeVariantModel>();

        // optJSONArray returns null when "data" is absent or is not an array, so the loop is
        // skipped and the list stays empty.
        JSONArray jsonArrayOfVarients = response.optJSONArray("data");

        if (jsonArrayOfVarients != null) {

            for (int i = 0; i < jsonArrayOfVarients.length(); ++i) {

                ExchangeVariantModel exchangeVariantModel1 = new ExchangeVariantModel();
                JSONObject jsonObject = jsonArrayOfVarients.getJSONObject(i);
                exchangeVariantModel1.set_id(jsonObject.optString("id"));
                exchangeVariantModel1.set_name(jsonObject.optString("name"));
                exchangeVariantModel1.setCd_fuel_id(jsonObject.optString("cd_fuel_id"));
                exchangeVariantModel1.setCd_fuel_type(jsonObject.optString("cd_fuel_type"));

                // getJSONObject throws JSONException when an entry has no "year" object, and that
                // ends the whole parse, not just this entry.
                JSONObject jsonObjectOfYearData=jsonObject.getJSONObject("year");

                if(jsonObjectOfYearData!=null)
                {
                    ExchangeVariantYearModel exchangeVariantYearModel =new ExchangeVariantYearModel();
                    exchangeVariantYearModel.set_id(jsonObjectOfYearData.optString("id"));
                    exchangeVariantYearModel.setPeriod(jsonObjectOfYearData.optString("period"));
                    exchangeVariantYearModel.setMid_variant(jsonObjectOfYearData.optString("mid_variant"));
                    exchangeVariantYearModel.setMid_make(jsonObjectOfYearData.optString("mid_make"));
                    exchangeVariantYearModel.setMid_model(jsonObjectOfYearData.optString("mid_model"));
                    exchangeVariantModel1.setExchangeVariantYearModel(exchangeVariantYearModel);

                }

                exchangeVariantModelsList.add(exchangeVariantModel1);

            }

        }

        exchangeVariantModel.setExchangeVariantModelsList(exchangeVariantModelsList);
        return exchangeVariantModel;
    }
}
