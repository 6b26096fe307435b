/*
 * A common contract for turning a JSON response into a Model subtype, possibly throwing
 * JSONException.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public interface Parser<T extends Model> {
    T parse(JSONObject jsonObject) throws JSONException;
}
