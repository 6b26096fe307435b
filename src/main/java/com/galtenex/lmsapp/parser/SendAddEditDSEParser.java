/*
 * Reads the result of adding or editing a DSE into SendAddEditDSEModel, copying message, boolean
 * status and integer userId, each only when its key exists.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.SendAddEditDSEModel;

import org.json.JSONException;
import org.json.JSONObject;

    public class SendAddEditDSEParser implements Parser<Model> {

        @Override
        public Model parse(JSONObject jsonObject) throws JSONException {
            SendAddEditDSEModel mSendAddEditDSEModel = new SendAddEditDSEModel();


            if (jsonObject.has("message")) {
                mSendAddEditDSEModel.setMessage(jsonObject.getString("message"));
            }
            if (jsonObject.has("status")) {
                // When "status" is absent, the model keeps its default status.
                mSendAddEditDSEModel.setStatus(jsonObject.getBoolean("status"));
            }

            if(jsonObject.has("userId")){
                // userId is printed to standard output before it is stored; getInt throws if the
                // value is not numeric.
                System.out.println("json.userId: "+jsonObject.getInt("userId"));
                mSendAddEditDSEModel.setUserId(jsonObject.getInt("userId"));
            }


            return mSendAddEditDSEModel;
        }



    }
