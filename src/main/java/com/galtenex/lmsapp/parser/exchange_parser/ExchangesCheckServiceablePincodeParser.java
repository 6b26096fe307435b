/*
 * Reads whether a pincode is serviceable and, if so, its city id and name.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCheckServiceablePincodeModel;
import com.galtenex.lmsapp.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesCheckServiceablePincodeParser implements Parser<Model> {

    /**
     * Fields are filled only when data.pincode_status equals the string true exactly. All
     * exceptions are caught and printed, so the model is always returned. If city_id is missing,
     * the status is already set to true but the city fields stay unset.
     */
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        ExchangeCheckServiceablePincodeModel checkServiceablePincodeModel = new ExchangeCheckServiceablePincodeModel();
        try {
            if (jsonObject.has("data")) {
                JSONObject object = jsonObject.getJSONObject("data");
                if (object.getString("pincode_status").equals("true")) {
                    checkServiceablePincodeModel.setPincode_status("true");
                    checkServiceablePincodeModel.setCity_id(object.getString("city_id"));
                    checkServiceablePincodeModel.setCity_name(object.getString("city_name"));

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return checkServiceablePincodeModel;
    }
}
