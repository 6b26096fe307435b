/*
 * Turns an exchange-history response into one ExchangeHistoryModel, reading every field from the
 * nested "data" object and adjusting some for display: a fallback price text, a capitalised
 * milestone and an upper-cased registration number. When the input is null or has no "data", an
 * empty model is returned instead of an error.
 */
package com.galtenex.lmsapp.parser;

import android.text.TextUtils;

import com.galtenex.lmsapp.model.ExchangeHistoryModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeHistoryParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        ExchangeHistoryModel exchangeHistoryModel = new ExchangeHistoryModel();
        // optString gives empty text for absent keys, so fields missing below become "" rather
        // than null.
        if (jsonObject != null && jsonObject.has("data")) {
            JSONObject object = jsonObject.getJSONObject("data");
            exchangeHistoryModel.setRetailable(object.optBoolean("retailable"));
            // With a priceRange it is used as is; without one, a record with no refCode gets a
            // single space and one with a refCode gets "Price Not Available", e.g. priceRange ""
            // with refCode "R1" gives "Price Not Available".
            if (!TextUtils.isEmpty(object.optString("priceRange"))) {
                exchangeHistoryModel.setPriceRange(object.optString("priceRange"));
            } else {
                if (TextUtils.isEmpty(object.optString("refCode"))) {
                    exchangeHistoryModel.setPriceRange(" ");
                } else {
                    exchangeHistoryModel.setPriceRange("Price Not Available");
                }
            }
            exchangeHistoryModel.setRefCode(object.optString("refCode"));
            exchangeHistoryModel.setBrandModelVariant(object.optString("modelDetails"));
            exchangeHistoryModel.setMileStone(capitalize(object.optString("milestone")));
            exchangeHistoryModel.setCreateDate(object.optString("createDate"));
            exchangeHistoryModel.setNextDate(object.optString("nextDate"));
            exchangeHistoryModel.setLastUpdateOn(object.optString("updateDate"));
            String regNum = object.optString("regNum");
            // Only non-empty text is upper-cased, e.g. "ab12cd" becomes "AB12CD".
            if (!TextUtils.isEmpty(regNum)) {
                regNum = regNum.toUpperCase();
            }
            exchangeHistoryModel.setRegNum(regNum);
        }
        return exchangeHistoryModel;


    }

    /**
     * Upper-cases only the first character, e.g. "test drive" becomes "Test drive"; null or empty
     * input comes back unchanged, and the text "null" in any case becomes an empty string.
     */
    public static String capitalize(String line) {
        String firstLetter;
        String remainingLetters;
        if (TextUtils.isEmpty(line)) {
            return line;
        } else if (line.equalsIgnoreCase("null")) {
            return "";
        } else {
            firstLetter = line.substring(0, 1).toUpperCase();
            remainingLetters = line.substring(1);
            return firstLetter + remainingLetters;
        }
    }
}
