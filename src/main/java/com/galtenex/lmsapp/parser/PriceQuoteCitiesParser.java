/*
 * Collects the city entries of the "data" array into PriceQuoteCityModel items. The list is always
 * set on the returned wrapper, and it is empty when "data" is missing or not an array.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.PriceQuoteCityModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceQuoteCitiesParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        JSONArray priceQuoteCityArray = new JSONArray();
        PriceQuoteCityModel priceQuoteCityModel = new PriceQuoteCityModel();
        List<PriceQuoteCityModel> priceQuoteCityList = new ArrayList<>();

        if (jsonObject.has("data")) {
            // optJSONArray gives null if "data" holds an object or a scalar, which the check below
            // catches.
            priceQuoteCityArray = jsonObject.optJSONArray("data");
            if (priceQuoteCityArray != null) {
                for (int i = 0; i < priceQuoteCityArray.length(); i++) {
                    PriceQuoteCityModel quoteCityModel = new PriceQuoteCityModel();
                    // getJSONObject throws if an element is not an object, ending the whole parse.
                    JSONObject priceQuotejsonObject = priceQuoteCityArray.getJSONObject(i);
                    quoteCityModel.set_id(priceQuotejsonObject.optString("id"));
                    quoteCityModel.setName(priceQuotejsonObject.optString("name"));
                    quoteCityModel.setSlug(priceQuotejsonObject.optString("slug"));
                    // optInt gives 0 when absent or non-numeric, so a city without isPopular reads
                    // as 0.
                    quoteCityModel.setIsPopular(priceQuotejsonObject.optInt("isPopular"));
                    quoteCityModel.setStateId(priceQuotejsonObject.optInt("stateId"));
                    quoteCityModel.setTranslatedLabel(priceQuotejsonObject.optString("translatedLabel"));
                    priceQuoteCityList.add(quoteCityModel);
                }
            }
        }
        // This is set outside the if, so callers never get an unset list from this parser.
        priceQuoteCityModel.setPriceQuoteList(priceQuoteCityList);
        return priceQuoteCityModel;
    }
}
