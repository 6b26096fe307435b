/*
 * Builds a CruxTDRescheduleApiResponseModel from a schedule or reschedule response, storing
 * scheduledSlotId and the raw status text, and setting the boolean status to true when status is
 * SCHEDULED or RESCHEDULED in any case.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CruxTDRescheduleApiResponseModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CruxTestDriveRescheduleParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject json) throws JSONException {
        CruxTDRescheduleApiResponseModel model = new CruxTDRescheduleApiResponseModel();

        model.setScheduledSlotId(json.optString("scheduledSlotId"));
        model.setstatusStr(json.optString("status"));
        // getString throws JSONException if status is missing, so the whole parse fails in that
        // case.
        if (json.getString("status").equalsIgnoreCase("SCHEDULED") || json.getString("status").equalsIgnoreCase("RESCHEDULED")) {
            model.setStatus(true);
        } else {
            model.setStatus(false);
        }
        model.setMessage(json.optString("message"));
        // Use the status text as message when none is given
        if (model.getMessage().equals("")) {
            model.setMessage(json.optString("status"));
        }


        return model;
    }
}
