/*
 * Turns a lead-list JSON response into a LeadListModel. On success, the outer model holds the
 * status, an optional SPOC-view flag, a list of per-lead LeadListModel entries and the server
 * time. On any other status, the status text is copied into the message instead. Each entry is
 * filled field by field: getString, getInt and getBoolean throw JSONException when a key is
 * missing or mistyped, while optString and optInt fall back to a default. One bad required key in
 * any lead therefore aborts the whole parse, and the exception reaches the caller.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadsVinListPraser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        // Starts as an empty array so the loop runs zero times when "leadDetails" is absent; a
        // success without leads still yields an empty list rather than no list.
        JSONArray leadsJsonArray = new JSONArray();
        List<LeadListModel> mLeadListModels = new ArrayList<>();
        // The same class serves both as the response wrapper and as each list item built in the
        // loop.
        LeadListModel model = new LeadListModel();
        // getString throws if "status" is missing, so every response must carry it before any
        // branch is taken.
        model.setStatus(jsonObject.getString("status"));

        if (jsonObject.has("isEnableSpocView")) {
            model.setIsEnableSpocView(jsonObject.getString("isEnableSpocView"));
        }
        // The comparison ignores case, so "SUCCESS" and "Success" both take this branch.
        if (jsonObject.getString("status").equalsIgnoreCase("success")) {

            if (jsonObject.has("leadDetails")) {
                leadsJsonArray = jsonObject.getJSONArray("leadDetails");
            }
            for (int i = 0; i < leadsJsonArray.length(); i++) {
                JSONObject mJSONObject = leadsJsonArray.getJSONObject(i);
                LeadListModel mJsonDetailModel = new LeadListModel();

                // isNull is true both for an absent key and for a JSON null, so in either case the
                // flag stays at the model's default.
                if (!mJSONObject.isNull("isRemoved")) {
                    mJsonDetailModel.set_isRemoved(mJSONObject.getBoolean("isRemoved"));
                }
                // scheduled_date is read here and again further down with the same value; both
                // reads require the key.
                mJsonDetailModel.set_scheduleDate(mJSONObject.getString("scheduled_date"));
                mJsonDetailModel.set_name(mJSONObject.getString("customer_name"));
                mJsonDetailModel.setModel_link_rewrite(mJSONObject.getString("model_link_rewrite"));
                // optString gives an empty string when the key is absent, so these fields never
                // stop the parse.
                mJsonDetailModel.setTestdrive_carScheduledDate(mJSONObject.optString("testdrive_carScheduledDate"));
                mJsonDetailModel.setTestdrive_status(mJSONObject.optString("testdrive_status"));
                mJsonDetailModel.setTestdrive_slotTime(mJSONObject.optString("testdrive_slotTime"));
                mJsonDetailModel.setCity_link_rewrite(mJSONObject.optString("city_link_rewrite"));
                mJsonDetailModel.setDseName(mJSONObject.optString("dseName"));
                mJsonDetailModel.setTestdrive_carInventoryId(mJSONObject.optString("testdrive_carInventoryId"));
                mJsonDetailModel.setDseMobileNumber(mJSONObject.optString("dseMobileNumber"));
                mJsonDetailModel.setBrand_link_rewrite(mJSONObject.optString("brand_link_rewrite"));
                mJsonDetailModel.set_carModelInterestedIn(mJSONObject.optString("model"));
                mJsonDetailModel.set_bookingDate(mJSONObject.optString("booking_date"));
                mJsonDetailModel.set_retailDate(mJSONObject.getString("retail_date"));
                // getInt also accepts a numeric string such as "3", but throws on anything
                // non-numeric.
                mJsonDetailModel.set_status(mJSONObject.getInt("current_status"));
                mJsonDetailModel.set_lastUpdatedDate(mJSONObject.getString("last_updated_date"));
                mJsonDetailModel.set_lmsKey(mJSONObject.getInt("lms_key"));
                mJsonDetailModel.set_testDriveAdress(mJSONObject.getString("test_drive_address"));
                mJsonDetailModel.set_bookingName(mJSONObject.getString("booking_name"));
                mJsonDetailModel.set_pin(mJSONObject.getString("pincode"));
                mJsonDetailModel.set_fallowUp(mJSONObject.getInt("lead_current_Status"));
                mJsonDetailModel.set_buyingDays(mJSONObject.getString("buying_days"));
                mJsonDetailModel.set_address(mJSONObject.getString("address"));
                mJsonDetailModel.set_city(mJSONObject.getString("cityname"));
                mJsonDetailModel.set_startDate(mJSONObject.getString("start_date"));
                mJsonDetailModel.set_scheduleDate(mJSONObject.getString("scheduled_date"));
                mJsonDetailModel.setEmailId(mJSONObject.getString("Emailid"));
                // The boolean is stored as text, e.g. true becomes "true"; the same pattern
                // applies to is_new and is_hot below.
                mJsonDetailModel.set_isAppLead(mJSONObject.getBoolean("is_applead") + "");

                if (!mJSONObject.isNull("Last_Schedule_Date")) {
                    mJsonDetailModel.set_lastScheduleDate(mJSONObject.getString("Last_Schedule_Date"));
                }
                mJsonDetailModel.set_contactNumber(mJSONObject.getString("mobile_no"));
                mJsonDetailModel.set_new(mJSONObject.getBoolean("is_new") + "");
                mJsonDetailModel.set_favourite(mJSONObject.getBoolean("is_hot") + "");
                if (!mJSONObject.isNull("CarVariantId")) {
                    mJsonDetailModel.set_carVariant(mJSONObject.getString("CarVariantId"));
                }
                // These optional keys are read only when present; once present, the value must
                // have the expected type or the parse throws.
                if (mJSONObject.has("PreviousStatus")) {
                    mJsonDetailModel.setPrevious_status_for_Complete(mJSONObject.getInt("PreviousStatus"));
                }
                if (mJSONObject.has("FollowUpStatus")) {
                    mJsonDetailModel.setFollowup_status_for_Complete(mJSONObject.getInt("FollowUpStatus"));
                }
                if (mJSONObject.has("Brand")) {
                    mJsonDetailModel.setBrandName(mJSONObject.getString("Brand"));
                }
                if (mJSONObject.has("salesOfficerId")) {
                    mJsonDetailModel.setSalesManagerId(mJSONObject.getInt("salesOfficerId"));
                }
                // dseName and dseMobileNumber were already copied via optString above; here they
                // are copied again into the sales-officer fields, only when present.
                if (mJSONObject.has("dseName")) {
                    mJsonDetailModel.setSalesOfficerName(mJSONObject.getString("dseName"));
                }
                if (mJSONObject.has("dseMobileNumber")) {
                    mJsonDetailModel.setSalesOfficerMobileNo(mJSONObject.getString("dseMobileNumber"));
                }
                mJsonDetailModel.setBrandLinkRewrite(mJSONObject.optString("brand_link_rewrite"));
                mJsonDetailModel.set_carModelInterestedIn_LinkRewrite(mJSONObject.optString("model_link_rewrite"));
                mJsonDetailModel.setCity_link_rewrite(mJSONObject.optString("city_link_rewrite"));
                // The same key was stored above as text; here optInt gives 0 when it is missing or
                // not numeric, e.g. "abc" becomes 0.
                mJsonDetailModel.setTdInventoryId(mJSONObject.optInt("testdrive_carInventoryId", 0));
                mJsonDetailModel.setTdScheduledDate(mJSONObject.optString("testdrive_carScheduledDate"));
                mJsonDetailModel.setTdScheduledSlot(mJSONObject.optString("testdrive_slotTime"));

                mLeadListModels.add(mJsonDetailModel);

            }

            // The list is set only in the success branch, so after a failure the model's list
            // stays at its default.
            model.setLeadsList(mLeadListModels);
            if (jsonObject.has("serverTime")) {
                // Read with optString here, but with getString in the failure branch; both reads
                // are guarded by has.
                model.setServerTime(jsonObject.optString("serverTime"));
            }

        } else if (!jsonObject.getString("status").equalsIgnoreCase("success")) {
            // The raw status text, e.g. "failure", becomes the message, and no lead list is set.
            model.setMessage(jsonObject.getString("status"));
            if (jsonObject.has("serverTime")) {
                model.setServerTime(jsonObject.getString("serverTime"));
            }

        }
        return model;
    }
}
