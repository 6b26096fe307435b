/*
 * Static helpers that each start one server request. A helper puts its arguments into a parameter
 * map, or for one lead call into a JSON body, picks the parser for that reply and hands a new
 * ServerIntractorAsync to Utility.execute. Most helpers first cast the given fragment to
 * IAsyncCaller and store it in the shared static field, so the fragment must implement that
 * interface. Each request is handed that value when it is built, so it delivers its reply to the
 * fragment it was started with. Several helpers post to the same HOME_URL_LMS address and differ
 * only by the value of their parameter key.
 */
package com.galtenex.lmsapp.apiCalls;

import android.content.Context;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.parser.ActionPerformLocationParser;
import com.galtenex.lmsapp.parser.ExchangeHistoryParser;
import com.galtenex.lmsapp.parser.LeadsListPraserForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.parser.LocationLogParser;
import com.galtenex.lmsapp.parser.PriceQuoteCitiesParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesAppointmentParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesCheckServiceablePincodeParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesCitiesParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesCustomerInfoParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesLeadCreationAndGetPriceParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesLeadCreationParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesLocationParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesManufacturersParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesModelParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesPincodeParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesPriceDetailParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesRef_Code_Parser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesVariantParser;
import com.galtenex.lmsapp.parser.exchange_parser.ExchangesYearParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCalls {

    /**
     * One field shared by every helper. Each call overwrites it with its own fragment.
     */
    private static IAsyncCaller iAsyncCaller;

    public static void getExchangesCityData(Context mContext, Fragment activity) {

        // The cast fails with ClassCastException if the fragment does not implement IAsyncCaller,
        // and no request is started.
        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();

        ExchangesCitiesParser parser = new ExchangesCitiesParser();

        // Sends a GET with an empty map. The boolean after the please-wait text is the slot that
        // getExchangesCarCustomerInfo fills from its showProgress argument.
        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true, ApiUtility.EXCHANGE_CITY_URL, params, APIConstants.REQUEST_TYPE.GET, iAsyncCaller, parser));

    }

    public static void getExchangesLocationData(Context mContext, Fragment activity, String cityId, String lang_code, String regionId, String input, String mid) {

        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();
        // The map keys are the query names the server reads, so renaming a key changes the request
        // even if the Java argument stays the same.
        params.put("cityId", cityId);
        params.put("lang_code", lang_code);
        params.put("regionId", regionId);
        params.put("input", input);
        params.put("mid", mid);

        ExchangesLocationParser parser = new ExchangesLocationParser();

        // Passes false in the progress slot, unlike the city and year lists.
        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), false, ApiUtility.EXCHANGE_LOCATION_AUTO_COMPLETE, params, APIConstants.REQUEST_TYPE.GET, iAsyncCaller, parser));

    }

    public static void getPincodeByPlaceID(Context mContext, Fragment activity, String cityId, String lang_code, String regionId, String placeId) {

        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("lang_code", lang_code);
        params.put("regionId", regionId);
        params.put("placeId", placeId);

        ExchangesPincodeParser parser = new ExchangesPincodeParser();

        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), false, ApiUtility.EXCHANGE_PINCODE_BY_PLACE_ID, params, APIConstants.REQUEST_TYPE.GET, iAsyncCaller, parser));

    }

    public static void checkServiceablePincode(Context mContext, Fragment activity, String cityId, String lang_code, String regionId, String pincode) {

        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("lang_code", lang_code);
        params.put("regionId", regionId);
        params.put("pincode", pincode);

        ExchangesCheckServiceablePincodeParser parser = new ExchangesCheckServiceablePincodeParser();

        // Same four keys as the place-ID lookup, but with pincode in place of placeId and sent as
        // a POST.
        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), false, ApiUtility.EXCHANGE_CHECK_SERVICEABLE_PINCODE, params, APIConstants.REQUEST_TYPE.POST, iAsyncCaller, parser));

    }

    public static void getAppointmentSlots(Context mContext, Fragment activity, String cityId, String lang_code, String regionId, String pincode) {

        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();
        // status is always sent as the fixed text true, whatever the caller passes.
        params.put("status", "true");
        params.put("cityId", cityId);
        params.put("lang_code", lang_code);
        params.put("regionId", regionId);
        params.put("pincode", pincode);

        ExchangesAppointmentParser parser = new ExchangesAppointmentParser();

        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true, ApiUtility.EXCHANGE_APPOINTMENT_SLOTS, params, APIConstants.REQUEST_TYPE.GET, iAsyncCaller, parser));

    }

    public static void getExchangeHistory(Context mContext, Fragment activity, String lmsKey) {

        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();
        params.put("lmsKey", lmsKey);

        ExchangeHistoryParser parser = new ExchangeHistoryParser();

        // Sends the key as a POST, while the customer-info helper sends a LmsKey parameter with
        // GET.
        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true, ApiUtility.EXCHANGE_HISTORY_LMS, params, APIConstants.REQUEST_TYPE.POST, iAsyncCaller, parser));

    }

    public static void getExchangesYearData(Context mContext, Fragment activity) {

        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();

        ExchangesYearParser parser = new ExchangesYearParser();

        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true, ApiUtility.EXCHANGE_YEAR_URL, params, APIConstants.REQUEST_TYPE.GET, iAsyncCaller, parser));

    }

    public static void getExchangesManufacturersData(Context mContext, Fragment activity, String cityId, String lang_code, String period) {

        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("lang_code", lang_code);
        // period narrows the manufacturer list, so it should be the value the user picked from the
        // year list.
        params.put("period", period);

        ExchangesManufacturersParser parser = new ExchangesManufacturersParser();

        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true, ApiUtility.EXCHANGE_MANUFACTURERS_URL, params, APIConstants.REQUEST_TYPE.GET, iAsyncCaller, parser));

    }

    public static void getExchangesModelList(Context mContext, Fragment activity, String cityId, String lang_code, String period,String manufacturer_id) {

        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("lang_code", lang_code);
        params.put("period", period);
        params.put("manufacturer_id", manufacturer_id);

        ExchangesModelParser parser = new ExchangesModelParser();

        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true, ApiUtility.EXCHANGE_MODEL_URL, params, APIConstants.REQUEST_TYPE.GET, iAsyncCaller, parser));

    }

    public static void getExchangesVariantList(Context mContext, Fragment activity, String cityId, String lang_code, String period,String manufacturer_id, String manufacturer_mId) {

        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("lang_code", lang_code);
        params.put("period", period);
        params.put("manufacturer_id", manufacturer_id);
        // Each step of the selection adds one key to the previous step's set: manufacturers use
        // period, models add manufacturer_id and variants add manufacturer_model_id.
        params.put("manufacturer_model_id", manufacturer_mId);

        ExchangesVariantParser parser = new ExchangesVariantParser();

        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true, ApiUtility.EXCHANGE_VARIANTS_URL, params, APIConstants.REQUEST_TYPE.GET, iAsyncCaller, parser));

    }

    public static void getExchangesPrice(Context mContext, Fragment activity, String cityId,String period, String variant_id, String kms, String owner_count) {

        iAsyncCaller = (IAsyncCaller) activity;

        final HashMap<String, String> params = new HashMap<>();
        // This endpoint uses snake_case names, so the period argument is sent under year and the
        // city under city_id.
        params.put("city_id", cityId);
        params.put("year", period);
        params.put("variant_id", variant_id);
        params.put("kms", kms);
        params.put("owner_count", owner_count);
        params.put("api_key", "YOUR_API_KEY");

        ExchangesPriceDetailParser parser = new ExchangesPriceDetailParser();

        // Uses a full literal URL rather than an ApiUtility constant, and sends the map with the
        // JSON_REQUEST type.
        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), false, "http://connecto.example/used_car_target_price_valuation/v1/show_site_price/", params, APIConstants.REQUEST_TYPE.JSON_REQUEST, iAsyncCaller, parser));

    }

    public static void getExchangesLeadCreationInGaadiServer(Context mContext, Fragment activity, String cityId, String variant_Year_ID, String variant_id, String kms, String owner_count, String customerName, String user_phone, String userEmail, String pinCode,
                                                             String manufacturerId, String modelId, String registration_num, String appointment_date_time, String nearestCenter) {

        iAsyncCaller = (IAsyncCaller) activity;

        // The body is built as a JSONObject, and later only its string form is sent.
        final JSONObject params = new JSONObject();

        try {

            params.put("api-key", "YOUR_LEAD_API_KEY");
            params.put("customer_name", customerName);
            params.put("user_phone",user_phone);
            params.put("city_id", cityId);
            params.put("mid_make", manufacturerId);
            params.put("mid_model", modelId);
            params.put("mid_variant", variant_id);
            params.put("year", variant_Year_ID);
            params.put("home_inspection", "1");
            params.put("source", "dealermart");
            params.put("sub_source", "dealermart");
            params.put("kms", kms);
            params.put("registration_num", registration_num);
            params.put("pincode", pinCode);
            params.put("appointment_date_time", appointment_date_time);
            params.put("nearestCenter", nearestCenter);

        } catch (JSONException e) {
            // The exception is only printed. The request below still goes out with whatever keys
            // were added before the failure.
            e.printStackTrace();
        }

        ExchangesLeadCreationParser parser = new ExchangesLeadCreationParser();

        // The parameter map is null here. The data travels as the JSON text in the last argument,
        // together with a fixed tag string.
        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true, ApiUtility.EXCHANGE_CREATE_LEAD, null, APIConstants.REQUEST_TYPE.JSON_REQUEST, iAsyncCaller, parser,"GaadiLead",params.toString()));

    }

    public static void createExchangeLeadAndGetPrice(Context mContext, Fragment activity, String cityId, String cityMid, String varianId,String variantMid, String kms,
                                                     String owner_count, String customerName, String user_phone, String userEmail, String pinCode,String manufacturerId, String manufacturerMId,
                                                     String modelId, String modelMId, String registration_num, String appointment_date_time, String regYear,String fuelType, int lmsKey, String nearestCenter, String yearId) {

        iAsyncCaller = (IAsyncCaller) activity;

        final HashMap<String, String> params = new HashMap<>();
        // lmsKey arrives as an int and is sent as its decimal text, so 42 becomes "42".
        params.put("lmsKey", String.valueOf(lmsKey));
        params.put("customerName", customerName);
        params.put("phoneNumber", user_phone);
        // The *Mid arguments fill cityId, makeId, modelId and variantId, while the plain ids fill
        // the usedCar* keys, so both id sets for the same car must be passed.
        params.put("cityId", cityMid);
        params.put("makeId", manufacturerMId);
        params.put("modelId", modelMId);
        params.put("variantId", variantMid);
        // regYear fills year, while yearId travels separately under its own key.
        params.put("year", regYear);
        params.put("odometer", kms);
        params.put("registrationNumber", registration_num);
        params.put("pincode", pinCode);
        params.put("appointmentDate", appointment_date_time);
        params.put("usedCarCityId", cityId);
        params.put("ownerCount", owner_count);
        params.put("usedCarMakeId", manufacturerId);
        params.put("usedCarModelId", modelId);
        params.put("usedCarVariantId",varianId);
        params.put("fuelType",fuelType);
        params.put("nearestCenter", nearestCenter);
        params.put("yearId", yearId);

        ExchangesLeadCreationAndGetPriceParser parser = new ExchangesLeadCreationAndGetPriceParser();

        // Sends the map as a POST form, with the same tag as the JSON lead call and an empty
        // string in the body slot.
        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true, ApiUtility.EXCHANGE_LEAD_CREATE_AND_GET_PRICE, params, APIConstants.REQUEST_TYPE.POST, iAsyncCaller, parser,"GaadiLead",""));

    }

    public static void getExchangesCarCustomerInfo(Context mContext, Fragment activity, String lmsKey , boolean showProgress) {

        iAsyncCaller = (IAsyncCaller) activity;

        final HashMap<String, String> params = new HashMap<>();
        // The parameter value selects the server action at HOME_URL_LMS. The key here is spelled
        // LmsKey, unlike the lmsKey used by the history and lead calls.
        params.put("parameter", "getCustomerInfoFromGaadi");
        params.put("LmsKey", lmsKey);

        ExchangesCustomerInfoParser parser = new ExchangesCustomerInfoParser();

        // showProgress is passed straight to the progress slot, so the caller decides whether the
        // wait indicator appears.
        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), showProgress, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.GET, iAsyncCaller, parser));

    }

//-----------------Note:- City list---------------//

    public static void getCardekhoCityData(Context mContext, Fragment activity) {

        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();

        PriceQuoteCitiesParser parser = new PriceQuoteCitiesParser();

        // The language and response format are fixed in the query string of this literal URL, so
        // only the empty map goes along with it.
        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true,"https://www.carsite.example/api/v1/cities?lang_code=en&_format=json", params, APIConstants.REQUEST_TYPE.GET, iAsyncCaller, parser));

    }

    public static void getAllLocationLogs(Context mContext, Fragment activity, int offset, int limit, String userId){

        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();
        params.put("parameter", "getUserLocationTracking");
        params.put("UserId", userId);
        // The ints are turned into text by string concatenation, so offset 20 and limit 10 are
        // sent as "20" and "10" for paging.
        params.put("offset", offset+"");
        params.put("limit", limit+"");

        LocationLogParser parser = new LocationLogParser();

        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.GET, iAsyncCaller, parser));
    }
    /**
     * Takes no fragment: no screen waits for the reply, so it goes to a caller that ignores it,
     * not to the fragment of an earlier helper. It sends only when Utility.isNetworkAvailable reports
     * a connection, and otherwise does nothing. Any exception while starting the request is
     * printed and does not reach the caller.
     */
    public static void sendActionWithLocationLogs(Context mContext,double lat, double lon, String userId, String action, String areaAddress){

        // Unlike the other helpers, this one never writes iAsyncCaller, so a request from an
        // earlier helper still replies to its own fragment.
        HashMap<String, String> params = new HashMap<>();
        params.put("parameter", "createUserLocationTracking");
        params.put("UserId", userId);
        // Concatenation uses Double's string form, so 12.5 is sent as "12.5".
        params.put("latitude", lat+"");
        params.put("longitude", lon+"");
        params.put("action", action );
        params.put("Area", areaAddress );

        ActionPerformLocationParser parser = new ActionPerformLocationParser();
        try {
            if (Utility.isNetworkAvailable(mContext)){
               Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), false, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.GET, model -> { }, parser));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void updateLatestExchangesRefId(Context mContext, Fragment activity, String lmsKey, String UserId, String last_updated_date, String ref_code) {

        iAsyncCaller = (IAsyncCaller) activity;

        final HashMap<String, String> params = new HashMap<>();
        // The LMS action that stores the reference code against the lead given by LmsKey and
        // UserId.
        params.put("parameter", "updateCarLeadReferenceId");
        params.put("LmsKey", lmsKey);
        params.put("UserId", UserId);
        params.put("referenceId", ref_code);
        params.put("last_updated_date", last_updated_date);

        ExchangesRef_Code_Parser parser = new ExchangesRef_Code_Parser();

        // Sent as a POST, with the progress slot set to false.
        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), false, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, iAsyncCaller, parser));

    }

    public static void syncDataFromDateRageApi(Context mContext, Fragment activity, String fromDate, String toDate) {

        iAsyncCaller = (IAsyncCaller) activity;

        HashMap<String, String> params = new HashMap<>();
        params.put("parameter", "getActiveLeadStatus2");
        // Mobile number and user id are read from shared preferences, not from the arguments, so
        // they reflect whatever was last stored under those keys.
        params.put("MobileNo", Utility.getSharedPrefStringData(mContext, "dealer_mobileNo"));
        params.put("userId", Utility.getSharedPrefStringData(mContext, "userId"));
        params.put("startDate", fromDate);
        params.put("endDate", toDate);

        LeadsListPraserForInsertingAndGettingUpdatedLeads leads = new LeadsListPraserForInsertingAndGettingUpdatedLeads();

        // The reply is parsed by the lead-list parser, which takes the leads active in the given
        // start and end dates.
        Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), true, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, iAsyncCaller, leads));

    }

}
