/*
 * Turns a reference-code update response into a model carrying a fixed confirmation text.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeRefCodeModel;
import com.galtenex.lmsapp.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesRef_Code_Parser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        ExchangeRefCodeModel exchangeRefCodeModel = new ExchangeRefCodeModel();

        try {
            // Only a status that equals the string true sets the text. Any other value leaves it
            // unset, as does a missing status, whose exception is caught and printed.
            if (jsonObject.getString("status").equals("true")) {
                exchangeRefCodeModel.setMessageText("Reference code updated!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return exchangeRefCodeModel;
    }
}
