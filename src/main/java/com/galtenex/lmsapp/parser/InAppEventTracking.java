/*
 * Reads the reply to an in-app event report into a CallStateModel, taking only the first entry of
 * "responseString" and copying each field that is present.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CallStateModel;
import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses the json object
 */
public class InAppEventTracking implements Parser {
    /*{"responseString":[{"TimeStamp":"2017-10-12 10:54:54","TypeOfEvent":"ProductCallInteraction","lmsKey":"100052","Message":"Done","status":"Success"}]}*/
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        CallStateModel accountModel = new CallStateModel();

        if (jsonObject.has("responseString")) {
            // Only element 0 is used; an empty array makes getJSONObject throw JSONException to
            // the caller.
            jsonObject = jsonObject.getJSONArray("responseString").getJSONObject(0);

            if (jsonObject.has("TimeStamp")) {
                accountModel.setTimeStamp(jsonObject.getString("TimeStamp"));
            }
            if (jsonObject.has("TypeOfEvent")) {
                accountModel.setTypeOfEvent(jsonObject.getString("TypeOfEvent"));
            }
            if (jsonObject.has("lmsKey")) {
                accountModel.setLmsKey(jsonObject.getString("lmsKey"));
            }
            if (jsonObject.has("Message")) {
                accountModel.setMessage(jsonObject.getString("Message"));
            }
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                // The text is trimmed and compared ignoring case, so " Success " gives true and
                // any other value gives false; a missing key leaves the status at its default.
                if ("success".equalsIgnoreCase(status.trim()))
                    accountModel.setStatus(true);
                else
                    accountModel.setStatus(false);
            }
        }

        return accountModel;
    }
}
