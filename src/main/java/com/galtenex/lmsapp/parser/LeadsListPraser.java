/*
 * Turns a lead-list response from the server into one LeadListModel. That model carries the
 * response status and, on success, a list of LeadListModel entries, one per lead. The single parse
 * method reads the top-level status first. Only when the status equals "success", ignoring case,
 * does it reparse the "leaddetails" text into an array and copy each element field by field onto a
 * fresh model. Any other status is stored as the message instead, and no lead list is set.
 * Required keys use the throwing getters, so one missing key in any lead aborts the whole parse
 * with a JSONException.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so one instance can parse any number of responses in turn.
 */
public class LeadsListPraser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        LeadListModel listModel = null;
        List<LeadListModel> leadsModel = new ArrayList<LeadListModel>();
        listModel = new LeadListModel();
        // "status" is mandatory: getString throws JSONException when it is absent, before any
        // other field is read.
        listModel.setStatus(jsonObject.getString("status"));
        if (jsonObject.has("isEnableSpocView"))
        listModel.setIsEnableSpocView(jsonObject.getString("isEnableSpocView"));
        if (jsonObject.getString("status").equalsIgnoreCase("success")) {

            JSONArray arr = null;
            if (jsonObject.has("leaddetails")) {
                // The value is read as text and then parsed a second time into an array, so it
                // must hold array text. When the key is absent, arr stays null, the loop is
                // skipped and the result carries an empty list.
                String object = jsonObject.getString("leaddetails");
                arr = new JSONArray(object);
            }
            for (int i = 0; arr != null && i < arr.length(); i++) {

                JSONObject obj = arr.getJSONObject(i);

                LeadListModel listModel1 = new LeadListModel();

                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case leaves the removed flag unset.
                if(!obj.isNull("isRemoved"))
                listModel1.set_isRemoved(obj.getBoolean("isRemoved"));

                listModel1.set_scheduleDate(obj.getString("scheduled_date"));


                if (obj.has("referenceId"))
                    listModel1.setExchangeLeadReferenceId(obj
                            .getString("referenceId"));

                listModel1.set_name(obj.getString("customer_name"));
                // optString returns an empty string for a missing key, so these optional text
                // fields never stop the parse. The keys read with getString, getInt and getBoolean
                // below are required per lead.
                listModel1.setModel_link_rewrite(obj.optString("model_link_rewrite"));
                listModel1.setTestdrive_carScheduledDate(obj.optString("testdrive_carScheduledDate"));
                listModel1.setTestdrive_status(obj.optString("testdrive_status"));
                listModel1.setTestdrive_slotTime(obj.optString("testdrive_slotTime"));
                listModel1.setCity_link_rewrite(obj.optString("city_link_rewrite"));
                listModel1.setDseName(obj.optString("dseName"));
                listModel1.setTestdrive_carInventoryId(obj.optString("testdrive_carInventoryId"));
                listModel1.setDseMobileNumber(obj.optString("dseMobileNumber"));
                listModel1.setBrand_link_rewrite(obj.optString("brand_link_rewrite"));

                listModel1.set_carModelInterestedIn(obj.optString("model"));
                listModel1.set_remarks(obj.optString("Remarks"));
                listModel1.set_bookingDate(obj.optString("booking_date"));
                listModel1.set_retailDate(obj.getString("retail_date"));
                listModel1.set_status(obj.getInt("current_status"));
                listModel1.set_lastUpdatedDate(obj
                        .getString("last_updated_date"));
                listModel1.set_lmsKey(obj.getInt("lms_key"));
                listModel1.set_testDriveAdress(obj
                        .getString("test_drive_address"));
                listModel1.set_bookingName(obj.getString("booking_name"));

                listModel1.setAlternateMobileNo(obj.getString("alternateMobileNumber"));

                listModel1.set_pin(obj.getString("pincode"));


                listModel1.set_fallowUp(obj.getInt("lead_current_Status"));

                listModel1.set_buyingDays(obj.getString("buying_days"));
                listModel1.set_address(obj.getString("address"));
                listModel1.set_city(obj.getString("cityname"));
                listModel1.set_startDate(obj.getString("start_date"));
                listModel1.set_scheduleDate(obj.getString("scheduled_date"));
                listModel1.setEmailId(obj.getString("Emailid"));

                // Concatenating with "" turns the boolean into text, so a JSON true is stored as
                // "true" and false as "false". is_new and is_hot below follow the same pattern.
                listModel1.set_isAppLead(obj.getBoolean("is_applead")+"");

                if (!obj.isNull("Last_Schedule_Date"))
                    listModel1.set_lastScheduleDate(obj
                            .getString("Last_Schedule_Date"));

                listModel1.set_contactNumber(obj.getString("mobile_no"));
                listModel1.set_new(obj.getBoolean("is_new")+"");

                // is_hot is required here and feeds the favourite flag; further down the same
                // value also fills the hot flag, so both hold the same text.
                listModel1.set_favourite(obj.getBoolean("is_hot")+"");
                listModel1.setDseAllocationTime(obj.optString("dseLeadAllocationTime"));

                if (obj.has("hot_desc"))
                    listModel1.set_hotScore(obj.optString("hot_desc"));

                if (obj.has("webid"))
                    listModel1.set_webid(obj.optString("webid"));

                if(obj.has("is_hot"))
                    listModel1.set_hot(obj.getBoolean("is_hot") + "");

                if(!obj.isNull("CarVariantId"))
                    listModel1.set_carVariant(obj
                            .getString("CarVariantId"));

                if(obj.has("PreviousStatus"))
                    listModel1.setPrevious_status_for_Complete(obj
                            .getInt("PreviousStatus"));

                if(obj.has("FollowUpStatus"))
                    listModel1.setFollowup_status_for_Complete(obj
                            .getInt("FollowUpStatus"));

                if(obj.has("Brand"))
                    listModel1.setBrandName((obj.getString("Brand")));

                if(obj.has("salesOfficerId"))
                    listModel1.setSalesManagerId(obj.getInt("salesOfficerId"));

                // dseName already went into setDseName through optString above; here it also fills
                // the sales-officer name, but only when the key exists.
                if(obj.has("dseName"))
                    listModel1.setSalesOfficerName(obj.getString("dseName"));

                if(obj.has("dseMobileNumber"))
                    listModel1.setSalesOfficerMobileNo(obj.getString("dseMobileNumber"));

                if(obj.has("ProformaApprovalStatus"))
                    listModel1.setProformarApprovalStatus(obj.getInt("ProformaApprovalStatus"));

                if(obj.has("VinAllotementStatus"))
                    listModel1.setVinApprovalStatus(obj.getInt("VinAllotementStatus"));

                if(obj.has("BookingAmount"))
                    listModel1.setBookingammount(obj.getString("BookingAmount"));

                if(obj.has("receivingAmount"))
                    listModel1.setReceivingAmount(obj.getString("receivingAmount"));

                if(obj.has("bookingReceiptNumber"))
                    listModel1.setBookingReceiptNumber(obj.getString("bookingReceiptNumber"));

                // The link-rewrite values are written again through differently named setters, so
                // both pairs of model properties carry the same text.
                listModel1.setBrandLinkRewrite(obj.optString("brand_link_rewrite"));
                listModel1.set_carModelInterestedIn_LinkRewrite(obj.optString("model_link_rewrite"));
                listModel1.setCity_link_rewrite(obj.optString("city_link_rewrite"));

                // The inventory id stored as text above is read again as a number. optInt yields 0
                // when the key is missing or not numeric, so "abc" gives 0.
                listModel1.setTdInventoryId(obj.optInt("testdrive_carInventoryId",0));
                listModel1.setTdScheduledDate(obj.optString("testdrive_carScheduledDate"));
                listModel1.setTdScheduledSlot(obj.optString("testdrive_slotTime"));
                // Coordinates stay as text and default to "0.0" when their keys are absent.
                listModel1.setTdLatitude(obj.optString("testDriveLatitude","0.0"));
                listModel1.setTdLongitude(obj.optString("testDriveLongitude","0.0"));

                leadsModel.add(listModel1);

            }
            // The list is attached only on success; an empty or missing array yields an empty
            // list, not null.
            listModel.setLeadsList(leadsModel);

            // serverTime is optional on this branch, so a response without it still parses.
            if (jsonObject.has("serverTime"))
                listModel.setServerTime(jsonObject.optString("serverTime"));

        } else if (!jsonObject.getString("status").equalsIgnoreCase("success")) {
            // Any status other than "success", in any letter case, ends up here. The status text
            // itself becomes the message, and the lead list is left unset.
            listModel.setMessage(jsonObject.getString("status"));
            if (jsonObject.has("serverTime"))
                listModel.setServerTime(jsonObject.getString("serverTime"));
        }

        // The same top-level model is returned on both branches, differing in which fields were
        // filled.
        return listModel;

    }
}
