/*
 * Maps a user-identity response into a UserIdModel. The boolean status decides the branch. When it
 * is true, a long run of optional account, dealer, role and chat settings is copied, each only if
 * its key exists. When it is false, only the Response text is kept as the message.
 */
package com.galtenex.lmsapp.parser;

import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.UserIdModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserIdParser implements Parser<Model> { 

	@Override
	public Model parse(JSONObject tempJsonObject) throws JSONException {
		UserIdModel _userIdModel = new UserIdModel();
		// status is mandatory and must be a boolean or the text "true"/"false"; otherwise
		// getBoolean throws before anything else is parsed.
		_userIdModel.setStatus(tempJsonObject.getBoolean("status"));
		// DelearShipMailId is read before the status check, so it is kept in both branches.
		if(tempJsonObject.has("DelearShipMailId")){
			_userIdModel.setDelearShipMailId(tempJsonObject.getString("DelearShipMailId"));
		}

		if (tempJsonObject.getBoolean("status") == true) {
			if (tempJsonObject.has("UserId")) {
				_userIdModel.setUserId(tempJsonObject.getString("UserId"));
			}
			if (tempJsonObject.has("Brand")) {
				_userIdModel.setBrand(tempJsonObject.getString("Brand"));
			}
			if(tempJsonObject.has("brandImageUrl")){
				_userIdModel.setBrandImage(tempJsonObject.getString("brandImageUrl"));
			}

			// These two use optString, so an absent key stores an empty string instead of leaving
			// the field unset.
			_userIdModel.setBrandLinkRewrite(tempJsonObject.optString("brand_link_rewrite"));
			_userIdModel.setCityLinkRewrite(tempJsonObject.optString("city_link_rewrite"));

			if (tempJsonObject.has("CityName")) {
				_userIdModel.setCityName(tempJsonObject.getString("CityName"));
			}
			if (tempJsonObject.has("DealerName")) {
				_userIdModel.setDealerName(tempJsonObject.getString("DealerName"));
			}
			if (tempJsonObject.has("CardekhoDealerId")) {
				_userIdModel.setCardekhoDealerId(tempJsonObject.getString("CardekhoDealerId"));
			}
			if (tempJsonObject.has("roleId")) {
				_userIdModel.setRoleId(tempJsonObject.getString("roleId"));
			}
			if (tempJsonObject.has("isEnableSpocView")) {
				_userIdModel.setIsEnableSpocView(tempJsonObject.getString("isEnableSpocView"));
			}
			if (tempJsonObject.has("isEnableTLView")) {
				_userIdModel.setIsEnableTLView(tempJsonObject.getString("isEnableTLView"));
			}
			if (tempJsonObject.has("isDealerSpoc")) {
				_userIdModel.setIsDealerSpok(tempJsonObject.getString("isDealerSpoc"));
			}

			if (tempJsonObject.has("dealerUserIds")) {
				_userIdModel.setDealerUserIds(tempJsonObject.getString("dealerUserIds"));
			}

			// IsInventoryActive is stored through setIsDealerTDEnable, and emailId below through
			// setUsername; the key and setter names differ.
			if (tempJsonObject.has("IsInventoryActive")) {
				_userIdModel.setIsDealerTDEnable(tempJsonObject.getString("IsInventoryActive"));
			}

			if (tempJsonObject.has("parentUserId")) {
				_userIdModel.setParentUserId(tempJsonObject.getString("parentUserId"));
			}

			if (tempJsonObject.has("dealerUserName")) {
				_userIdModel.setDealerUserName(tempJsonObject.getString("dealerUserName"));
			}

			if(tempJsonObject.has("isRegistered")){
				_userIdModel.setIsRegistered(tempJsonObject.getString("isRegistered"));
			}

			if(tempJsonObject.has("IsVinInventoryModeActive")){
				_userIdModel.setIsVinInventoryModeActive(tempJsonObject.getString("IsVinInventoryModeActive"));
			}

			if(tempJsonObject.has("data")){
				_userIdModel.setData(tempJsonObject.getString("data"));
			}

			if(tempJsonObject.has("virtual_number")){
				_userIdModel.setVirtualNumber(tempJsonObject.getString("virtual_number"));
			}

			if(tempJsonObject.has("channelId")){
				_userIdModel.setChannelId(tempJsonObject.getString("channelId"));
			}

			if(tempJsonObject.has("emailId")){
				_userIdModel.setUsername(tempJsonObject.getString("emailId"));
			}

			if(tempJsonObject.has("password")){
				_userIdModel.setPassword(tempJsonObject.getString("password"));
			}

			//dcp auth
			if(tempJsonObject.has("authorization")){
				_userIdModel.setAuthorizationDcp(tempJsonObject.getString("authorization"));
			}
			if(tempJsonObject.has("call_configuration")){
				_userIdModel.setCallConfiguration(tempJsonObject.getString("call_configuration"));
			}
			if(tempJsonObject.has("canUserSeeOtherDealerLead")){
				_userIdModel.setCanUserSeeOtherDealerLead(tempJsonObject.getString("canUserSeeOtherDealerLead"));
			}
			if(tempJsonObject.has("brandList")){
				// Each brandList element is turned into text with toString, e.g. [3, "x"] gives
				// "3" and "x", and a JSON null element becomes "null".
				JSONArray jsonArray = tempJsonObject.getJSONArray("brandList");
				ArrayList<String> brandList = new ArrayList<>();
				for(int i = 0; i < jsonArray.length(); i++){
					brandList.add(jsonArray.get(i).toString());
				}
				_userIdModel.setBrandList(brandList);

			}


		} else {
			// Response is required on failure; if it is missing, getString throws and no model is
			// returned.
			_userIdModel.setMessage(tempJsonObject.getString("Response"));
		}

		return _userIdModel;
	}

}
