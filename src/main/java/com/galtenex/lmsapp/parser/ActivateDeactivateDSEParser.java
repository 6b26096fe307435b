/*
 * Turns a DSE activate or deactivate response into an ActivateDeactivateDSEModel carrying either a
 * message or a status.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.ActivateDeactivateDSEModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateDeactivateDSEParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObj) throws JSONException {
        ActivateDeactivateDSEModel activateDeactivateDSEModel = new ActivateDeactivateDSEModel();
        // A message key takes priority. When it is present, only the message is copied and status
        // is never read.
        if (jsonObj.has("message")) {
            activateDeactivateDSEModel.setMessage(jsonObj.getString("message"));
        } else {
            // Otherwise the status is copied only when it is true, so a false status leaves the
            // model's status untouched. A missing status throws JSONException.
            if (jsonObj.getBoolean("status"))
                activateDeactivateDSEModel.setStatus(jsonObj.getBoolean("status"));
        }

        return activateDeactivateDSEModel;
    }
}
