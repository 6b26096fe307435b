/*
 * Reads the status and message of an exchange-car insert reply from its "Response" array into a
 * single ExchangeCarModel; without that key the model comes back empty.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.ExchangeCarModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeParser implements Parser<Model> {
    //{"Response":[{"status":"success","Message":"Successfully Inserted Exchange Car Details"}]}
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ExchangeCarModel model = new ExchangeCarModel();

        if (jsonObject.has("Response")) {
            ExchangeCarModel model2;
            jsonArray = jsonObject.getJSONArray("Response");
            // model2 refers to the same object as model, so each element overwrites the values
            // before it and the last element's status and message are the ones returned; every
            // element needs both keys or getString throws.
            for (int i = 0; i < jsonArray.length(); i++) {
                model2 = model;
                jsonObject = jsonArray.getJSONObject(i);
                model2.setStatus(jsonObject.getString("status"));
                model2.setMessage(jsonObject.getString("Message"));
            }
        }

        return model;
    }
}
