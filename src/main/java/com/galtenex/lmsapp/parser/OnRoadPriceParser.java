/*
 * Maps an on-road price response into OnRoadPriceModel, using the boolean "status" to choose
 * between reading data.OnRoadprice and reading "message".
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.OnRoadPriceModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OnRoadPriceParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {


        OnRoadPriceModel onRoadPriceModel = new OnRoadPriceModel();
        // getBoolean requires a boolean or "true"/"false" text and throws otherwise.
        onRoadPriceModel.setStatus(jsonObject.getBoolean("status"));


        if (jsonObject.getBoolean("status")) {
            JSONObject jsonObjectdata = jsonObject.getJSONObject("data");
            // The price is kept as the text sent by the server.
            onRoadPriceModel.setOnRoadPrice(jsonObjectdata.getString("OnRoadprice"));
        } else {
            onRoadPriceModel.setMessage(jsonObject.getString("message"));
        }


        return onRoadPriceModel;
    }


}
