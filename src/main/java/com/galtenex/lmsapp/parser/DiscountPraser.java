/*
 * Parses a discount offer response into a Discount whose discountList has one Discount per offer,
 * each carrying dates, description, total, remarks, car model id, title, maker name, ex-showroom
 * price, fuel type and variant name as strings. A false status gives a fixed no-discount message.
 * Otherwise offers come from data.offers when data exists, or else from a top-level offers key.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Discount;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountPraser implements Parser<Model> {

    @Override
    public Model parse(JSONObject json) throws JSONException {

        Discount carDetail = new Discount();

        if (json.getBoolean("status") == false) {

            carDetail.setStatus(false);
            carDetail.setMessage("There is No Discount Available");

        } else {

            JSONArray jarray = null;

            if (json.has("data")) {
                JSONObject data = json.optJSONObject("data");
                jarray = data.getJSONArray("offers");
            } else if (!json.isNull("offers")) {
                jarray = json.getJSONArray("offers");
            }
            carDetail.setStatus(true);
            List<Discount> disList = new ArrayList<Discount>();
            int length = jarray.length();
            for (int j = 0; j < length; j++) {
                JSONObject jobj = jarray.getJSONObject(j);

                Discount discount = new Discount();

                // Every field uses getString, so an offer missing any of the eleven keys stops the
                // parse; the variant name comes from the lowercase key variantname.
                discount.setDiscountStartDates(jobj.getString("discountStartDates"));
                discount.setDiscountEndDates(jobj.getString("discountEndDates"));
                discount.setDiscountDescriptions(jobj.getString("discountDescriptions"));
                discount.setTotalDiscounts(jobj.getString("totalDiscounts"));
                discount.setDiscountRemarks(jobj.getString("discountRemarks"));
                discount.setCarModel_Id(jobj.getString("CarModel_Id"));
                discount.setOfferTitles(jobj.getString("offerTitles"));
                discount.setOemName(jobj.getString("OemName"));
                discount.setExShowRoomPrice(jobj.getString("exShowRoomPrice"));
                discount.setFueltype(jobj.getString("fueltype"));
                discount.setVariantName(jobj.getString("variantname"));

                disList.add(discount);
            }
            carDetail.setDiscountList(disList);

        }
        return carDetail;
    }

}
