/*
 * Maps the Response array of a colours reply into a single ColorsModel whose list holds one
 * ColorsModel per entry, each carrying ColourName and ColourCode.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.ColorsModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorsParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject res) throws JSONException {

        List<ColorsModel> colorsModelList;
        ColorsModel colorsModel ;
        JSONArray settings = new JSONArray();
         colorsModel = new ColorsModel();
        colorsModelList = new ArrayList<>();
        // Without a Response key the loop runs zero times and the result carries an empty list; a
        // Response that is not an array throws.
        if (res.has("Response"))
         settings = res.getJSONArray("Response");

        for (int i = 0; i < settings.length(); i++) {
            ColorsModel colorsModelTemp = new ColorsModel();

            JSONObject colorObj = settings.getJSONObject(i);

            // Both fields use getString, so an entry missing either one aborts the whole parse
            // with JSONException.
            colorsModelTemp.setColourName(colorObj.getString("ColourName"));
            colorsModelTemp.setColourCode(colorObj.getString("ColourCode"));

            colorsModelList.add(colorsModelTemp);

        }

        colorsModel.setColorsArrayList(colorsModelList);


        return colorsModel;
    }



}
