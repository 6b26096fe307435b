/*
 * Reads the pincode and formatted address from the data object of a lookup response.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangePincodeModel;
import com.galtenex.lmsapp.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesPincodeParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        ExchangePincodeModel pincodeModel = new ExchangePincodeModel();

        if (jsonObject.has("data")) {

            // There is no try block here, so a data value that is not an object makes
            // getJSONObject throw to the caller. formatted_address is stored as the address.
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            pincodeModel.setPincode(jsonObject1.optString("pincode"));
            pincodeModel.setAddress(jsonObject1.optString("formatted_address"));
        }

        return pincodeModel;
    }
}
