/*
 * Builds a DiscountModel from a discount response. Its list has one DiscountModel per car model,
 * and each of those has one DiscountItemModel per variant offer. A false status short-circuits to
 * a fixed no-discount message. Otherwise the discounts array comes from data.discounts when a data
 * key is present, or else from a top-level discounts key, and each element's variantDiscountArray
 * is walked in a nested loop.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.DiscountItemModel;
import com.galtenex.lmsapp.model.DiscountModel;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountModelPraser implements Parser<Model> {

    @Override
    public Model parse(JSONObject json) throws JSONException {
        DiscountModel model = new DiscountModel();

        // getBoolean throws when status is missing or is neither a boolean nor the text true or
        // false, so such a response fails instead of reaching the no-discount branch.
        if (json.getBoolean("status") == false) {

            model.setStatus(false);
            model.setMessage("There is No Discount Available");

        } else {

            JSONArray jarray = null;

            // data takes precedence: when it is present, discounts is read only from inside it,
            // and getJSONArray throws if it is missing there.
            if (json.has("data")) {
                JSONObject data = json.optJSONObject("data");
                jarray = data.getJSONArray("discounts");
            } else if (json.has("discounts")) {
                jarray = json.getJSONArray("discounts");
            }

            model.setStatus(true);

            List<DiscountModel> discountModelList = new ArrayList<DiscountModel>();
            for (int j = 0; j < jarray.length(); j++) {

                JSONObject jobj = jarray.getJSONObject(j);
                DiscountModel discountModel = new DiscountModel();
                discountModel.setModelname(jobj.getString("ModelName"));
                discountModel.setModelimageurls(jobj.getString("ModelImageUrl"));
                // The link rewrite fields are optional; when absent, their setters are not called.
                if (jobj.has("brand_link_rewrite")) {
                    discountModel.setBrandLinkRewrite(jobj.getString("brand_link_rewrite"));
                }
                if (jobj.has("model_link_rewrite")) {
                    discountModel.setModelLinkRewrite(jobj.getString("model_link_rewrite"));

                }
                List<DiscountItemModel> discountItemList = new ArrayList<DiscountItemModel>();

                // Variant offers are required: getJSONArray throws if a model entry lacks
                // variantDiscountArray, which stops the whole parse.
                JSONArray variantDiscountArray = jobj.getJSONArray("variantDiscountArray");
                for (int k = 0; k < variantDiscountArray.length(); k++) {

                    JSONObject offersobj = variantDiscountArray.getJSONObject(k);
                    DiscountItemModel discountItemModel = new DiscountItemModel();
                    discountItemModel.setVariantname(offersobj.getString("VariantName"));
                    discountItemModel.setDescription(offersobj.getString("Description"));
                    discountItemModel.setEndDate(offersobj.getString("EndDate"));
                    discountItemModel.setStartDate(offersobj.getString("StartDate"));
                    discountItemList.add(discountItemModel);
                }
                // An empty variant array still produces the model entry, with an empty item list.
                discountModel.setDiscountItemList(discountItemList);
                discountModelList.add(discountModel);
            }
            model.setDiscountModelList(discountModelList);

        }
        return model;
    }

}
