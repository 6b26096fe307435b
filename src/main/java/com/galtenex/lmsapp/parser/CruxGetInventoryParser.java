/*
 * Parses a test-drive inventory reply into a CruxGetInventoryModel with a status, a message and,
 * when data exists, a list of TestDriveInventoryItemModel. A failure status stores the message and
 * stops. Any other status counts as success, and unless the message is DATA NOT FOUND, each
 * testDriveInventory entry is mapped with its identifiers, per-day lead ids and booked slots
 * flattened to comma-separated text, availability, unavailability dates and comments.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CruxGetInventoryModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.TestDriveInventoryItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CruxGetInventoryParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject res) throws JSONException {
        CruxGetInventoryModel cruxGetInventoryModel = new CruxGetInventoryModel();
        // Only the word failure, in any case, counts as failure; a missing status throws, and in
        // this branch message is required.
        if(res.getString("status").equalsIgnoreCase("failure")){
            cruxGetInventoryModel.setStatus(false);
            cruxGetInventoryModel.setMessage(res.getString("message"));
        }
        else {
            cruxGetInventoryModel.setStatus(true);
            // On success the message is optional; optString keeps it non-null, so the comparison
            // below cannot hit a null.
            cruxGetInventoryModel.setMessage(res.optString("message"));
            // DATA NOT FOUND, compared ignoring case, means no inventory array is read, so the
            // item list is never set in that case.
            if(!cruxGetInventoryModel.getMessage().equalsIgnoreCase("DATA NOT FOUND")){
                JSONArray inventoryArray = res.getJSONArray("testDriveInventory");
                List<TestDriveInventoryItemModel> testDriveInventoryItemModels ;
                testDriveInventoryItemModels = new ArrayList<>();

                for (int i = 0; i < inventoryArray.length(); i++) {
                    JSONObject singleInventoryObj = inventoryArray.getJSONObject(i);
                    TestDriveInventoryItemModel testDriveInventoryItemModel = new TestDriveInventoryItemModel();
                    testDriveInventoryItemModel.setInventoryId(singleInventoryObj.getString("inventoryId"));
                    testDriveInventoryItemModel.setModelName(singleInventoryObj.getString("model"));
                    testDriveInventoryItemModel.setVariantName(singleInventoryObj.getString("variant"));
                    testDriveInventoryItemModel.setRegistrationNumber(singleInventoryObj.getString("registrationNumber"));
                    testDriveInventoryItemModel.setDealerId(singleInventoryObj.getString("dealerId"));

                    //Setting lead Ids
                    {
                        JSONObject idListobj = singleInventoryObj.getJSONObject("leadsDetails");
                        // As in CruxGetBookedSlotsForInventoryParser, each day's array is turned
                        // into text with its brackets removed, so [7,9] is stored as 7,9; here the
                        // keys are leadsDetails and bookedSlots rather than leadIdsList and
                        // bookedSlotsList.
                        testDriveInventoryItemModel.setDay1LeadIds(idListobj.getJSONArray("today").toString().replace("[","").replace("]",""));
                        testDriveInventoryItemModel.setDay2LeadIds(idListobj.getJSONArray("day_two").toString().replace("[","").replace("]",""));
                        testDriveInventoryItemModel.setDay3LeadIds(idListobj.getJSONArray("day_three").toString().replace("[","").replace("]",""));
                        testDriveInventoryItemModel.setDay4LeadIds(idListobj.getJSONArray("day_four").toString().replace("[","").replace("]",""));
                    }

                    //Setting inventory slots booked time slot list
                    {
                        JSONObject bookedListObj = singleInventoryObj.getJSONObject("bookedSlots");
                        testDriveInventoryItemModel.setDay1Slots(bookedListObj.getJSONArray("today").toString().replace("[","").replace("]",""));
                        testDriveInventoryItemModel.setDay2Slots(bookedListObj.getJSONArray("day_two").toString().replace("[","").replace("]",""));
                        testDriveInventoryItemModel.setDay3Slots(bookedListObj.getJSONArray("day_three").toString().replace("[","").replace("]",""));
                        testDriveInventoryItemModel.setDay4Slots(bookedListObj.getJSONArray("day_four").toString().replace("[","").replace("]",""));
                    }
                    //setting the optId
                    testDriveInventoryItemModel.setOptId(singleInventoryObj.getString("optId"));

                    //setting the slot availability
                    testDriveInventoryItemModel.setAvailable(singleInventoryObj.optBoolean("available", true));

                    //Setting Unavailable start date
                    testDriveInventoryItemModel.setUnavailableStartDate(singleInventoryObj.getString("startDate"));

                    //Setting Unavailable End Date
                    testDriveInventoryItemModel.setUnavailableEndDate(singleInventoryObj.getString("endDate"));

                    //setting Comments
                    testDriveInventoryItemModel.setComments(singleInventoryObj.getString("comments"));

                    testDriveInventoryItemModels.add(testDriveInventoryItemModel);

                }
                // The list is attached only after every item has parsed, so an exception partway
                // through propagates out of parse and no model is returned, not even one with a
                // partial list.
                cruxGetInventoryModel.setInventoryItemList(testDriveInventoryItemModels);
            }
        }

        return cruxGetInventoryModel;
    }


}
