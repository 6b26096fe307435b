/*
 * Sorts the VIN entries of a response into three lists (central, dealer stock and allocated) and
 * returns them on one main model; each entry keeps its VIN number and key. Each group is read with
 * optJSONArray, so a missing or non-array group is skipped and its list stays empty. All three
 * lists are always set on the result.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.VinPinDbModel;
import com.galtenex.lmsapp.model.VinpinDbMainModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VinPinParser implements Parser<Model> {
    private int lmsKey;


    /**
     * Every entry that is read needs string values under Vin Number and VinKey. A missing one
     * makes getString throw, which aborts the whole parse.
     */
    @Override
    public Model parse(JSONObject input) throws JSONException {
        VinpinDbMainModel vinPinDbMainModel = new VinpinDbMainModel();
        VinPinDbModel vinPinDbModel;
        ArrayList<VinPinDbModel> vinPinDbCentralModel = new ArrayList<>();
        ArrayList<VinPinDbModel> vinPinDbStockModel = new ArrayList<>();
        ArrayList<VinPinDbModel> vinPinDbAllocatedModel = new ArrayList<>();


        JSONArray central_data = input.optJSONArray("Central");
        // Dealer stock is looked up under two spellings that differ only in the case of the s,
        // since JSON keys match case-sensitively. Both arrays feed the same stock list.
        JSONArray dealerstock_data = input.optJSONArray("Dealer Stock");
        JSONArray dealerStock_data = input.optJSONArray("Dealer stock");
        JSONArray allocated_data = input.optJSONArray("Allocated");


        if (central_data != null) {
            for (int i = 0; i < central_data.length(); i++) {
                vinPinDbModel = new VinPinDbModel();
                JSONObject currentVinObj = central_data.getJSONObject(i);
                String vin = currentVinObj.getString("Vin Number");
                String vinKey = currentVinObj.getString("VinKey");
                vinPinDbModel.setVin_Number(vin);
                vinPinDbModel.setVin_Key(vinKey);
                vinPinDbCentralModel.add(vinPinDbModel);
            }
        }

        if (dealerstock_data != null) {

            for (int i = 0; i < dealerstock_data.length(); i++) {
                vinPinDbModel = new VinPinDbModel();
                JSONObject currentVinObj = dealerstock_data.getJSONObject(i);
                String vin = currentVinObj.getString("Vin Number");
                String vinKey = currentVinObj.getString("VinKey");
                vinPinDbModel.setVin_Number(vin);
                vinPinDbModel.setVin_Key(vinKey);
                vinPinDbStockModel.add(vinPinDbModel);
            }
        }

        // Entries from the lower-case key are appended after those from the upper-case one. So two
        // entries under Dealer Stock and one under Dealer stock give a stock list of three, in
        // that order.
        if (dealerStock_data != null) {

            for (int i = 0; i < dealerStock_data.length(); i++) {
                vinPinDbModel = new VinPinDbModel();
                JSONObject currentVinObj = dealerStock_data.getJSONObject(i);
                String vin = currentVinObj.getString("Vin Number");
                String vinKey = currentVinObj.getString("VinKey");
                vinPinDbModel.setVin_Number(vin);
                vinPinDbModel.setVin_Key(vinKey);
                vinPinDbStockModel.add(vinPinDbModel);
            }
        }

        if (allocated_data != null) {
            for (int i = 0; i < allocated_data.length(); i++) {
                vinPinDbModel = new VinPinDbModel();
                JSONObject currentVinObj = allocated_data.getJSONObject(i);
                String vin = currentVinObj.getString("Vin Number");
                String vinKey = currentVinObj.getString("VinKey");
                vinPinDbModel.setVin_Number(vin);
                vinPinDbModel.setVin_Key(vinKey);
                vinPinDbAllocatedModel.add(vinPinDbModel);
            }
        }
        // Set unconditionally, so an absent group still arrives as an empty list.
        vinPinDbMainModel.setCentral(vinPinDbCentralModel);
        vinPinDbMainModel.setDealer_Stock(vinPinDbStockModel);
        vinPinDbMainModel.setAllocated(vinPinDbAllocatedModel);

        return vinPinDbMainModel;
    }
}
