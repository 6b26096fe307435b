/*
 * Reads a cancel-test-drive reply into a CruxCancelAppointmentApiModel, keeping the raw status
 * text and deriving a boolean from it.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CruxCancelAppointmentApiModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CruxCancelTDResponseParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject res) throws JSONException {
        CruxCancelAppointmentApiModel cruxCancelAppointmentApiModel = new CruxCancelAppointmentApiModel();
        cruxCancelAppointmentApiModel.setLeadId(res.optString("leadId"));
        cruxCancelAppointmentApiModel.setStatusStr(res.optString("status"));
        // Success means status is CANCELLED or UPDATED in any case, so "updated" gives true and
        // "FAILED" gives false; getString throws if status is missing, even though optString above
        // tolerated it.
        if(res.getString("status").equalsIgnoreCase("CANCELLED")
                ||res.getString("status").equalsIgnoreCase("UPDATED")){
            cruxCancelAppointmentApiModel.setStatus(true);
        }
        else {
            cruxCancelAppointmentApiModel.setStatus(false);
        }
        cruxCancelAppointmentApiModel.setMessage(res.optString("message"));

        return cruxCancelAppointmentApiModel;
    }
}
