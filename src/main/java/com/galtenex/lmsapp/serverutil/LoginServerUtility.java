/*
 * Drives an OTP login through two POST calls built on ServerUtility. requestOTP sends the mobile
 * number and device id under the action "generateSmsCode" and parses the reply into an OtpModel.
 * logInUser sends the number again with the code and the app version, and parses the reply into a
 * UserIdModel. Each callback turns the raw body into either a model or a ServerError and reports
 * it to the caller's IServiceCallBack. A successful login first copies the profile into shared
 * preferences.
 */
package com.galtenex.lmsapp.serverutil;

import android.content.Context;

import api.ApiUtility;

import com.galtenex.lmsapp.model.CompareMain;
import com.galtenex.lmsapp.model.OtpModel;
import com.galtenex.lmsapp.model.UserIdModel;
import com.galtenex.lmsapp.parser.OtpParser;
import com.galtenex.lmsapp.parser.UserIdParser;
import com.galtenex.lmsapp.serverutil.interfaces.IServiceCallBack;
import com.galtenex.lmsapp.serverutil.interfaces.ServerError;
import com.galtenex.lmsapp.serverutil.interfaces.ServerRequest;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits execute and getServerError and declares no fields, so one instance can serve several
 * calls at once.
 */
public class LoginServerUtility extends ServerUtility {
    /**
     * The mobile number goes into the map as given; this method does no format check.
     */
    public void requestOTP(String mobileNumber, final IServiceCallBack<OtpModel> serviceCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("MobileNo", mobileNumber);
        // The device id is read from the static CompareMain.androidDeviceId at call time, and it
        // is put in the map even if it is still null.
        map.put("DeviceId", CompareMain.androidDeviceId);
        map.put("parameter", "generateSmsCode");
        map.put("user", "example_user");
        map.put("pass", "YOUR_API_PASSWORD");

        ServerRequest request = new ServerRequest();
        request.setParams(map);
        request.setRequestType(APIConstants.REQUEST_TYPE.POST);
        request.setRequestUrl(ApiUtility.HOME_URL_LMS_OTP);

        execute(request, new IApiCallback() {
            @Override
            public void success(ServerResponse serverResponse) {
                try {
                    // A null body never reaches this point, because Task reports it as a failure;
                    // an empty or non-JSON body makes the JSONObject constructor throw
                    // JSONException.
                    JSONObject jsonObject = new JSONObject(serverResponse.getServerResponse());
                    // The cast assumes OtpParser yields an OtpModel; only JSONException is turned
                    // into onFailure here.
                    OtpModel otpModel = (OtpModel) new OtpParser().parse(jsonObject);
                    serviceCallBack.onSuccess(otpModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The parse message is wrapped in a ServerError, so the caller handles bad
                    // JSON the same way as a network failure.
                    serviceCallBack.onFailure(getServerError(e.getMessage()));
                }
            }

            @Override
            public void failure(ServerError error) {
                serviceCallBack.onFailure(error);
            }
        });
    }

    /**
     * Sends the code and the app version along with the same device id as requestOTP; mobileNumber
     * is final because the callback below stores it.
     */
    public void logInUser(final String mobileNumber, String otp, String applicationVersionName, int applicationVersionCode,
                          final IServiceCallBack<UserIdModel> serviceCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("parameter", "getUserIdByMobileNumber");
        map.put("user", "example_user");
        map.put("pass", "YOUR_API_PASSWORD");
        map.put("MobileNo",mobileNumber);
        map.put("DeviceId", CompareMain.androidDeviceId);

        map.put("smsCode", otp);
        map.put("appVersionName", applicationVersionName);
        // The map holds only strings, so the version code is converted; for example, 42 becomes
        // "42".
        map.put("appVersionCode",  String.valueOf(applicationVersionCode));

        ServerRequest request = new ServerRequest();
        request.setParams(map);
        request.setRequestType(APIConstants.REQUEST_TYPE.POST);
        request.setRequestUrl(ApiUtility.HOME_URL_LMS);

        execute(request, new IApiCallback() {
            @Override
            public void success(ServerResponse serverResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(serverResponse.getServerResponse());
                    UserIdModel userIdModel = (UserIdModel) new UserIdParser().parse(jsonObject);
                    // Preferences are written before onSuccess, so code run from onSuccess already
                    // reads the new user's values.
                    saveInSharedPreferences(userIdModel,mobileNumber);
                    serviceCallBack.onSuccess(userIdModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    serviceCallBack.onFailure(getServerError(e.getMessage()));
                }
            }

            @Override
            public void failure(ServerError error) {
                serviceCallBack.onFailure(error);
            }
        });
    }

    /**
     * Save value in shared preferences.
     *
     * @param userIdModel
     * @param mobileNumber
     */
    private void saveInSharedPreferences(UserIdModel userIdModel, String mobileNumber) {
        // Uses the application context held by the CompareMain singleton, so no caller context is
        // needed, but CompareMain.getInstance() must not return null here.
        Context context = CompareMain.getInstance().getApplicationContext();
        // Each value is stored under a fixed key, as a string unless it is stored as a boolean, as
        // status and is_logout are; readers must use these exact key names, spelling included.
        Utility.setSharedPrefStringData(context, "delearship_maild", userIdModel.getDelearShipMailId());
        Utility.setSharedPrefStringData(context, "isEnableSpocView", userIdModel.getIsEnableSpocView());
        Utility.setSharedPrefStringData(context, "isEnableTLView", userIdModel.getIsEnableTLView());
        Utility.setSharedPrefStringData(context, "isDealerSpok", userIdModel.getIsDealerSpok());
        Utility.setSharedPrefStringData(context, "dealerUserIds", userIdModel.getDealerUserIds());
        Utility.setSharedPrefStringData(context, "isDealerTDEnable", userIdModel.getIsDealerTDEnable());
        Utility.setSharedPrefStringData(context, "parentUserId", userIdModel.getParentUserId());

        Utility.setSharedPrefStringData(context, "roleId", userIdModel.getRoleId());
        Utility.setSharedPrefStringData(context, "userId", userIdModel.getUserId());
        Utility.setSharedPrefStringData(context, "brandName", userIdModel.getBrand());
        Utility.setSharedPrefStringData(context, "brandLinkRewrite", userIdModel.getBrandLinkRewrite());
        Utility.setSharedPrefStringData(context, "brandImage", userIdModel.getBrandImage());
        Utility.setSharedPrefStringData(context, "city", userIdModel.getCityName());
        Utility.setSharedPrefStringData(context, "city_link_rewrite", userIdModel.getCityLinkRewrite());
        Utility.setSharedPrefStringData(context, "DealerName", userIdModel.getDealerName());
        Utility.setSharedPrefStringData(context, "CardekhoDealerId", userIdModel.getCardekhoDealerId());
        // The phone number comes from the login argument, not from the server reply.
        Utility.setSharedPrefStringData(context, "dealer_mobileNo", mobileNumber);
        Utility.setSharedPrefStringData(context, "roleId", userIdModel.getRoleId());
        Utility.setSharedPrefStringData(context, "DealerUserName", userIdModel.getDealerUserName());
        Utility.setSharedPrefStringData(context, "IsRegistered", userIdModel.getIsRegistered());
        Utility.setSharedPrefBooleanData(context, "status", userIdModel.isStatus());

        Utility.setSharedPrefStringData(context, "IsVinInventoryModeActive", userIdModel.getIsVinInventoryModeActive());

        // These values are fixed rather than taken from the reply; Is_Dse_Home_Activity is the
        // string "true", not a boolean, while is_logout below is the boolean true.
        Utility.setSharedPrefStringData(context, "Is_Dse_Home_Activity", "true");
        Utility.setSharedPrefStringData(context, "lost_Lovs", userIdModel.getData());
        Utility.setSharedPrefBooleanData(context, "is_logout", true);

        Utility.setSharedPrefStringData(context, "srp_virtual_number", userIdModel.getVirtualNumber());
        Utility.setSharedPrefStringData(context, "srp_authorization", userIdModel.getAuthorizationDcp());
        Utility.setSharedPrefStringData(context, "srp_call_configuration", userIdModel.getCallConfiguration());
        Utility.setSharedPrefStringData(context, "canUserSeeOtherDealerLead", userIdModel.getCanUserSeeOtherDealerLead());

        // The brand list is saved as a Gson JSON string only when present; when it is null nothing
        // is written, so a value from an earlier login stays in place.
        if (userIdModel.getBrandList()!= null){
            Gson gson = new Gson();
            Utility.setSharedPrefStringData(context,"brandList",gson.toJson(userIdModel.getBrandList()));
        }
        Utility.showLog("SHARED_PREF_ROLE_ID IN  Phone no Registration Activity ", userIdModel.getRoleId());
    }
}
