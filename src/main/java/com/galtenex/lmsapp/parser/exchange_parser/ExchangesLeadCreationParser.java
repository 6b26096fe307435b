/*
 * Reads the outcome message of a lead-creation call and, on success, its reference code.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeLeadCreationModel;
import com.galtenex.lmsapp.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesLeadCreationParser implements Parser<Model> {
    /**
     * The first element of message becomes the text, and ref_code is read only if that text
     * contains successful, matched case-sensitively. A missing message array or data object
     * throws, which is caught and printed, leaving the model with whatever had been set.
     */
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        ExchangeLeadCreationModel leadCreationModel = new ExchangeLeadCreationModel();

        try {

            leadCreationModel.setMessageText(jsonObject.optJSONArray("message").get(0).toString());
            if (leadCreationModel.getMessageText().contains("successful")) {

                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                if (jsonObject1 != null) {
                    leadCreationModel.setRef_code(jsonObject1.optString("ref_code"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return leadCreationModel;
    }
}
