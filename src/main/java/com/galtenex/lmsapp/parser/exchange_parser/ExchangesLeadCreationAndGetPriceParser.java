/*
 * Reads the estimate response of a lead-creation call: the price range and message from the outer
 * object, and a reference code from a nested response.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import android.text.TextUtils;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeLeadCreationAndGetPriceModel;
import com.galtenex.lmsapp.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesLeadCreationAndGetPriceParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        ExchangeLeadCreationAndGetPriceModel leadCreationAndGetPriceModel = new ExchangeLeadCreationAndGetPriceModel();
        JSONObject object = null;

        try {
            if(!TextUtils.isEmpty(jsonObject.optString("response"))) {
                object = new JSONObject(jsonObject.optString("response"));

                leadCreationAndGetPriceModel.setEstimatedPriceRange(jsonObject.optString("price_range"));
                leadCreationAndGetPriceModel.setMessageText(jsonObject.optString("msg"));

                JSONObject jsonObject1 = object.optJSONObject("data");


                if (jsonObject1 != null) {
                    leadCreationAndGetPriceModel.setRef_code(jsonObject1.optString("ref_code"));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return leadCreationAndGetPriceModel;
    }
}
