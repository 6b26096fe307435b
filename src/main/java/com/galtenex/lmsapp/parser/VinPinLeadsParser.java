/*
 * Turns a lead-list response into one container model whose list holds a model per entry of the
 * activeLeadDetails array. The container and its items are the same model type, and only the
 * container gets the list. parse reads the status first and builds the list only when it is
 * success, in any letter case. Any other status gives back the container with no list set.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.UnAssignVinPinLeads_Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VinPinLeadsParser implements Parser<Model>{

    /**
     * Gets the status with getString, so a response without status throws JSONException before
     * anything is built. A missing or mistyped required key in any entry also throws out of the
     * method, so the caller gets either the full list or an exception, never a partial one.
     */
    @Override
    public Model parse(JSONObject input) throws JSONException {
        UnAssignVinPinLeads_Model unAssignVinPinLeads_model = new UnAssignVinPinLeads_Model();

        if (input.getString("status").equalsIgnoreCase("success")) {
            // getJSONArray throws if activeLeadDetails is missing or is not an array. An empty
            // array gives an empty list, which is still set on the container.
            JSONArray data = input.getJSONArray("activeLeadDetails");
            UnAssignVinPinLeads_Model vm;
            ArrayList<UnAssignVinPinLeads_Model> unassignVinModelArray = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                vm = new UnAssignVinPinLeads_Model();
                JSONObject currentVinObj = data.getJSONObject(i);

                // Only Brand and is_new are read with opt calls, so a missing Brand becomes an
                // empty string and a missing is_new becomes false. Every other field is read with
                // a get call and must be present.
                vm.setBrand(currentVinObj.optString("Brand"));
                vm.setModel(currentVinObj.getString("model"));
                vm.setBooking_name(currentVinObj.getString("booking_name"));
                vm.setModel_link_rewrite(currentVinObj.getString("model_link_rewrite"));
                vm.setBooking_date(currentVinObj.getString("booking_date"));
                vm.setLms_key(currentVinObj.getInt("lms_key"));
                vm.setIs_new(currentVinObj.optBoolean("is_new"));
                vm.setTest_drive_address(currentVinObj.getString("test_drive_address"));
                vm.setCarVariantId(currentVinObj.getString("CarVariantId"));
                vm.setIs_hot(currentVinObj.getBoolean("is_hot"));
                vm.setTestdrive_carScheduledDate(currentVinObj.getString("testdrive_carScheduledDate"));
                vm.setPreviousStatus(currentVinObj.getInt("PreviousStatus"));
                vm.setMobile_no(currentVinObj.getString("mobile_no"));
                vm.setIsRemoved(currentVinObj.getBoolean("isRemoved"));
                vm.setEmailid(currentVinObj.getString("Emailid"));
                vm.setFollowUpStatus(currentVinObj.getInt("FollowUpStatus"));
                vm.setCustomer_name(currentVinObj.getString("customer_name"));
                vm.setRetail_date(currentVinObj.getString("retail_date"));
                vm.setTestdrive_status(currentVinObj.getInt("testdrive_status"));
                vm.setTestdrive_slotTime(currentVinObj.getInt("testdrive_slotTime"));
                vm.setCurrent_status(currentVinObj.getInt("current_status"));
                vm.setLast_updated_date(currentVinObj.getString("last_updated_date"));
                vm.setCity_link_rewrite(currentVinObj.getString("city_link_rewrite"));
                vm.setIs_applead(currentVinObj.getBoolean("is_applead"));
                vm.setDseName(currentVinObj.getString("dseName"));
                vm.setSalesOfficerId(currentVinObj.getInt("salesOfficerId"));
                vm.setTestdrive_carInventoryId(currentVinObj.getInt("testdrive_carInventoryId"));
                vm.setPincode(currentVinObj.getInt("pincode"));
                vm.setLast_Schedule_Date(currentVinObj.getString("Last_Schedule_Date"));
                vm.setLead_current_Status(currentVinObj.getInt("lead_current_Status"));
                vm.setAddress(currentVinObj.getString("address"));
                vm.setBuying_days(currentVinObj.getInt("buying_days"));
                vm.setDseMobileNumber(currentVinObj.getString("dseMobileNumber"));
                vm.setCityname(currentVinObj.getString("cityname"));
                vm.setBrand_link_rewrite(currentVinObj.getString("brand_link_rewrite"));
                vm.setStart_date(currentVinObj.getString("start_date"));
                // The key read is colourCode, spelled with a u, though it feeds setColorCode.
                vm.setColorCode(currentVinObj.getString("colourCode"));
                vm.setScheduled_date(currentVinObj.getString("scheduled_date"));

                unassignVinModelArray.add(vm);
            }
            unAssignVinPinLeads_model.setVin_list(unassignVinModelArray);

        } else if (input.getString("status").equalsIgnoreCase("failure")) {


        }

        return unAssignVinPinLeads_model;
    }
}
