/*
 * Converts a response object into a ServiceCostModel by rendering it back to JSON text and letting
 * Gson bind that text to the model.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.servicecost.ServiceCostModel;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCostParser implements Parser<Model> {

	@Override
	public Model parse(JSONObject tempJsonObject) throws JSONException {
		return new GsonBuilder().create().fromJson(tempJsonObject.toString(), ServiceCostModel.class);
	}

}
