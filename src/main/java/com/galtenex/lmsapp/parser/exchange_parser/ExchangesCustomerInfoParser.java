/*
 * Converts the customer_info array into a list of customer and vehicle detail models and returns
 * it on a container of the same type. Each entry carries a reference code, registration, mileage,
 * owner count, phone and grid price. It also carries the make, model, variant and city ids in both
 * plain and central forms, their names, and a period.
 */
package com.galtenex.lmsapp.parser.exchange_parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCustomerInfoModel;
import com.galtenex.lmsapp.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangesCustomerInfoParser implements Parser<Model> {

    /**
     * All fields are read with optString, so each missing key becomes an empty string and numbers
     * arrive in text form; for example, a kms of 45000 becomes "45000". Only a non-object entry
     * throws. The container list is set even when customer_info is absent or not an array, in
     * which case it is empty.
     */
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        JSONArray customerInfoModelArray = new JSONArray();
        ExchangeCustomerInfoModel customerInfoModel = new ExchangeCustomerInfoModel();
        List<ExchangeCustomerInfoModel> customerInfoModelList = new ArrayList<>();

        if (jsonObject.has("customer_info")) {
            customerInfoModelArray = jsonObject.optJSONArray("customer_info");
            for (int i = 0; customerInfoModelArray != null && i < customerInfoModelArray.length(); i++) {
                ExchangeCustomerInfoModel customerInfoItem = new ExchangeCustomerInfoModel();
                JSONObject object = customerInfoModelArray.getJSONObject(i);
                customerInfoItem.setRef_code(object.optString("ref_code"));
                customerInfoItem.setRegistration_num(object.optString("registration_num"));
                customerInfoItem.setCreated_at(object.optString("created_at"));
                customerInfoItem.setKms(object.optString("kms"));
                customerInfoItem.setCustomer_name(object.optString("customer_name"));
                customerInfoItem.setOwner_count(object.optString("owner_count"));
                customerInfoItem.setUser_phone(object.optString("user_phone"));
                customerInfoItem.setGrid_price(object.optString("grid_price"));
                customerInfoItem.setMake_id(object.optString("make_id"));
                // Each id is read alongside its central counterpart under its own key, so make_id
                // and central_make_id can differ and are never merged.
                customerInfoItem.setCentral_make_id(object.optString("central_make_id"));
                customerInfoItem.setModel_id(object.optString("model_id"));
                customerInfoItem.setCentral_model_id(object.optString("central_model_id"));
                customerInfoItem.setVariant_id(object.optString("variant_id"));
                customerInfoItem.setCentral_variant_id(object.optString("central_variant_id"));
                customerInfoItem.setPeriod(object.optString("period"));
                customerInfoItem.setCity_id(object.optString("city_id"));
                customerInfoItem.setCentral_city_id(object.optString("central_city_id"));
                customerInfoItem.setMake_name(object.optString("make_name"));
                customerInfoItem.setModel_name(object.optString("model_name"));
                customerInfoItem.setVariant_name(object.optString("variant_name"));
                customerInfoItem.setCity_name(object.optString("city_name"));
                customerInfoModelList.add(customerInfoItem);
            }

        }
        customerInfoModel.setmExchangeCustomer_info_ModelList(customerInfoModelList);

        return customerInfoModel;
    }
}
