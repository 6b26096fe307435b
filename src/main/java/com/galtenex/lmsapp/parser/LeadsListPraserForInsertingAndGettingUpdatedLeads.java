/*
 * Parses a server response that both delivers changed leads and reports on leads the app sent for
 * insertion or update, all into one LeadsListModelForInsertingAndGettingUpdatedLeads. Top-level
 * flags, status and pending count are read first. On a "success" status, each element of the lead
 * array is mapped onto its own model of the same type and collected into the lead list; otherwise
 * the status text becomes the message. Regardless of status, any "updatedLeadsResponse" array
 * becomes a second list whose entries fill only the insert-result fields. serverTime is required
 * on both branches, and a missing required key anywhere throws JSONException and discards the
 * whole result.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One model type plays three roles here: the returned container, each lead entry and each
 * insert-result entry, each with a different set of fields filled.
 */
public class LeadsListPraserForInsertingAndGettingUpdatedLeads implements
        Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        LeadsListModelForInsertingAndGettingUpdatedLeads listModel = null;
        List<LeadsListModelForInsertingAndGettingUpdatedLeads> leadsModel = new ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads>();
        listModel = new LeadsListModelForInsertingAndGettingUpdatedLeads();

        if (jsonObject.has("IsInventoryActive"))
        {
            // The flag is kept as text and set only when the key exists, so an absent key leaves
            // the model's value untouched.
            listModel.setIsDealerTDEnable(jsonObject.getString("IsInventoryActive"));
        }

        if (jsonObject.has("parentUserId"))
        {
            listModel.setParentUserId(jsonObject.getString("parentUserId"));
        }

        listModel.setStatus(jsonObject.getString("status"));
        // optInt gives 0 when pendingCount is missing, so the count never fails the parse.
        listModel.setPendingCount(jsonObject.optInt("pendingCount"));

        JSONArray arr;
        if (jsonObject.getString("status").equalsIgnoreCase("success")) {

            arr = null;

            // Both keys are checked in turn and the later assignment wins. A response with 3
            // entries under "activeLeadDetails" and 5 under "leaddetails" yields the 5 from
            // "leaddetails". Both are read directly as arrays rather than reparsed from text. With
            // neither key present, arr stays null and an empty list is stored.
            if (jsonObject.has("activeLeadDetails"))
                arr = jsonObject.getJSONArray("activeLeadDetails");

            if (jsonObject.has("leaddetails"))
                arr = jsonObject.getJSONArray("leaddetails");

            for (int i = 0; arr != null && i < arr.length(); i++) {

                JSONObject obj = arr.getJSONObject(i);

                LeadsListModelForInsertingAndGettingUpdatedLeads listModel1 = new LeadsListModelForInsertingAndGettingUpdatedLeads();

                // isNull is true for a missing key and for JSON null alike, so both skip the
                // removed flag.
                if(!obj.isNull("isRemoved"))
                    listModel1.set_isRemoved(obj.getBoolean("isRemoved"));

                // From here on, every key read with getString, getInt or getBoolean is required;
                // one lead lacking any of them throws and loses every lead parsed so far.
                listModel1.set_scheduleDate(obj.getString("scheduled_date"));

                listModel1.set_name(obj.getString("customer_name"));

                listModel1.set_carModelInterestedIn(obj
                        .getString("model"));

                listModel1.set_bookingDate(obj.getString("booking_date"));

                listModel1.setDseAllocationTime(obj
                        .optString("dseLeadAllocationTime"));

                // Expected delivery date is optional and set only when present.
                if (obj.has("expectedDeliveryDate"))
                    listModel1.set_exeptedDeliveryDate(obj
                            .getString("expectedDeliveryDate"));

                listModel1.set_retailDate(obj.getString("retail_date"));
                listModel1.set_status(obj.getInt("current_status"));

                // Remarks falls back to an empty string, so this setter is called for every lead
                // whether or not the key exists.
                if(obj.has("Remarks"))
                    listModel1.set_remarks(obj.getString("Remarks"));
                else
                    listModel1.set_remarks("");



                listModel1.set_lastUpdatedDate(obj
                        .getString("last_updated_date"));
                listModel1.set_lmsKey(obj.getInt("lms_key"));

                listModel1.set_testDriveAdress(obj
                        .getString("test_drive_address"));

                listModel1.set_bookingName(obj.getString("booking_name"));

                listModel1.set_pin(obj.getString("pincode"));
                listModel1.set_fallowUp(obj.getInt("lead_current_Status"));
                listModel1.set_buyingDays(obj.getString("buying_days"));
                listModel1.set_address(obj.getString("address"));
                listModel1.set_city(obj.getString("cityname"));
                listModel1.set_startDate(obj.getString("start_date"));
                listModel1.set_scheduleDate(obj.getString("scheduled_date"));
                listModel1.setEmailId(obj.getString("Emailid"));
                listModel1.setAlternatePhoneNumber(obj.getString("alternateMobileNumber"));


                // Concatenating with "" stores the booleans as the text "true" or "false".
                listModel1.set_isAppLead(obj.getBoolean("is_applead")+"");

                if (!obj.isNull("Last_Schedule_Date"))
                    listModel1.set_lastScheduleDate(obj
                            .getString("Last_Schedule_Date"));

                listModel1.set_contactNumber(obj.getString("mobile_no"));
                listModel1.set_new(obj.getBoolean("is_new")+"");

                listModel1.set_favourite(obj.getBoolean("is_hot")+"");

                if (obj.has("hot_desc"))
                    listModel1.setHotScore(obj.getString("hot_desc"));

                if (obj.has("webid"))
                    listModel1.setWebid(obj.getString("webid"));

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
                    listModel1.setSalesOfficerId(obj.getInt("salesOfficerId"));

                if(obj.has("dseName"))
                    listModel1.setSalesOfficerName(obj.getString("dseName"));

                if(obj.has("dseMobileNumber"))
                    listModel1.setSalesOfficerMobileNo(obj.getString("dseMobileNumber"));

                // Proforma details are kept as raw text instead of being parsed into fields here.
                if(obj.has("ProformaDetails"))
                    listModel1.setProformaDetailsJson(obj.getString("ProformaDetails"));

                if(obj.has("ChassisNo"))
                    listModel1.setVinPinNumber(obj.getString("ChassisNo"));

                if(obj.has("ColourCode"))
                    listModel1.setColorCode(obj.getString("ColourCode"));

                if(obj.has("BookingAmount"))
                    listModel1.set_bookingAmount(obj.getString("BookingAmount"));

                if(obj.has("ProformaApprovalStatus"))
                    listModel1.setProformaApprovalStatus(obj.getInt("ProformaApprovalStatus"));

                if(obj.has("VinAllotementStatus"))
                    listModel1.setVinAllotementStatus(obj.getInt("VinAllotementStatus"));

                // Link-rewrite and test-drive fields are set only when their keys exist. Absent
                // keys leave whatever the model already holds, rather than an empty string, 0 or
                // "0.0".
                if(obj.has("brand_link_rewrite"))
                    listModel1.setBrandLinkRewrite(obj.optString("brand_link_rewrite"));

                if(obj.has("model_link_rewrite"))
                    listModel1.set_carModelInterestedIn_Link_Rewrite(obj.optString("model_link_rewrite"));

                if(obj.has("city_link_rewrite"))
                    listModel1.setCity_link_rewrite(obj.optString("city_link_rewrite"));

                if(obj.has("testdrive_carInventoryId"))
                    listModel1.setTdInventoryId(obj.optInt("testdrive_carInventoryId",0));

                if(obj.has("testdrive_carScheduledDate"))
                    listModel1.setTdScheduledDate(obj.optString("testdrive_carScheduledDate"));

                if(obj.has("testdrive_slotTime"))
                    listModel1.setTdScheduledSlot(obj.optString("testdrive_slotTime"));

                if(obj.has("testDriveLatitude"))
                    listModel1.setTdLatitude(obj.optString("testDriveLatitude","0.0"));

                if(obj.has("testDriveLongitude"))
                    listModel1.setTdLongitude(obj.optString("testDriveLongitude","0.0"));

                leadsModel.add(listModel1);

            }
            listModel.setLeadsList(leadsModel);
            // serverTime is required: a success response without it throws after all leads are
            // parsed, discarding them.
            listModel.setServerTime(jsonObject.getString("serverTime"));

        } else if (!jsonObject.getString("status").equalsIgnoreCase("success")) {
            // Any status other than "success", in any letter case, is stored as the message. No
            // lead list is set on this branch.
            listModel.setMessage(jsonObject.getString("status"));
            listModel.setServerTime(jsonObject.getString("serverTime"));
        }


        // Results for leads sent from the app for insertion or update

        if(jsonObject.has("updatedLeadsResponse"))
        {

            // This block runs after either branch, so insert results are read even when the status
            // is not success. When the key is missing, no results list is set.
            JSONArray jsonArray = jsonObject.getJSONArray("updatedLeadsResponse");
            List<LeadsListModelForInsertingAndGettingUpdatedLeads> leadsList = new ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads>();

            for(int i = 0 ; i< jsonArray.length(); i++)
            {
                JSONObject temp = jsonArray.getJSONObject(i);
                LeadsListModelForInsertingAndGettingUpdatedLeads obj = new LeadsListModelForInsertingAndGettingUpdatedLeads();

                // Each result entry fills only insert-related fields. lms_key, status, RequestId
                // and uniqueLeadIdInApp are optional, and the app's own lead id goes into the
                // lead-history id.
                if(temp.has("lms_key"))
                    obj.setLmsKeyForInsert(temp.getInt("lms_key"));

                if(temp.has("status"))
                    obj.setStatusForInsert(temp.getString("status"));

                if(temp.has("RequestId"))
                    obj.setRequestId(temp.getString("RequestId"));

                if(temp.has("uniqueLeadIdInApp"))
                    obj.setLeadHistoryId(temp.getInt("uniqueLeadIdInApp"));

                // Message is required for every entry; one entry without it throws and loses every
                // result parsed so far.
                obj.setMessage(temp.getString("Message"));

                leadsList.add(obj);
            }
            listModel.setResponseForInsertingLeadsArrayList(leadsList);

        }


        // The container is returned with whichever of the lead list, message and results list the
        // response supplied.
        return listModel;
    }
}
