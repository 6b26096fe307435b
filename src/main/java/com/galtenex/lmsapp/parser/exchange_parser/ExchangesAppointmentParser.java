/*
 * Builds a list of appointment slots from the slots array and returns it on a container of the
 * same model type.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeAppointmentModel;
import com.galtenex.lmsapp.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesAppointmentParser implements Parser<Model> {

    /**
     * Each slot's display text joins day, visible_date and month with a comma and a space, so Mon,
     * 12 and Jan become "Mon, 12, Jan", and any missing part becomes an empty string. The
     * top-level store_id, when present, is copied onto every slot. If slots is absent or is not an
     * array, the loop is skipped and the list that is set is empty.
     */
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        JSONArray appointmentModelArray = new JSONArray();
        ExchangeAppointmentModel appointmentModel = new ExchangeAppointmentModel();
        List<ExchangeAppointmentModel> appointmentModelList = new ArrayList<>();
        if (jsonObject.has("slots")) {
            appointmentModelArray = jsonObject.optJSONArray("slots");
            for (int i = 0; appointmentModelArray != null && i < appointmentModelArray.length(); i++) {
                ExchangeAppointmentModel slotModel = new ExchangeAppointmentModel();
                JSONObject object = appointmentModelArray.getJSONObject(i);
                slotModel.setFormatted_date_time(object.optString("day") + ", " + object.optString("visible_date") + ", " + object.optString("month"));
                slotModel.setDate_time(object.optString("date_time"));
                if (jsonObject.has("store_id")) {
                    slotModel.setStoreId(jsonObject.optString("store_id"));
                }
                appointmentModelList.add(slotModel);
            }

        }
        appointmentModel.setAppointmentModelList(appointmentModelList);

        return appointmentModel;
    }
}
