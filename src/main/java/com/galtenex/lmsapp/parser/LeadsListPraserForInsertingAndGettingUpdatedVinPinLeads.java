/*
 * Parses a lead sync response into one LeadsListModelForInsertingAndGettingUpdatedLeads, taking
 * leads from "activeLeadDetails" and then reading the results for leads the app sent to the
 * server. On a "success" status, each array element becomes its own model in the lead list; any
 * other status is stored as the message. The "updatedLeadsResponse" array is read after either
 * branch and, like serverTime, is mandatory. A response lacking either throws JSONException and
 * yields no model at all.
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
 * Has no fields, so one instance can parse any number of responses in turn.
 */
public class LeadsListPraserForInsertingAndGettingUpdatedVinPinLeads implements
        Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        LeadsListModelForInsertingAndGettingUpdatedLeads listModel = null;
        List<LeadsListModelForInsertingAndGettingUpdatedLeads> leadsModel = new ArrayList<LeadsListModelForInsertingAndGettingUpdatedLeads>();
        listModel = new LeadsListModelForInsertingAndGettingUpdatedLeads();

        if (jsonObject.has("IsInventoryActive"))
        {
            listModel.setIsDealerTDEnable(jsonObject.getString("IsInventoryActive"));
        }

        if (jsonObject.has("parentUserId"))
        {
            listModel.setParentUserId(jsonObject.getString("parentUserId"));
        }

        // status is mandatory; getString throws before anything else is parsed if it is missing.
        listModel.setStatus(jsonObject.getString("status"));

        JSONArray arr;
        if (jsonObject.getString("status").equalsIgnoreCase("success")) {

            arr = null;

            // Leads come from this key only. Without it, arr stays null, the loop is skipped and
            // an empty list is stored.
            if (jsonObject.has("activeLeadDetails"))
                arr = jsonObject.getJSONArray("activeLeadDetails");

            for (int i = 0; arr != null && i < arr.length(); i++) {

                JSONObject obj = arr.getJSONObject(i);

                LeadsListModelForInsertingAndGettingUpdatedLeads listModel1 = new LeadsListModelForInsertingAndGettingUpdatedLeads();

                // isNull is true for a missing key or JSON null, so either leaves the removed flag
                // unset.
                if(!obj.isNull("isRemoved"))
                    listModel1.set_isRemoved(obj.getBoolean("isRemoved"));

                // Keys read with getString, getInt or getBoolean are required per lead; one
                // missing key throws and discards the whole response.
                listModel1.set_scheduleDate(obj.getString("scheduled_date"));

                listModel1.set_name(obj.getString("customer_name"));

                listModel1.set_carModelInterestedIn(obj
                        .getString("model"));

                listModel1.set_bookingDate(obj.getString("booking_date"));

                listModel1.set_retailDate(obj.getString("retail_date"));
                listModel1.set_status(obj.getInt("current_status"));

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

                // Link-rewrite and test-drive fields are set unconditionally. optString yields ""
                // and optInt yields 0 for a missing key, so a lead without test-drive data gets
                // inventory id 0 and an empty date and slot.
                listModel1.setBrandLinkRewrite(obj.optString("brand_link_rewrite"));
                listModel1.set_carModelInterestedIn_Link_Rewrite(obj.optString("model_link_rewrite"));
                listModel1.setCity_link_rewrite(obj.optString("city_link_rewrite"));

                listModel1.setTdInventoryId(obj.optInt("testdrive_carInventoryId",0));
                listModel1.setTdScheduledDate(obj.optString("testdrive_carScheduledDate"));
                listModel1.setTdScheduledSlot(obj.optString("testdrive_slotTime"));

                leadsModel.add(listModel1);

            }
            listModel.setLeadsList(leadsModel);
            // serverTime is required here; without it the parsed leads are lost to the thrown
            // exception.
            listModel.setServerTime(jsonObject.getString("serverTime"));

        } else if (!jsonObject.getString("status").equalsIgnoreCase("success")) {
            // Any non-"success" status, in any letter case, becomes the message, and no lead list
            // is set.
            listModel.setMessage(jsonObject.getString("status"));
            listModel.setServerTime(jsonObject.getString("serverTime"));
        }


        // Results for leads sent from the app for insertion or update

        JSONArray jsonArray = jsonObject.getJSONArray("updatedLeadsResponse");
        // The results array above is read with getJSONArray outside any presence check, so it is
        // required on success and failure alike. An empty array yields an empty results list.
        List<LeadsListModelForInsertingAndGettingUpdatedLeads> leadsList = new ArrayList<>();

        for(int i = 0 ; i< jsonArray.length(); i++)
        {
            JSONObject temp = jsonArray.getJSONObject(i);
            LeadsListModelForInsertingAndGettingUpdatedLeads obj = new LeadsListModelForInsertingAndGettingUpdatedLeads();

            // Each result entry fills only insert fields. lms_key, status, RequestId and the app's
            // own lead id (stored as the lead-history id) are optional.
            if(temp.has("lms_key"))
            obj.setLmsKeyForInsert(temp.getInt("lms_key"));

            if(temp.has("status"))
                obj.setStatusForInsert(temp.getString("status"));

            if(temp.has("RequestId"))
            obj.setRequestId(temp.getString("RequestId"));

            if(temp.has("uniqueLeadIdInApp"))
            obj.setLeadHistoryId(temp.getInt("uniqueLeadIdInApp"));

            // Message is required per entry; one entry without it throws and loses every result
            // parsed so far.
            obj.setMessage(temp.getString("Message"));

            leadsList.add(obj);
        }
        // The results list is always attached once the loop finishes, even when it is empty.
        listModel.setResponseForInsertingLeadsArrayList(leadsList);

        return listModel;
    }
}
