/*
 * Builds an ExShowRoomPrice result whose status tells whether an "offers" array was present. When
 * it is, each offer becomes its own ExShowRoomPrice in a list on the outer object; otherwise a
 * fixed message is set.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.ExShowRoomPrice;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExshowroomParser implements Parser<Model> {
    //{"offers":[{"carVariantId":132477,"cityName":"Advantage Value Pack","EXShowroomPrice":"4047270"}],"amsVersionid":116.436,"Gcdid":9385}
    //{"Messaage":"There is no Price Quote available","status":false}
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        ExShowRoomPrice exShowRoomPrice = new ExShowRoomPrice();
        // Status is true whenever the key exists, even for an empty array, which then yields an
        // empty list.
        if (jsonObject.has("offers")) {
            exShowRoomPrice.setStatus(true);
            ExShowRoomPrice detail;
            JSONObject object;
            JSONArray array = jsonObject.getJSONArray("offers");
            List<ExShowRoomPrice> exShowRoomList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                object = array.getJSONObject(i);
                detail = new ExShowRoomPrice();
                // All three keys are read with getString, so an offer missing any of them makes
                // the whole parse throw JSONException.
                detail.setCarVariantId(object.getString("carVariantId"));
                detail.setCityName(object.getString("cityName"));
                detail.setEXShowroomPrice(object.getString("EXShowroomPrice"));
                exShowRoomList.add(detail);
            }
            exShowRoomPrice.setExShowRoomPrices(exShowRoomList);
        } else {
            exShowRoomPrice.setStatus(false);
            // The reply's own message is not read; this fixed text is used for every response
            // without offers.
            exShowRoomPrice.setMessage("There is no Price Quote/Ex Showroom Price Available");
        }

        return exShowRoomPrice;
    }
}
