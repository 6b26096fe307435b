/*
 * Parses a lead-sync response that carries two things. The first is the active leads, each turned
 * into a LeadsListModelForInsertingAndGettingUpdatedLeads. The second is the per-lead results for
 * updates the app sent, collected into a second list of the same type. Top-level flags are read
 * first, then status picks the branch for leads, and updatedLeadsResponse is read afterwards
 * whatever the status. A required key missing anywhere throws JSONException and discards the whole
 * result.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VinLeadsListPraserForInsertingAndGettingUpdatedLeads implements Parser<Model> {

	@Override
	public Model parse(JSONObject tempJsonObject) throws JSONException {
		JSONArray tempJsonArray;
		List<LeadsListModelForInsertingAndGettingUpdatedLeads> _listOfLeads = new ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads>();
		LeadsListModelForInsertingAndGettingUpdatedLeads _syncLeadListModel = new LeadsListModelForInsertingAndGettingUpdatedLeads();
		
		// IsInventoryActive is kept through setIsDealerTDEnable; both top-level keys here are
		// optional and are read before status is checked.
		if(tempJsonObject.has("IsInventoryActive")){
			_syncLeadListModel.setIsDealerTDEnable(tempJsonObject.getString("IsInventoryActive"));
		}
		
		if(tempJsonObject.has("parentUserId")){
			_syncLeadListModel.setParentUserId(tempJsonObject.getString("parentUserId"));
		}
		
		// status is required. Its value "success", matched without regard to case, selects the
		// lead branch, and anything else selects the failure branch.
		_syncLeadListModel.setStatus(tempJsonObject.getString("status"));
		if (tempJsonObject.getString("status").equalsIgnoreCase("success")) {
			// An empty default array lets a success response without activeLeadDetails produce an
			// empty leads list.
			tempJsonArray = new JSONArray();
			
			if (tempJsonObject.has("activeLeadDetails")) {
				tempJsonArray = tempJsonObject.getJSONArray("activeLeadDetails");
			}
			for (int i = 0; i < tempJsonArray.length(); i++) {
				JSONObject _jsonObject = tempJsonArray.getJSONObject(i);
				LeadsListModelForInsertingAndGettingUpdatedLeads _leadsModel = new LeadsListModelForInsertingAndGettingUpdatedLeads();
				
				if (!_jsonObject.isNull("isRemoved")) {
					_leadsModel.set_isRemoved(_jsonObject
							.getBoolean("isRemoved"));
				}
				
				// Every get* key here, model and booking_date included, must appear in each lead;
				// scheduled_date is read twice with the same value.
				_leadsModel.set_scheduleDate(_jsonObject.getString("scheduled_date"));
				_leadsModel.set_name(_jsonObject.getString("customer_name"));
				_leadsModel.set_carModelInterestedIn(_jsonObject.getString("model"));
				_leadsModel.set_bookingDate(_jsonObject.getString("booking_date"));
				_leadsModel.set_retailDate(_jsonObject.getString("retail_date"));
				_leadsModel.set_status(_jsonObject.getInt("current_status"));
				_leadsModel.set_lastUpdatedDate(_jsonObject.getString("last_updated_date"));
				_leadsModel.set_lmsKey(_jsonObject.getInt("lms_key"));
				_leadsModel.set_testDriveAdress(_jsonObject.getString("test_drive_address"));
				_leadsModel.set_bookingName(_jsonObject.getString("booking_name"));

				_leadsModel.set_pin(_jsonObject.getString("pincode"));
				_leadsModel.set_fallowUp(_jsonObject.getInt("lead_current_Status"));
				_leadsModel.set_buyingDays(_jsonObject.getString("buying_days"));
				_leadsModel.set_address(_jsonObject.getString("address"));
				_leadsModel.set_city(_jsonObject.getString("cityname"));
				_leadsModel.set_startDate(_jsonObject.getString("start_date"));
				_leadsModel.set_scheduleDate(_jsonObject.getString("scheduled_date"));
				_leadsModel.setEmailId(_jsonObject.getString("Emailid"));
				// Booleans are stored as "true" or "false" strings by appending an empty string.
				_leadsModel.set_isAppLead(_jsonObject.getBoolean("is_applead")+ "");
				if (!_jsonObject.isNull("Last_Schedule_Date")) {
					_leadsModel.set_lastScheduleDate(_jsonObject.getString("Last_Schedule_Date"));
				}
				_leadsModel.set_contactNumber(_jsonObject.getString("mobile_no"));
				_leadsModel.set_new(_jsonObject.getBoolean("is_new") + "");
				_leadsModel.set_favourite(_jsonObject.getBoolean("is_hot") + "");

				if (_jsonObject.has("hot_desc")) {
					_leadsModel.setHotScore(_jsonObject.getString("hot_desc"));
				}
				if (_jsonObject.has("webid")) {
					_leadsModel.setWebid(_jsonObject.getString("webid"));
				}
				// isNull also skips an explicit JSON null, whereas the has guards below let a null
				// value reach getInt, which throws.
				if (!_jsonObject.isNull("CarVariantId")) {
					_leadsModel.set_carVariant(_jsonObject.getString("CarVariantId"));
				}
				if (_jsonObject.has("PreviousStatus")) {
					_leadsModel.setPrevious_status_for_Complete(_jsonObject.getInt("PreviousStatus"));
				}
				if (_jsonObject.has("FollowUpStatus")) {
					_leadsModel.setFollowup_status_for_Complete(_jsonObject.getInt("FollowUpStatus"));
				}
				if (_jsonObject.has("Brand")) {
					_leadsModel.setBrandName(_jsonObject.getString("Brand"));
				}
				if (_jsonObject.has("salesOfficerId")) {
					_leadsModel.setSalesOfficerId(_jsonObject.getInt("salesOfficerId"));
				}
				if (_jsonObject.has("dseName")) {
					_leadsModel.setSalesOfficerName(_jsonObject.getString("dseName"));
				}
				if (_jsonObject.has("dseMobileNumber")) {
					_leadsModel.setSalesOfficerMobileNo(_jsonObject.getString("dseMobileNumber"));
				}

				_leadsModel.setBrandLinkRewrite(_jsonObject.optString("brand_link_rewrite"));
				_leadsModel.set_carModelInterestedIn_Link_Rewrite(_jsonObject.optString("model_link_rewrite"));
				_leadsModel.setCity_link_rewrite(_jsonObject.optString("city_link_rewrite"));
				// optInt yields 0 when testdrive_carInventoryId is absent or not numeric, e.g.
				// "12" gives 12 and "n/a" gives 0.
				_leadsModel.setTdInventoryId(_jsonObject.optInt("testdrive_carInventoryId",0));
				_leadsModel.setTdScheduledDate(_jsonObject.optString("testdrive_carScheduledDate"));
				_leadsModel.setTdScheduledSlot(_jsonObject.optString("testdrive_slotTime"));
				_listOfLeads.add(_leadsModel);
			}
			_syncLeadListModel.setLeadsList(_listOfLeads);
			// serverTime is required in both branches here, read with getString without a guard.
			_syncLeadListModel.setServerTime(tempJsonObject.getString("serverTime"));
		} else if (!tempJsonObject.getString("status").equalsIgnoreCase("success")) {
			// On failure, the status text becomes the message and no leads list is set.
			_syncLeadListModel.setMessage(tempJsonObject.getString("status"));
			_syncLeadListModel.setServerTime(tempJsonObject.getString(("serverTime")));
		}
		
		// updatedLeadsResponse is read after either branch and is required even when status is not
		// success; if it is absent, the exception also loses the leads parsed above.
		JSONArray _jsonArray = tempJsonObject.getJSONArray("updatedLeadsResponse");
		List<LeadsListModelForInsertingAndGettingUpdatedLeads> _mGettingResponseForInsertingStatusArrayList = new ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads>();
		for (int j = 0; j < _jsonArray.length(); j++) {
			JSONObject _mJsonObjectForLeadUpodation = _jsonArray.getJSONObject(j);
			LeadsListModelForInsertingAndGettingUpdatedLeads _mLeadsModelForInsertingAndGettingUpdatedLeads = new LeadsListModelForInsertingAndGettingUpdatedLeads();
			// Each result fills only these fields of a fresh model. lms_key, status, RequestId and
			// uniqueLeadIdInApp are optional and go to insert-specific setters, with
			// uniqueLeadIdInApp stored through setLeadHistoryId.
			if(_mJsonObjectForLeadUpodation.has("lms_key")){
				_mLeadsModelForInsertingAndGettingUpdatedLeads.setLmsKeyForInsert(_mJsonObjectForLeadUpodation.getInt("lms_key"));
			}
			if(_mJsonObjectForLeadUpodation.has("status")){
				_mLeadsModelForInsertingAndGettingUpdatedLeads.setStatusForInsert(_mJsonObjectForLeadUpodation.getString("status"));
			}
			if(_mJsonObjectForLeadUpodation.has("RequestId")){
				_mLeadsModelForInsertingAndGettingUpdatedLeads.setRequestId(_mJsonObjectForLeadUpodation.getString("RequestId"));
			}
			if(_mJsonObjectForLeadUpodation.has("uniqueLeadIdInApp")){
				_mLeadsModelForInsertingAndGettingUpdatedLeads.setLeadHistoryId(_mJsonObjectForLeadUpodation.getInt("uniqueLeadIdInApp"));
			}
			// Message is required in every entry; one missing Message throws for the whole
			// response.
			_mLeadsModelForInsertingAndGettingUpdatedLeads.setMessage(_mJsonObjectForLeadUpodation.getString("Message"));
			_mGettingResponseForInsertingStatusArrayList.add(_mLeadsModelForInsertingAndGettingUpdatedLeads);
		}
		_syncLeadListModel.setResponseForInsertingLeadsArrayList(_mGettingResponseForInsertingStatusArrayList);
		return _syncLeadListModel;
	}
}
