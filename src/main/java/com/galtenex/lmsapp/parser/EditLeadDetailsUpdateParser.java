/*
 * Turns a lead update response into an EditLeadDetailsUpdateModel listing one entry per updated
 * lead, each with its integer lms_key and status text. A non-null responseString array means
 * success; otherwise a fixed no-lead-updated message is set.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.EditLeadDetailsUpdateModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditLeadDetailsUpdateParser implements Parser<Model>{

	@Override
	public Model parse(JSONObject json) throws JSONException {
		EditLeadDetailsUpdateModel model = new EditLeadDetailsUpdateModel();
		List<EditLeadDetailsUpdateModel> editleaddetailslist = new ArrayList<EditLeadDetailsUpdateModel>();
		
		// isNull covers both a missing key and a JSON null, so either one leads to the failure
		// branch.
		if(!(json.isNull("responseString"))){
			JSONArray jarray = json.getJSONArray("responseString");
		    model.setStatus(true);
		    for(int i =0;i<jarray.length();i++){
		    	EditLeadDetailsUpdateModel	editleaddetails = new EditLeadDetailsUpdateModel();
		    	JSONObject jsonobj =jarray.getJSONObject(i);
		    	// getInt throws when lms_key is missing or not numeric, which stops the parse for
		    	// all entries.
		    	editleaddetails.setLms_key(jsonobj.getInt("lms_key"));
		    	editleaddetails.setStatus(jsonobj.getString("status"));
		    	editleaddetailslist.add(editleaddetails);
		    }
               model.setEditLeadDetailsUpdateModellist(editleaddetailslist);
		}else{
			model.setStatus(false);
			model.setMessage("There is no lead updated");
			
		}	
		
		return model;
	}

}
