/*
 * Reads variant-level discount offers into a Discount whose discountList has one Discount per
 * element of offers. Success depends on whether the offers key exists, not on a status field;
 * without that key the result is false with a fixed no-discount message.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Discount;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountVariantPraser implements Parser<Model> {

	@Override
	public Model parse(JSONObject json) throws JSONException {
		Discount carDetail = new Discount();
		if (json.has("offers") == true) {

			carDetail.setStatus(true);
			JSONArray jarray = json.getJSONArray("offers");
			List<Discount> disList = new ArrayList<Discount>();

			for (int j = 0; j < jarray.length(); j++) {
				JSONObject jobj = jarray.getJSONObject(j);
				
				Discount discount = new Discount();
				
				discount.setDiscountStartDates(jobj.getString("discountStartDates"));
				discount.setDiscountEndDates(jobj.getString("discountEndDates"));
				discount.setDiscountDescriptions(jobj.getString("discountDescriptions"));
				discount.setTotalDiscounts(jobj.getString("totalDiscounts"));
				discount.setDiscountRemarks(jobj.getString("discountRemarks"));
				// The variant id is stored through setCarModel_Id, so it ends up in the car model
				// id field; price, fuel type and variant name are not read here.
				discount.setCarModel_Id(jobj.getString("CarVariant_Id"));
				discount.setOfferTitles(jobj.getString("offerTitles"));
				discount.setOemName(jobj.getString("OemName"));
				disList.add(discount);
			}

			carDetail.setDiscountList(disList);

		} else {

			carDetail.setStatus(false);
			carDetail.setMessage("There is No Discount Available");

		}
		return carDetail;
	}

}
