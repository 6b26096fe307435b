/*
 * Builds a LeadListModel from a lead-sync response. The top-level object carries status, an
 * optional isEnableSpocView flag and serverTime. On success, each entry of leaddetails becomes its
 * own LeadListModel, collected into the outer model's leads list. Keys read with get* calls are
 * required, so one missing or mistyped key in any lead throws JSONException and fails the whole
 * parse instead of skipping that lead.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSyncLeadsListPraser implements Parser<Model> {
	@Override
	public Model parse(JSONObject tempJsonObject) throws JSONException {
		JSONArray tempJsonArray;
		List<LeadListModel> _listOfLeads = new ArrayList<LeadListModel>();
		LeadListModel _syncLeadListModel = new LeadListModel();
		// status is mandatory; getString throws if it is absent, before anything else is read.
		_syncLeadListModel.setStatus(tempJsonObject.getString("status"));
		
		if(tempJsonObject.has("isEnableSpocView")){
			_syncLeadListModel.setIsEnableSpocView(tempJsonObject.getString("isEnableSpocView"));
		}

		// The match ignores case, so "SUCCESS" and "Success" both take the lead branch; any other
		// text takes the failure branch.
		if (tempJsonObject.getString("status").equalsIgnoreCase("success")) {

			// Starting from an empty array means a success response without leaddetails yields an
			// empty, non-null leads list instead of an exception.
			tempJsonArray = new JSONArray();
			if (tempJsonObject.has("leaddetails")) {
				tempJsonArray = tempJsonObject.getJSONArray("leaddetails");
			}
			for (int i = 0; i < tempJsonArray.length(); i++) {
				JSONObject _jsonObject = tempJsonArray.getJSONObject(i);
				LeadListModel _leadsModel = new LeadListModel();

				// isNull is true both for a missing key and for an explicit JSON null, so either
				// case leaves _isRemoved unset.
				if (!_jsonObject.isNull("isRemoved")) {
					_leadsModel.set_isRemoved(_jsonObject
							.getBoolean("isRemoved"));
				}

				// Keys read with get* from here on must exist in every lead, while optString keys
				// become "" when missing; scheduled_date is read here and again further down with
				// the same value.
				_leadsModel.set_scheduleDate(_jsonObject.getString("scheduled_date"));
				_leadsModel.set_name(_jsonObject.getString("customer_name"));
				_leadsModel.setModel_link_rewrite(_jsonObject.optString("model_link_rewrite"));
				_leadsModel.setTestdrive_carScheduledDate(_jsonObject
						.optString("testdrive_carScheduledDate"));
				_leadsModel.setTestdrive_status(_jsonObject.optString(
						"testdrive_status"));
				_leadsModel.setTestdrive_slotTime(_jsonObject
						.optString("testdrive_slotTime"));
				_leadsModel.setCity_link_rewrite(_jsonObject
						.optString("city_link_rewrite"));
				_leadsModel.setDseName(_jsonObject
						.optString("dseName"));
				_leadsModel.setTestdrive_carInventoryId(_jsonObject
						.optString("testdrive_carInventoryId"));
				_leadsModel.setDseMobileNumber(_jsonObject
						.optString("dseMobileNumber"));
				_leadsModel.setBrand_link_rewrite(_jsonObject
						.optString("brand_link_rewrite"));
				_leadsModel.set_carModelInterestedIn(_jsonObject
						.optString("model"));
				_leadsModel.set_remarks(_jsonObject
						.optString("Remarks"));

				_leadsModel.set_bookingDate(_jsonObject
						.optString("booking_date"));
				_leadsModel.set_retailDate(_jsonObject.getString("retail_date"));
				_leadsModel.set_status(_jsonObject.getInt("current_status"));
				_leadsModel.set_lastUpdatedDate(_jsonObject.getString("last_updated_date"));
				_leadsModel.set_lmsKey(_jsonObject.getInt("lms_key"));
				_leadsModel.set_testDriveAdress(_jsonObject.getString("test_drive_address"));
				_leadsModel.set_bookingName(_jsonObject.getString("booking_name"));
				_leadsModel.setAlternateMobileNo(_jsonObject.getString("alternateMobileNumber"));

				_leadsModel.set_pin(_jsonObject.getString("pincode"));
				_leadsModel.set_fallowUp(_jsonObject.getInt("lead_current_Status"));
				Utility.showLog("set_fallowUp", ""+_jsonObject.getInt("lead_current_Status"));
				_leadsModel.set_buyingDays(_jsonObject.getString("buying_days"));

				_leadsModel.set_address(_jsonObject.getString("address"));

				_leadsModel.set_city(_jsonObject.getString("cityname"));

				_leadsModel.set_startDate(_jsonObject.getString("start_date"));
				_leadsModel.set_scheduleDate(_jsonObject
						.getString("scheduled_date"));
				_leadsModel.setEmailId(_jsonObject.getString("Emailid"));

				// Booleans are stored as text by appending an empty string, e.g. is_applead true
				// becomes "true".
				_leadsModel.set_isAppLead(_jsonObject.getBoolean("is_applead")
						+ "");
				if (!_jsonObject.isNull("Last_Schedule_Date")) {
					_leadsModel.set_lastScheduleDate(_jsonObject
							.getString("Last_Schedule_Date"));
				}
				_leadsModel.set_contactNumber(_jsonObject
						.getString("mobile_no"));
				_leadsModel.set_new(_jsonObject.getBoolean("is_new") + "");
				_leadsModel
				.set_favourite(_jsonObject.getBoolean("is_hot") + "");

				_leadsModel.setDseAllocationTime(_jsonObject.optString("dseLeadAllocationTime"));

				if (_jsonObject.has("hot_desc")) {
					_leadsModel.set_hotScore(_jsonObject
							.optString("hot_desc"));
				}
				if (_jsonObject.has("webid")) {
					_leadsModel.set_webid(_jsonObject
							.optString("webid"));
				}
				// is_hot was already read unconditionally above, so reaching this line means the
				// key exists; the same value is also stored through set_hot.
				if (_jsonObject.has("is_hot")) {
					_leadsModel.set_hot(_jsonObject
							.getBoolean("is_hot") + "");
				}
				if (!_jsonObject.isNull("CarVariantId")) {
					_leadsModel.set_carVariant(_jsonObject
							.getString("CarVariantId"));
				}
				// has only checks that the key exists, so PreviousStatus and the other int keys
				// below, when sent, must hold a number or numeric string; a JSON null makes getInt
				// throw.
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
					_leadsModel.setSalesManagerId(_jsonObject.getInt("salesOfficerId"));
				}
				// dseName and dseMobileNumber were already copied through optString above; here
				// they also fill the sales-officer fields, but only when the keys exist.
				if (_jsonObject.has("dseName")) {
					_leadsModel.setSalesOfficerName(_jsonObject.getString("dseName"));
				}
				if (_jsonObject.has("dseMobileNumber")) {
					_leadsModel.setSalesOfficerMobileNo(_jsonObject.getString("dseMobileNumber"));
				}
				if(_jsonObject.has("ProformaApprovalStatus")){
					_leadsModel.setProformarApprovalStatus(_jsonObject.getInt("ProformaApprovalStatus"));
				}
				if(_jsonObject.has("VinAllotementStatus")){
					_leadsModel.setVinApprovalStatus(_jsonObject.getInt("VinAllotementStatus"));
				}
				if(_jsonObject.has("BookingAmount")){
					_leadsModel.setBookingammount(_jsonObject.getString("BookingAmount"));
				}
				if(_jsonObject.has("receivingAmount")){
					_leadsModel.setReceivingAmount(_jsonObject.getString("receivingAmount"));
				}
				if(_jsonObject.has("bookingReceiptNumber")){
					_leadsModel.setBookingReceiptNumber(_jsonObject.getString("bookingReceiptNumber"));
				}

				// These repeat earlier link-rewrite and test-drive reads under other setters.
				// optInt turns a missing or non-numeric testdrive_carInventoryId into 0, e.g. "57"
				// gives 57 and "abc" gives 0.
				_leadsModel.setBrandLinkRewrite(_jsonObject.optString("brand_link_rewrite"));
				_leadsModel.set_carModelInterestedIn_LinkRewrite(_jsonObject.optString("model_link_rewrite"));
				_leadsModel.setCity_link_rewrite(_jsonObject.optString("city_link_rewrite"));
				_leadsModel.setTdInventoryId(_jsonObject.optInt("testdrive_carInventoryId",0));
				_leadsModel.setTdScheduledDate(_jsonObject.optString("testdrive_carScheduledDate"));
				_leadsModel.setTdScheduledSlot(_jsonObject.optString("testdrive_slotTime"));
				// The coordinates fall back to the string "0.0" when their key is absent.
				_leadsModel.setTdLatitude(_jsonObject.optString("testDriveLatitude","0.0"));
				_leadsModel.setTdLongitude(_jsonObject.optString("testDriveLongitude","0.0"));
				_listOfLeads.add(_leadsModel);
			}
			_syncLeadListModel.setLeadsList(_listOfLeads);
			// serverTime is optional in both branches; an absent key leaves it unset.
			if (tempJsonObject.has("serverTime")) {
				_syncLeadListModel.setServerTime(tempJsonObject.optString("serverTime"));
			}
		} else if (!tempJsonObject.getString("status").equalsIgnoreCase("success")) {
			// On failure, the status text itself is kept as the message and no leads list is set.
			_syncLeadListModel.setMessage(tempJsonObject.getString("status"));
			if (tempJsonObject.has("serverTime")) {
				_syncLeadListModel
				.setServerTime(tempJsonObject.getString(("serverTime")));
			}
		}
		return _syncLeadListModel;
	}

}
