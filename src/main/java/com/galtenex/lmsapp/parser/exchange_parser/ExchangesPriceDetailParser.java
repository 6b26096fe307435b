/*
 * Reads a grid price and a message from a price lookup response.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangePriceDetailModel;
import com.galtenex.lmsapp.parser.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesPriceDetailParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        JSONArray priceDetailModelArray = new JSONArray();
        ExchangePriceDetailModel priceDetailModel = new ExchangePriceDetailModel();
        // The errors array only changes the message. When it is present and message exists, the
        // fixed text Data not available!!! replaces the server's message. Without a message key no
        // text is set, whether or not errors is present.
        priceDetailModelArray = jsonObject.optJSONArray("errors");

        if (jsonObject.has("grid_price")) {
            priceDetailModel.setGrid_price(jsonObject.optString("grid_price"));


        }
        if (jsonObject.has("message")){
            if (priceDetailModelArray != null) {
                priceDetailModel.setMessageText("Data not available!!!");
            } else {
                priceDetailModel.setMessageText(jsonObject.optString("message"));
            }
        }

        return priceDetailModel;
    }
}
