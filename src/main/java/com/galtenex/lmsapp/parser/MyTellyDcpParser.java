/*
 * Reads a call-service response into MyTellyDcpModel. Code 200 keeps "message" as plain text; any
 * other code treats "message" as a JSON string and takes the first element of its "virtual_number"
 * array as the message.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.MyTellyDcpModel;
import com.galtenex.lmsapp.util.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTellyDcpParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {

        MyTellyDcpModel mTellyDcpModel = new MyTellyDcpModel();
        JSONObject jsonObjet;
        // optInt yields 0 when "code" is missing, which sends the response down the non-200 path.
        mTellyDcpModel.setCode(jsonObject.optInt("code"));
        Utility.showLog("MyTellyDcpParser***", jsonObject.toString());

        if (mTellyDcpModel.getCode() == 200) {
            mTellyDcpModel.setMessage(jsonObject.optString("message"));
        } else {
            // The message text must itself be valid JSON; otherwise the JSONObject constructor
            // throws JSONException to the caller.
            jsonObjet = new JSONObject(jsonObject.optString("message"));

            if (jsonObjet.has("virtual_number")) {
                JSONArray jsonArray = jsonObjet.optJSONArray("virtual_number");
                if (jsonArray != null) {
                    // Only index 0 is used, and get(0) throws on an empty array.
                    mTellyDcpModel.setMessage(jsonArray.get(0).toString());
                }
            }

        }

        return mTellyDcpModel;
    }
}
