/*
 * Collects the data for building a PDF from one response: a status flag, dealer details from
 * "detailData", and three lists for compared models, dealers and colour images. Each section under
 * "data" is read only when its key is present and not JSON null. Parsing runs inside a catch-all,
 * so a malformed section stops further reading, but the model filled so far is still returned with
 * its status already set.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CompareDataPDFModel;
import com.galtenex.lmsapp.model.DealerDataPDFModel;
import com.galtenex.lmsapp.model.GeneratePDFModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.PdfColorAndName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneratePDFParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject jsonObject) throws JSONException {
        GeneratePDFModel generatePDFModel = new GeneratePDFModel();
        // Set before the try so it survives any later failure; optBoolean gives false when
        // "status" is absent.
        generatePDFModel.setStatus(jsonObject.optBoolean("status"));

        try {
            if (jsonObject.has("data")) {
                JSONObject object = jsonObject.optJSONObject("data");
                // isNull is true for both a missing key and an explicit JSON null, so either case
                // skips the dealer fields.
                if (!object.isNull("detailData")) {
                    JSONObject detailData = object.optJSONObject("detailData");
                    if (detailData != null) {
                        // optString yields empty text for absent keys, so once this block runs, no
                        // dealer field is null.
                        generatePDFModel.setDealer_name(detailData.optString("dealer_name"));
                        generatePDFModel.setDealer_address(detailData.optString("dealer_address"));
                        generatePDFModel.setOwner_name(detailData.optString("owner_name"));
                        generatePDFModel.setDealer_website_url(detailData.optString("dealer_website_url"));
                        generatePDFModel.setDealer_logo_url(detailData.optString("dealer_logo_url"));
                        generatePDFModel.setContact_person(detailData.optString("contact_person"));
                        generatePDFModel.setPincode(detailData.optString("pincode"));
                        generatePDFModel.setEmail(detailData.optString("email"));
                        generatePDFModel.setPhone(detailData.optString("phone"));
                        generatePDFModel.setBrand_logo_url(detailData.optString("brand_logo_url"));
                    }
                }

                if (!object.isNull("compareData")) {
                    // Each array element becomes one CompareDataPDFModel in the same order; the
                    // list is set only when the key is present and not null, and is otherwise left
                    // unset.
                    List<CompareDataPDFModel> compareDataPDFModelList = new ArrayList<>();
                    JSONObject compareJson;
                    JSONArray compareDataArray = object.optJSONArray("compareData");
                    for (int i = 0; compareDataArray.length() > i; i++) {
                        CompareDataPDFModel compareDataPDFModel = new CompareDataPDFModel();
                        compareJson = compareDataArray.optJSONObject(i);
                        compareDataPDFModel.setModel_name(compareJson.optString("model_name"));
                        compareDataPDFModel.setModel_link_rewrite(compareJson.optString("model_link_rewrite"));
                        compareDataPDFModel.setImage_url(compareJson.optString("image_url"));
                        compareDataPDFModelList.add(compareDataPDFModel);
                    }
                    generatePDFModel.setCompareDataPDFModelList(compareDataPDFModelList);
                }

                if (!object.isNull("dealerData")) {
                    // Same pattern as compareData: one DealerDataPDFModel per element, with name,
                    // address and owner as empty text when absent.
                    List<DealerDataPDFModel> dealerDataPDFModelList = new ArrayList<>();
                    JSONObject dealerJson;
                    JSONArray dealerArray = object.optJSONArray("dealerData");
                    for (int i = 0; dealerArray.length() > i; i++) {
                        DealerDataPDFModel dealerDataPDFModel = new DealerDataPDFModel();
                        dealerJson = dealerArray.optJSONObject(i);
                        dealerDataPDFModel.setDealer_name(dealerJson.optString("dealer_name"));
                        dealerDataPDFModel.setDealer_address(dealerJson.optString("dealer_address"));
                        dealerDataPDFModel.setOwner_name(dealerJson.optString("owner_name"));
                        dealerDataPDFModelList.add(dealerDataPDFModel);
                    }
                    generatePDFModel.setDealerDataPDFModelList(dealerDataPDFModelList);
                }

                if (!object.isNull("image")) {
                    // One PdfColorAndName per element, carrying the colour code and name plus
                    // small, medium and large image URLs.
                    List<PdfColorAndName> coorAndNamePDFModelList = new ArrayList<>();
                    JSONObject imageJson;
                    JSONArray imageArray = object.optJSONArray("image");
                    for (int i = 0; imageArray.length() > i; i++) {
                        PdfColorAndName coorAndNamePDFModel = new PdfColorAndName();
                        imageJson = imageArray.optJSONObject(i);
                        coorAndNamePDFModel.setColor_code(imageJson.optString("color_code"));
                        coorAndNamePDFModel.setColor_name(imageJson.optString("color_name"));
                        coorAndNamePDFModel.setImage_small(imageJson.optString("image_small"));
                        coorAndNamePDFModel.setImage_medium(imageJson.optString("image_medium"));
                        coorAndNamePDFModel.setImage_large(imageJson.optString("image_large"));
                        coorAndNamePDFModelList.add(coorAndNamePDFModel);
                    }
                    generatePDFModel.setCoorAndNamePDFModelList(coorAndNamePDFModelList);
                }
            }
        } catch (Exception ex) {
            // Any exception from the blocks above is printed and swallowed, so callers get no
            // error and must expect lists or dealer fields to be missing when a section could not
            // be read.
            ex.printStackTrace();
        }

        return generatePDFModel;
    }
}
