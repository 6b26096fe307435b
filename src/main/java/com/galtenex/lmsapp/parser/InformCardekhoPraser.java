/*
 * Reads the boolean status and the "Response" text of a reply into an InformCardekhoModel.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.InformCardekhoModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class InformCardekhoPraser implements Parser<Model> {

    /*{"status":true,"Response":"Date Successfully Entered"}*/
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        InformCardekhoModel model = new InformCardekhoModel();

        // Both keys are required: a missing one makes getBoolean or getString throw JSONException
        // to the caller.
        model.setStatus(jsonObject.getBoolean("status"));
        model.setMessage(jsonObject.getString("Response"));

        return model;
    }
}
