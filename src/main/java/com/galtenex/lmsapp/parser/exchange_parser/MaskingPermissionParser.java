/*
 * Reads a masking-permission response into a MaskingPermissionModel, copying "status" and deriving
 * the mask flag from "mobMaskingRequired", each only when its key is present.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.MaskingPermissionModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class MaskingPermissionParser implements Parser<Model> {

    @Override
    public Model parse(JSONObject response) throws JSONException {

        MaskingPermissionModel maskingModel=new MaskingPermissionModel();
        if(response.has("status"))
        {
            maskingModel.setStatus(response.getString("status"));
        }
        if(response.has("mobMaskingRequired"))
        {
            // The flag is true only for the exact string "true"; "TRUE" or "1" give false. A
            // missing key leaves the model's default untouched.
            maskingModel.setMask(response.getString("mobMaskingRequired").equals("true"));
        }
        return maskingModel;
    }
}
