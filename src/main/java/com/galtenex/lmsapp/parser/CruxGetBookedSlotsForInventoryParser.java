/*
 * Flattens booked-slot data for one inventory into a CruxInventorySlotsModel. For each of four
 * days (today, day_two, day_three, day_four) it stores the lead ids and the booked slots as
 * comma-separated strings. leadIdsList and bookedSlotsList must both be present with all four day
 * arrays, or getJSONObject or getJSONArray throws.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CruxInventorySlotsModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CruxGetBookedSlotsForInventoryParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject json) throws JSONException {
        CruxInventorySlotsModel cruxInventorySlotsModel = new CruxInventorySlotsModel();
        //lead ids per day
        {
            JSONObject idListobj = json.getJSONObject("leadIdsList");
            // The array's JSON text has every bracket stripped, so [101,102] becomes 101,102 and
            // [] becomes an empty string; string elements keep their quotes, so ["10:00"] gives
            // "10:00".
            cruxInventorySlotsModel.setDay1LeadIds(idListobj.getJSONArray("today").toString().replace("[","").replace("]",""));
            cruxInventorySlotsModel.setDay2LeadIds(idListobj.getJSONArray("day_two").toString().replace("[","").replace("]",""));
            cruxInventorySlotsModel.setDay3LeadIds(idListobj.getJSONArray("day_three").toString().replace("[","").replace("]",""));
            cruxInventorySlotsModel.setDay4LeadIds(idListobj.getJSONArray("day_four").toString().replace("[","").replace("]",""));
        }

        //inventory slots booked list
        {
            JSONObject bookedListObj = json.getJSONObject("bookedSlotsList");
            cruxInventorySlotsModel.setDay1Slots(bookedListObj.getJSONArray("today").toString().replace("[","").replace("]",""));
            cruxInventorySlotsModel.setDay2Slots(bookedListObj.getJSONArray("day_two").toString().replace("[","").replace("]",""));
            cruxInventorySlotsModel.setDay3Slots(bookedListObj.getJSONArray("day_three").toString().replace("[","").replace("]",""));
            cruxInventorySlotsModel.setDay4Slots(bookedListObj.getJSONArray("day_four").toString().replace("[","").replace("]",""));
        }



        return cruxInventorySlotsModel;
    }


}
