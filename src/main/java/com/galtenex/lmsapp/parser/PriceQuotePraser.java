/*
 * Parses a dealer price quote response into a PriceQuote wrapper. Whether "dealerPriceQuote" is
 * present decides the path. If it is present, each array element becomes a PriceQuote item, with
 * every cost component and date stored as text. If it is absent, the wrapper records only a status
 * and, in one case, a fixed message.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.PriceQuote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceQuotePraser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {


        PriceQuote mPriceQuote = new PriceQuote();


        // Only the presence of the key decides the path; any "status" key is not consulted here.
        if (jsonObject.has("dealerPriceQuote")) {

            // Status is true even when the array turns out to be empty.
            mPriceQuote.setStatus(true);

            List<PriceQuote> mPriceQuoteForList = new ArrayList<>();


            JSONArray mJsonArray = jsonObject.getJSONArray("dealerPriceQuote");

            for (int i = 0; i < mJsonArray.length(); i++) {


                JSONObject mJSONObject = mJsonArray.getJSONObject(i);

                PriceQuote mPriceQuote1 = new PriceQuote();

                // Every one of these keys is read with getString, so each quote must carry all of
                // them; one missing key throws and drops the entire response.
                mPriceQuote1.setModel(mJSONObject.getString("model"));
                mPriceQuote1.setCarVariantId(mJSONObject.getString("carVariantId"));
                mPriceQuote1.setExShowroomPrice(mJSONObject.getString("exShowroomPrice"));
                mPriceQuote1.setInsurance(mJSONObject.getString("insurance"));
                mPriceQuote1.setMcd(mJSONObject.getString("mcd"));
                mPriceQuote1.setNumberPlate(mJSONObject.getString("numberPlate"));
                mPriceQuote1.setSmartCard(mJSONObject.getString("smartCard"));
                mPriceQuote1.setOtherCharges(mJSONObject.getString("otherCharges"));
                mPriceQuote1.setHandling(mJSONObject.getString("handling"));
                mPriceQuote1.setRto(mJSONObject.getString("rto"));
                mPriceQuote1.setSubTotal(mJSONObject.getString("subTotal"));
                mPriceQuote1.setZeroDepInsurance(mJSONObject.getString("zeroDepInsurance"));
                mPriceQuote1.setExtendedWarranty(mJSONObject.getString("extendedWarranty"));
                mPriceQuote1.setPersonalInsurance(mJSONObject.getString("personalInsurance"));
                mPriceQuote1.setAnnualMaintenanceCost(mJSONObject.getString("annualMaintenanceCost"));
                mPriceQuote1.setAccessoriesPack(mJSONObject.getString("accessoriesPack"));
                mPriceQuote1.setMiscellaneousCharges(mJSONObject.getString("miscellaneousCharges"));
                mPriceQuote1.setStartDate(mJSONObject.getString("startDate"));
                mPriceQuote1.setEndDate(mJSONObject.getString("endDate"));
                mPriceQuote1.setLastUpdateDate(mJSONObject.getString("lastUpdateDate"));
                mPriceQuote1.setIsApproved(mJSONObject.getString("isApproved"));
                mPriceQuote1.setComments(mJSONObject.getString("comments"));


                mPriceQuoteForList.add(mPriceQuote1);


            }
            mPriceQuote.setPriceQuote(mPriceQuoteForList);

        } else {
            // Without dealerPriceQuote, any response that has a "status" key is marked as failed,
            // whatever that status value is.
            if (jsonObject.has("status")) {

                mPriceQuote.setStatus(false);
            } else {
                // A response with neither key counts as a success with no quotes and carries a
                // fixed user-facing message; the quote list is not set in either of these
                // branches.
                mPriceQuote.setStatus(true);
                mPriceQuote.setMessage("There is no Price Quote Available");
            }

        }

        return mPriceQuote;
    }
}
