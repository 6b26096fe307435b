/*
 * Builds the list of selectable model years from a response's "years" array. It keeps only numeric
 * periods earlier than the device's current calendar year and drops the "other" entry. The list is
 * returned inside an ExchangeYearModel that acts only as its holder. The list is empty when the
 * response has no "data" key or no "years" array.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeYearModel;
import com.galtenex.lmsapp.parser.Parser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesYearParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject response) throws JSONException {

        JSONArray jsonArrayOfPeriodList=new JSONArray();
        ExchangeYearModel exchangeYearModel = new ExchangeYearModel();
        List<ExchangeYearModel> exchangeYearModelsList = new ArrayList<ExchangeYearModel>();
        Calendar calendar =  Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        if (response.has("data")) {

            // The "data" key only decides whether parsing happens; the periods themselves are read
            // from the top-level "years" array.
            jsonArrayOfPeriodList = response.optJSONArray("years");

            if(jsonArrayOfPeriodList!=null) {

                for (int i = 0; i < jsonArrayOfPeriodList.length(); ++i) {

                    ExchangeYearModel exchangeYearModel1 = new ExchangeYearModel();
                    exchangeYearModel1.setPeriod(jsonArrayOfPeriodList.getJSONObject(i).optString("period"));

                    // only years before the current one are kept
                    if(!exchangeYearModel1.getPeriod().equals("other"))
                    {
                        // Every period except "other" must be an integer string, or
                        // Integer.parseInt throws NumberFormatException, which is not a
                        // JSONException. A period equal to the current year is dropped, so only
                        // earlier years appear.
                        int givenyear = Integer.parseInt(exchangeYearModel1.getPeriod());
                        if(givenyear<currentYear)
                            exchangeYearModelsList.add(exchangeYearModel1);
                    }
                }
            }

        }
        exchangeYearModel.setPeriodList(exchangeYearModelsList);
        return exchangeYearModel;
    }
}
