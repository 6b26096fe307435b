/*
 * Turns a feedback OTP reply into a CruxFeedbackCustomerOTPModel, setting the flag from the status
 * text and reading the code only on success.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CruxFeedbackCustomerOTPModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CruxFeedbackCustomerOTPParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject json) throws JSONException {
        CruxFeedbackCustomerOTPModel cruxFeedbackCustomerOTPModel = new CruxFeedbackCustomerOTPModel();
        // status must be present or getString throws; "success" matches in any case.
        if(json.getString("status").equalsIgnoreCase("success")){
            cruxFeedbackCustomerOTPModel.setStatus(true);
            // The OTP is read as an int that defaults to 0 when VerificationCode is missing or not
            // numeric; on failure it is left unset.
            cruxFeedbackCustomerOTPModel.setCustomerOTP(json.optInt("VerificationCode", 0));
        }
        else {
            cruxFeedbackCustomerOTPModel.setStatus(false);

        }
        cruxFeedbackCustomerOTPModel.setMessage(json.optString("message"));
        return cruxFeedbackCustomerOTPModel;
    }
}
