/*
 * Turns a slot-inventory response into a CruxGetSlotInventoryIdModel holding one inventory id per
 * slot, for up to four days with five slots each. The status is checked first, and only a
 * case-insensitive SUCCESS whose message is not DATA NOT FOUND reaches the availableSlots object.
 * Each of the day objects day0 to day3 is read on its own, and its keys 1 to 5 go through the same
 * two steps: strip the brackets from the value's text, then cut at the first comma. Results for
 * day0 go to the Day1 setters, day1 to Day2, and so on, so response days count from zero and model
 * days from one.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CruxGetSlotInventoryIdModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so one instance can parse any number of responses.
 */
public class CruxGetSlotInventoryParser implements Parser<Model>{
	@Override
	public Model parse(JSONObject json) throws JSONException {
		CruxGetSlotInventoryIdModel model = new CruxGetSlotInventoryIdModel();
		// optString yields an empty string, not null, when message is missing.
		model.setMessage(json.optString("message"));

		// getString throws JSONException when status is absent, so such a response fails the whole
		// parse instead of giving a false model. The comparison ignores case, so success also
		// counts.
		if (json.getString("status").equalsIgnoreCase("SUCCESS")){
			model.setStatus(true);
			 // A success whose message is DATA NOT FOUND, in any case, skips slot parsing
			 // entirely: status stays true and no slot setter is called.
			 if(!model.getMessage().equalsIgnoreCase("DATA NOT FOUND")){

				 // Unlike the per-day lookups, getJSONObject throws if availableSlots is missing
				 // or not an object.
				 JSONObject availableSlots = json.getJSONObject("availableSlots");

				 // Only the first inventory id listed for each slot is kept
				 if(availableSlots.optJSONObject("day0") !=null){

					 // optJSONObject returned null for an absent or non-object day0, so in that
					 // case none of the five Day1 setters are called.
					 JSONObject jSlot1 = availableSlots.optJSONObject("day0");

					 // Only slot keys 1 to 5 of the day are read; any other key in the response is
					 // ignored.
					 String day1_slot1, day1_slot2, day1_slot3, day1_slot4, day1_slot5;

					 // optString gives an empty string for a missing key, and that empty result is
					 // kept. Otherwise the value's text is used: for a JSON array [101,102] the
					 // text is [101,102], and removing both bracket characters leaves 101,102.
					 if (jSlot1.optString("1").equals("")) {
						 day1_slot1 = "";
					 } else {
						 day1_slot1 = (jSlot1.optString("1").replace("[", "").replace("]", ""));
					 }
					 if (jSlot1.optString("2").equals("")) {
						 day1_slot2 = "";
					 } else {
						 day1_slot2 = (jSlot1.optString("2").replace("[", "").replace("]", ""));
					 }
					 if (jSlot1.optString("3").equals("")) {
						 day1_slot3 = "";
					 } else {
						 day1_slot3 = (jSlot1.optString("3").replace("[", "").replace("]", ""));
					 }
					 if (jSlot1.optString("4").equals("")) {
						 day1_slot4 = "";
					 } else {
						 day1_slot4 = (jSlot1.optString("4").replace("[", "").replace("]", ""));
					 }
					 if (jSlot1.optString("5").equals("")) {
						 day1_slot5 = "";
					 } else {
						 day1_slot5 = (jSlot1.optString("5").replace("[", "").replace("]", ""));
					 }

					 // Keeps only the text before the first comma: 101,102 becomes 101, a single
					 // id such as 101 has no comma and passes unchanged, and an empty string stays
					 // empty.
					 if (day1_slot1.contains(",")) {
						 day1_slot1 = day1_slot1.substring(0, day1_slot1.indexOf(","));
					 }
					 if (day1_slot2.contains(",")) {
						 day1_slot2 = day1_slot2.substring(0, day1_slot2.indexOf(","));
					 }
					 if (day1_slot3.contains(",")) {
						 day1_slot3 = day1_slot3.substring(0, day1_slot3.indexOf(","));
					 }
					 if (day1_slot4.contains(",")) {
						 day1_slot4 = day1_slot4.substring(0, day1_slot4.indexOf(","));
					 }
					 if (day1_slot5.contains(",")) {
						 day1_slot5 = day1_slot5.substring(0, day1_slot5.indexOf(","));
					 }

					 // Each setter gets either an id or an empty string, never null, because every
					 // branch above produces a String.
					 model.setDay1SLot1InventoryId(day1_slot1);
					 model.setDay1SLot2InventoryId(day1_slot2);
					 model.setDay1SLot3InventoryId(day1_slot3);
					 model.setDay1SLot4InventoryId(day1_slot4);
					 model.setDay1SLot5InventoryId(day1_slot5);
				 }

				 // Same two-step extraction as for day0, with the results stored through the Day2
				 // setters.
				 if(availableSlots.optJSONObject("day1") !=null){
					JSONObject jSlot2 = availableSlots.optJSONObject("day1");

					String day2_slot1, day2_slot2, day2_slot3, day2_slot4, day2_slot5;

					if (jSlot2.optString("1").equals("")) {
						day2_slot1 = "";
					} else {
						day2_slot1 = (jSlot2.optString("1").replace("[", "").replace("]", ""));
					}
					if (jSlot2.optString("2").equals("")) {
						day2_slot2 = "";
					} else {
						day2_slot2 = (jSlot2.optString("2").replace("[", "").replace("]", ""));
					}
					if (jSlot2.optString("3").equals("")) {
						day2_slot3 = "";
					} else {
						day2_slot3 = (jSlot2.optString("3").replace("[", "").replace("]", ""));
					}
					if (jSlot2.optString("4").equals("")) {
						day2_slot4 = "";
					} else {
						day2_slot4 = (jSlot2.optString("4").replace("[", "").replace("]", ""));
					}
					if (jSlot2.optString("5").equals("")) {
						day2_slot5 = "";
					} else {
						day2_slot5 = (jSlot2.optString("5").replace("[", "").replace("]", ""));
					}

					if (day2_slot1.contains(",")) {
						day2_slot1 = day2_slot1.substring(0, day2_slot1.indexOf(","));
					}
					if (day2_slot2.contains(",")) {
						day2_slot2 = day2_slot2.substring(0, day2_slot2.indexOf(","));
					}
					if (day2_slot3.contains(",")) {
						day2_slot3 = day2_slot3.substring(0, day2_slot3.indexOf(","));
					}
					if (day2_slot4.contains(",")) {
						day2_slot4 = day2_slot4.substring(0, day2_slot4.indexOf(","));
					}
					if (day2_slot5.contains(",")) {
						day2_slot5 = day2_slot5.substring(0, day2_slot5.indexOf(","));
					}

					 model.setDay2SLot1InventoryId(day2_slot1);
					 model.setDay2SLot2InventoryId(day2_slot2);
					 model.setDay2SLot3InventoryId(day2_slot3);
					 model.setDay2SLot4InventoryId(day2_slot4);
					 model.setDay2SLot5InventoryId(day2_slot5);
				 }

				 // day2 fills the Day3 fields by the same steps.
				 if(availableSlots.optJSONObject("day2") !=null){
					JSONObject jSlot3 = availableSlots.optJSONObject("day2");

				 String day3_slot1, day3_slot2, day3_slot3, day3_slot4, day3_slot5;

				 if (jSlot3.optString("1").equals("")) {
					 day3_slot1 = "";
				 } else {
					 day3_slot1 = (jSlot3.optString("1").replace("[", "").replace("]", ""));
				 }
				 if (jSlot3.optString("2").equals("")) {
					 day3_slot2 = "";
				 } else {
					 day3_slot2 = (jSlot3.optString("2").replace("[", "").replace("]", ""));
				 }
				 if (jSlot3.optString("3").equals("")) {
					 day3_slot3 = "";
				 } else {
					 day3_slot3 = (jSlot3.optString("3").replace("[", "").replace("]", ""));
				 }
				 if (jSlot3.optString("4").equals("")) {
					 day3_slot4 = "";
				 } else {
					 day3_slot4 = (jSlot3.optString("4").replace("[", "").replace("]", ""));
				 }
				 if (jSlot3.optString("5").equals("")) {
					 day3_slot5 = "";
				 } else {
					 day3_slot5 = (jSlot3.optString("5").replace("[", "").replace("]", ""));
				 }


				 if (day3_slot1.contains(",")) {
					 day3_slot1 = day3_slot1.substring(0, day3_slot1.indexOf(","));
				 }
				 if (day3_slot2.contains(",")) {
					 day3_slot2 = day3_slot2.substring(0, day3_slot2.indexOf(","));
				 }
				 if (day3_slot3.contains(",")) {
					 day3_slot3 = day3_slot3.substring(0, day3_slot3.indexOf(","));
				 }
				 if (day3_slot4.contains(",")) {
					 day3_slot4 = day3_slot4.substring(0, day3_slot4.indexOf(","));
				 }
				 if (day3_slot5.contains(",")) {
					 day3_slot5 = day3_slot5.substring(0, day3_slot5.indexOf(","));
				 }

				 model.setDay3SLot1InventoryId(day3_slot1);
				 model.setDay3SLot2InventoryId(day3_slot2);
				 model.setDay3SLot3InventoryId(day3_slot3);
				 model.setDay3SLot4InventoryId(day3_slot4);
				 model.setDay3SLot5InventoryId(day3_slot5);
				}

				 // day3 is the last key read and feeds the Day4 setters; a day4 key in
				 // availableSlots is not read.
				 if(availableSlots.optJSONObject("day3") !=null){
					JSONObject jSlot4 = availableSlots.optJSONObject("day3");

					 String day4_slot1, day4_slot2, day4_slot3, day4_slot4, day4_slot5;

					 if (jSlot4.optString("1").equals("")) {
						 day4_slot1 = "";
					 } else {
						 day4_slot1 = (jSlot4.optString("1").replace("[", "").replace("]", ""));
					 }
					 if (jSlot4.optString("2").equals("")) {
						 day4_slot2 = "";
					 } else {
						 day4_slot2 = (jSlot4.optString("2").replace("[", "").replace("]", ""));
					 }
					 if (jSlot4.optString("3").equals("")) {
						 day4_slot3 = "";
					 } else {
						 day4_slot3 = (jSlot4.optString("3").replace("[", "").replace("]", ""));
					 }
					 if (jSlot4.optString("4").equals("")) {
						 day4_slot4 = "";
					 } else {
						 day4_slot4 = (jSlot4.optString("4").replace("[", "").replace("]", ""));
					 }
					 if (jSlot4.optString("5").equals("")) {
						 day4_slot5 = "";
					 } else {
						 day4_slot5 = (jSlot4.optString("5").replace("[", "").replace("]", ""));
					 }

					 if (day4_slot1.contains(",")) {
						 day4_slot1 = day4_slot1.substring(0, day4_slot1.indexOf(","));
					 }
					 if (day4_slot2.contains(",")) {
						 day4_slot2 = day4_slot2.substring(0, day4_slot2.indexOf(","));
					 }
					 if (day4_slot3.contains(",")) {
						 day4_slot3 = day4_slot3.substring(0, day4_slot3.indexOf(","));
					 }
					 if (day4_slot4.contains(",")) {
						 day4_slot4 = day4_slot4.substring(0, day4_slot4.indexOf(","));
					 }
					 if (day4_slot5.contains(",")) {
						 day4_slot5 = day4_slot5.substring(0, day4_slot5.indexOf(","));
					 }
					 model.setDay4SLot1InventoryId(day4_slot1);
					 model.setDay4SLot2InventoryId(day4_slot2);
					 model.setDay4SLot3InventoryId(day4_slot3);
					 model.setDay4SLot4InventoryId(day4_slot4);
					 model.setDay4SLot5InventoryId(day4_slot5);
				 }
			 }
		}else {
			// A non-SUCCESS status only sets the flag; the message read earlier is kept and no
			// slot ids are parsed.
			model.setStatus(false);
		}
		return model;
	}
}
