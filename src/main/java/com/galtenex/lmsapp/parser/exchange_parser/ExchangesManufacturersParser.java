/*
 * Builds a list of manufacturers, each with an id, name, priority, p and image URL, on a container
 * of the same model type.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeManufacturerModel;
import com.galtenex.lmsapp.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesManufacturersParser implements Parser<Model> {

    /**
     * The data key only gates the read: the list comes from the top-level manufacturers array, not
     * from inside data.
     */
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        JSONArray manufacturerModelArray = new JSONArray();
        ExchangeManufacturerModel manufacturerModel = new ExchangeManufacturerModel();
        List<ExchangeManufacturerModel> manufacturerModelList = new ArrayList<>();
        if (jsonObject.has("data")) {
            // A response with manufacturers but no data key therefore yields an empty list. With
            // data but no manufacturers array, the loop is skipped. The list is set in both cases.
            manufacturerModelArray = jsonObject.optJSONArray("manufacturers");
            for (int i = 0; manufacturerModelArray != null && i < manufacturerModelArray.length(); i++) {
                ExchangeManufacturerModel manufacturerItem = new ExchangeManufacturerModel();
                JSONObject object = manufacturerModelArray.getJSONObject(i);
                manufacturerItem.set_id(object.optString("id"));
                manufacturerItem.setName(object.optString("name"));
                manufacturerItem.setPriority(object.optString("priority"));
                manufacturerItem.set_p(object.optString("p"));
                manufacturerItem.setImgUrl(object.optString("imgUrl"));
                manufacturerModelList.add(manufacturerItem);
            }

        }
        manufacturerModel.setExchangeManufacturerModelList(manufacturerModelList);

        return manufacturerModel;
    }
}
