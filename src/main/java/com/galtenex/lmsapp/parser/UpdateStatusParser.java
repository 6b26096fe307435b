/*
 * Copies the optional status string of a response into an UpdateStatusModel.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.UpdateStatusModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateStatusParser implements Parser<Model> {

	@Override
	public Model parse(JSONObject tempJsonObject) throws JSONException {
		UpdateStatusModel mUpdateStatusModel = new UpdateStatusModel();
		// A null object, or one without status, still yields a model, just with status never set.
		if (tempJsonObject != null && tempJsonObject.has("status")) {
			mUpdateStatusModel.setStatus(tempJsonObject.getString("status"));
		}
		return mUpdateStatusModel;
	}

}
