/*
 * Reads a VIN request summary into a VinPinAssignedModel. The status is read as a string and
 * compared without regard to case against "true" and "false" to pick between counts and a message.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.VinPinAssignedModel;
import com.galtenex.lmsapp.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignedVinPinParser implements Parser<Model> {

    private int lmsKey;

    @Override
    public Model parse(JSONObject jsonObj) throws JSONException {
        VinPinAssignedModel vinPinAssignedModel = new VinPinAssignedModel();
        String status = jsonObj.getString("status");
        // The raw status is logged before any branch, so the log shows unexpected values too.
        Utility.showLog("status vinpin assign parser", "status: " + status);
        vinPinAssignedModel.setStatus(status);
        // For "true", the three counts are required integers: pending requests, alloted VINs and
        // total requested. Missing any of them throws JSONException.
        if (status.equalsIgnoreCase("true")) {
            int pending_request = jsonObj.getInt("VinRequestPending");
            int vin_alloted = jsonObj.getInt("VinAlloted");
            int total_requested = jsonObj.getInt("TotalVinRequested");
            vinPinAssignedModel.setPending_request(pending_request);
            vinPinAssignedModel.setTotal_requested(total_requested);
            vinPinAssignedModel.setVin_alloted(vin_alloted);
        } else if (status.equalsIgnoreCase("false")) {
            String msg = jsonObj.getString("Response");
            vinPinAssignedModel.setMessage(msg);
        }

        return vinPinAssignedModel;
    }
}
