/*
 * Copies two integer status codes, VIN allotment and proforma approval, from the top level of the
 * response into ProformaNVinStatusModel.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.ProformaNVinStatusModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ProformaNVinStatusParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        ProformaNVinStatusModel mProformaNVinStatusModel = new ProformaNVinStatusModel();

        // Both keys are required; getInt accepts a numeric string but throws if either key is
        // missing or non-numeric.
        mProformaNVinStatusModel.setVinAllotementStatus(jsonObject.getInt("VinAllotementStatus"));
        mProformaNVinStatusModel.setProformaApprovalStatus(jsonObject.getInt("ProformaApprovalStatus"));
        return mProformaNVinStatusModel;
    }
}
