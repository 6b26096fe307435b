/*
 * Builds one ColorsModel holding a list of colours from a data array whose entries each wrap their
 * fields in a nested Color object with name and hex_code.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.ColorsModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorsParserForModelNVariant implements Parser<Model> {

    @Override
    public Model parse(JSONObject res) throws JSONException {
        List<ColorsModel> colorsModelList;
        ColorsModel colorsModel ;
        JSONArray settings = new JSONArray();
        colorsModel = new ColorsModel();
        colorsModelList = new ArrayList<>();
        // A reply without data yields an empty list; here data must be an array, while
        // CitiesParser accepts data as an object.
        if (res.has("data"))
            settings = res.getJSONArray("data");

        for (int i = 0; i < settings.length(); i++) {
            ColorsModel colorsModelTemp = new ColorsModel();

            JSONObject colorObjHere = settings.getJSONObject(i);
            // Each entry must contain a Color object; name and hex_code feed the same setters that
            // ColorsParser fills from ColourName and ColourCode, so both parsers produce the same
            // kind of model.
            JSONObject colorObj = colorObjHere.getJSONObject("Color");
            colorsModelTemp.setColourName(colorObj.getString("name"));
            colorsModelTemp.setColourCode(colorObj.getString("hex_code"));

            colorsModelList.add(colorsModelTemp);

        }

        colorsModel.setColorsArrayList(colorsModelList);


        return colorsModel;
    }
}
