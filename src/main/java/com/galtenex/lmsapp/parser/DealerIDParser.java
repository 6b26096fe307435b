/*
 * Copies the dealer fields SiteDealerId, UserId, CanGenerateDetailedProforma and status from the
 * response into a DealerIDModel.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.DealerIDModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerIDParser implements Parser<Model>{
	@Override
	public Model parse(JSONObject json) throws JSONException {
		
		DealerIDModel model=new DealerIDModel();	
		
		// The opt calls return an empty string or false for missing keys instead of throwing. Any
		// exception that is still raised is printed, and the partly filled model is returned.
		try {			
			model.setSiteDealerId(json.optString("SiteDealerId"));
			model.setUserId(json.optString("UserId"));
			model.setCanGenerateDetailedProforma(json.optBoolean("CanGenerateDetailedProforma"));			
			model.setStatus(json.optBoolean("status"));
			
			
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return model;
	}

}
