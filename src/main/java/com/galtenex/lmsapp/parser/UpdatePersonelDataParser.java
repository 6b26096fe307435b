/*
 * Reads the result of a personal-info update from the first element of the responseString array
 * into an UpdatePersonelInfoModel. When that key is absent, the model is returned without any of
 * its setters called.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.UpdatePersonelInfoModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePersonelDataParser implements Parser<Model> {

	@Override
	public Model parse(JSONObject tempJsonObject) throws JSONException {
		UpdatePersonelInfoModel mUpdatePersonelInfoModel = new UpdatePersonelInfoModel();
		if(tempJsonObject.has("responseString")){
			JSONArray array = tempJsonObject.getJSONArray("responseString");
			// Only element 0 is read and any later elements are ignored; an empty array makes
			// getJSONObject throw JSONException.
			tempJsonObject = array.getJSONObject(0);
			if(tempJsonObject.has("status")) {
				mUpdatePersonelInfoModel.setStatusPersonalInfo(tempJsonObject.getString("status"));
			}
			if(tempJsonObject.has("lms_key")){
				mUpdatePersonelInfoModel.setLms_key(tempJsonObject.getInt("lms_key"));
			}
			if(tempJsonObject.has("Message")){
				mUpdatePersonelInfoModel.setMessage(tempJsonObject.getString("Message"));
			}
		}
		return mUpdatePersonelInfoModel;
	}
}
