/*
 * Turns a dealer price-quote response into a CarModelVariant. Its list holds one CarModelVariant
 * per entry under data.dealerPriceQuote, each carrying the price components as strings. When
 * status is false, the model only records a fixed message.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VariantParser implements Parser<Model> {

	
	@Override
	public Model parse(JSONObject tempJsonObject) throws JSONException {
		CarModelVariant _carModelVariant = new CarModelVariant();
		// status must be present and boolean-like; otherwise getBoolean throws.
		_carModelVariant.setStatus(tempJsonObject.getBoolean("status"));
		if (tempJsonObject.getBoolean("status") == true) {
			
			// On success, both data and its dealerPriceQuote array are required; a missing one
			// throws JSONException.
			JSONObject mDataObject = tempJsonObject.getJSONObject("data");
			JSONArray mDealerPriceQuoteArray = mDataObject.getJSONArray("dealerPriceQuote");
			List<CarModelVariant> _listOfVariants = new ArrayList<CarModelVariant>();
			for (int i = 0; i < mDealerPriceQuoteArray.length(); i++) {
				CarModelVariant _variants = new CarModelVariant();
				JSONObject _jsonObject = mDealerPriceQuoteArray.getJSONObject(i);
				// Every getString key in this loop, EssentialKit and LogisticCharges included,
				// must exist in each entry or the whole parse fails. Only model, fastTag,
				// tcsCharges and the link-rewrite keys fall back to an empty string.
				_variants.setCarVariantId(_jsonObject.getString("carVariantId"));
				_variants.setVariantsName(_jsonObject.getString("variantName"));
				_variants.setModelName(_jsonObject.optString("model"));
				_variants.setVariantsFuelType(_jsonObject.getString("fuelType"));
				_variants.setExShowroomPrice(_jsonObject.getString("exShowroomPrice"));
				_variants.setInsurance(_jsonObject.getString("insurance"));
				_variants.setMcd(_jsonObject.getString("mcd"));
				_variants.setNumberPlate(_jsonObject.getString("numberPlate"));
				_variants.setSmartCard(_jsonObject.getString("smartCard"));
				_variants.setOtherCharges(_jsonObject.getString("otherCharges"));
				_variants.setHandling(_jsonObject.getString("handling"));
				_variants.setRto(_jsonObject.getString("rto"));
				_variants.setSubTotal(_jsonObject.getString("subTotal"));
				_variants.setZeroDepInsurance(_jsonObject.getString("zeroDepInsurance"));
				_variants.setExtendedWarranty(_jsonObject.getString("extendedWarranty"));
				_variants.setPersonalInsurance(_jsonObject.getString("personalInsurance"));
				_variants.setAnnualMaintenanceCost(_jsonObject.getString("annualMaintenanceCost"));
				_variants.setAccessoriesPack(_jsonObject.getString("accessoriesPack"));
				_variants.setMiscellaneousCharges(_jsonObject.getString("miscellaneousCharges"));
				_variants.setVariantOnroadPrice(_jsonObject.getString("onRoadPrice"));
				
				_variants.setEssentialKit(_jsonObject.getString("EssentialKit"));
				_variants.setLogisticCharges(_jsonObject.getString("LogisticCharges"));
				_variants.setFastTag(_jsonObject.optString("fastTag"));
				
				_variants.setTcsCharges(_jsonObject.optString("tcsCharges"));
				_variants.setBrand_link_rewrite(_jsonObject.optString("brand_link_rewrite"));
				_variants.setModel_link_rewrite(_jsonObject.optString("model_link_rewrite"));
				_variants.setVariant_link_rewrite(_jsonObject.optString("variant_link_rewrite"));
				// contains compares entries with CarModelVariant.equals, so that method decides
				// what counts as a duplicate. When a duplicate is dropped, the first entry's
				// values and position are kept.
				if (!_listOfVariants.contains(_variants)) {
					_listOfVariants.add(_variants);
				}
			}
			_carModelVariant.setVariantList(_listOfVariants);
		} else if (tempJsonObject.getBoolean("status")==false) {
			_carModelVariant.setStatus(tempJsonObject.getBoolean("status"));
			// The failure message is a fixed string, not text from the response, and no variant
			// list is set.
			_carModelVariant.setMessage("No Variants Avaialable");
		}
		return _carModelVariant;
	}

}
