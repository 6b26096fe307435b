/*
 * Reads one call-state event from the first element of responseString. TimeStamp, TypeOfEvent,
 * lmsKey and Message are each copied only when present, and the status is turned into a boolean.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CallStateModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallStateParser implements  Parser{

    @Override
    public Model parse(JSONObject jsonObj) throws JSONException {
        CallStateModel model = new CallStateModel();
        // Without responseString, the model is returned with nothing set.
        if (jsonObj.has("responseString")) {

            JSONArray jsonArray = jsonObj.getJSONArray("responseString");
            // Only the first element is read, so extra elements are ignored. An empty array throws
            // JSONException.
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            if(jsonObject.has("TimeStamp")){
                model.setTimeStamp(jsonObject.getString("TimeStamp"));
            }
            if(jsonObject.has("TypeOfEvent")){
                model.setTypeOfEvent(jsonObject.getString("TypeOfEvent"));
            }
            if(jsonObject.has("lmsKey")){
                model.setLmsKey(jsonObject.getString("lmsKey"));
            }
            if(jsonObject.has("Message")){
                model.setMessage(jsonObject.getString("Message"));
            }
            if(jsonObject.has("status")){
                // status becomes true only for "success", ignoring case and surrounding spaces.
                // For example, " Success " gives true and "ok" gives false.
                model.setStatus("success".equalsIgnoreCase(jsonObject.getString("status").trim())?true:false);

            }
        }

        return model;
    }

}
