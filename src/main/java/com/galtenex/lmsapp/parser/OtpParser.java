/*
 * Converts an OTP response's status text into a boolean on OtpModel, and keeps "Response" as the
 * message on failure.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.OtpModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        OtpModel otpModel = new OtpModel();


        // Only "success" and "failure" (any case) are handled; any other status leaves status and
        // message at the model's defaults.
        if (jsonObject.getString("status").equalsIgnoreCase("success")) {

            otpModel.setStatus(true);
        } else if (jsonObject.getString("status").equalsIgnoreCase("failure")) {
            otpModel.setStatus(false);
            if (jsonObject.has("Response")) {
                otpModel.setMessage(jsonObject.getString("Response"));
            }
        }

        return otpModel;
    }
}
