/*
 * Holds the sales app's web service endpoints, feature switches and display constants, plus static
 * builders that assemble the key/value request parameters for each call. Each builder creates a
 * new HashMap on every call, fills it from its arguments and fixed values, and returns it, so no
 * map is shared between calls. Most builders name the server operation under the "parameter" key
 * and add a format or credential entry. Several URL constants are built during class
 * initialization by concatenating the non-final ExchangeCarBaseURL or HOME_URL_LMS, so they keep
 * whatever base value those fields held at that moment.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import com.galtenex.lmsapp.model.CarModelVariant;
import com.galtenex.lmsapp.model.CarVariantDBModel;
import com.galtenex.lmsapp.util.APIConstants;

import java.util.HashMap;

public class ApiUtility {

    public static final String HOME_URL_LMS_INSERT_APP_ACTIITIES = "https://sales.vehicles.example/testdrive/insertAppActivities";
    /**
     * Not final, so this endpoint can be reassigned at run time, unlike the final URL constants
     * around it.
     */
    public static String HOME_URL_LMS_OTP = "https://sales.vehicles.example/getAndroidOTPFeeds.do";
    public static String HOME_URL_LMS_INSER_LEAD = "https://sales.vehicles.example/appLeadInsertApi.do";
    public static final String PARAMETER_INSERT_APP_ACTIVITY = "insertAppActivities";
    public static final String PARAMETER_WEB_SYNC = "getSynchronizeLmsWebAndAppLeadsUpdate";
    /**
     * EXCHANGE_HISTORY_LMS and EXCHANGE_LEAD_CREATE_AND_GET_PRICE read this value once, when the
     * class is initialized. Reassigning it later changes only code that reads HOME_URL_LMS
     * directly.
     */
    public static String HOME_URL_LMS = "https://sales.vehicles.example/getAndroidAppFeeds.do";
    public static final String DCP_CALL_API = "http://api.calls.example/api/dcp/connect-dcp-call";
    public static final String PRIVACY_POLICY_URL = "https://www.vehicles.example/info/privacy_policy";
    /**
     * These static final booleans are compile-time constants, which Java copies into the classes
     * that read them. Changing one takes effect only after those classes are recompiled too.
     */
    public final static boolean ISTESTDRIVE = true;
    public final static boolean ISREGISTEREDUSER = true;
    public final static boolean ISHOMEVISIT = true;
    public final static boolean ISPRICEQUOTEAVAILABLE = true;
    public final static boolean ISDISCOUNTAVAILABLE = true;
    public final static boolean ISEMIAVAILABLE = true;
    public static final boolean IS_EXCHANGE_CAR_SUPPORT = false;
    /**
     * Both currency prefixes end with a space, so an amount can be appended directly. They differ
     * only in the dot after the abbreviation.
     */
    public static final String CURRENCY_NAME_WITHOUT_DOT = "Rs ";
    public static final String CURRENCY_NAME = "Rs. ";
    public static final String PROJECT_FLAVOR_NAME = "CAR_DEKHO";
    public static final String VEHICLE_TYPE_VALUE = "car";
    public static final String GCMPROJECT_ID = "YOUR_GCM_PROJECT_ID";
    /**
     * Holds a digit count, e.g. a ten-digit number meets the minimum and a nine-digit one does
     * not.
     */
    public static final int PHONENUMBERMINIMUMCOUNT = 10;  // Minimum mobile number count...
    public static final String KEY_AUTHENTICATION = "YOUR_AUTH_KEY"; // for send in request for authentication...
    public static final int LEADSTATUSINT = 1;
    /**
     * Mutable static, so any caller that reassigns it changes the request type seen by every later
     * reader.
     */
    public static APIConstants.REQUEST_TYPE REQUEST_TYPE_2 = APIConstants.REQUEST_TYPE.POST;
    public static final String BRANDS_URL = "https://www.vehicles.example//getIPhoneFeedsDispatchAction.do";  //  To get all brands list WS.....
    public static final String CITIES_URL = "https://sales.vehicles.example/getAndroidAppFeeds.do"; // To get all cities list....
    public static final boolean ISCOMMENT_UPDATEFLOW = false;
    public static final String MODELS_URL = "https://www.vehicles.example//getIPhoneFeedsDispatchAction.do"; // To get all models against brands....
    public static final String VARIANTS_URL = "https://www.vehicles.example/getIPhoneFeedsDispatchAction.do"; // To get all variant list against model....
    public static final String ID_DEALER_OUTLET = "id_dealer_outlet";
    public static final String VEHICLE_TYPE = "vehicle_type";
    public static final String MODEL_BROCHURE_URL = "https://www.vehicles.example/getIPhoneFeedsDispatchAction.do"; // To get brochure of particular model....
    public static final String HOME_URL_UPDATE_STATUS = "https://sales.vehicles.example/statusaction.do";
    public static final String COMPARES_OVERVIEW_URL = "https://www.vehicles.example//getIPhoneFeedsDispatchAction.do"; // To get all overview compare data against variant1 and variant2
    public static final String COMPARE_HASH_FORCOLOR = "#";
    public static final String OVERVIEW = "overview";  // to request overview compare data in WS
    public static final String FEATURES = "features";  // to request features compare data in WS
    public static final String CARVARIANTID = "CarVariantId";
    public static final String GET_DISCOUNT_FOR_BRAND_URL = "https://www.vehicles.example/getCardiscountDispatchAction.do";
    public static final String GET_DISCOUNT_FOR_MODEL_URL = "https://www.vehicles.example/getCardiscountDispatchAction.do";
    public static final boolean IS_MULTILINGUAL_SUPPORT = false;
    public static final boolean IS_CALLER_INFO_ENABLED = true;
    /**
     * Same operation name that both compare builders put under "parameter".
     */
    public static final String GET_COMPARE_OVERVIEW = "getPopularCompareCarListVariantDataWithStatus";
    public static final String GET_USER_DATABASE = "https://sales.vehicles.example/getAndroidAppFeeds.do?parameter=getDealerMartAppDump&username=YOUR_USERNAME&password=YOUR_PASSWORD";
    public static final String GET_USERID = "getUserIdByMobileNumber";
    public static final String GET_MODEL_VARIANT_SPECS = "getCarVariantSpecificationByCarVariantIdWithStatus";
    public static final String EXCHANGE_PRICE_URL = "http://valuation.vehicles.example/used_car_target_price_valuation/v1/show_site_price/";
    public static final String GET_MODEL_VARIANT_SPECS_URL = "https://www.vehicles.example//getIPhoneFeedsDispatchAction.do"; // To get all car model variant specs....
    public static final String CARDEKHO_CITIES = "https://www.vehicles.example/api/v1/cities?lang_code=en&_format=json";
    public static final String SERVICE_COST_API = "https://www.vehicles.example/api/v1/model/pwaservicecost";
    public static final String GENERATE_PDF = "";
    public static final String GET_DEALER_ID_BY_USER_ID = "";
    public static final boolean IS_USER_GUIDE_ENABLE = false;
    public static final boolean IS_CREATE_LEAD_DIALOG_ON_NOTIFICATION = false;
    /**
     * Declared before the exchange URLs that use it, so it already holds its value when they are
     * built. For example, EXCHANGE_CITY_URL becomes this base followed by
     * "/thirdParty/api/v2/cities". Changing this field later does not update those final strings.
     */
    public static String ExchangeCarBaseURL = "https://exchange.vehicles.example";
    public static final String EXCHANGE_CITY_URL = ApiUtility.ExchangeCarBaseURL + "/thirdParty/api/v2/cities";
    public static final String EXCHANGE_YEAR_URL = ApiUtility.ExchangeCarBaseURL + "/thirdParty/api/v2/years/list";
    public static final String EXCHANGE_MANUFACTURERS_URL = ApiUtility.ExchangeCarBaseURL + "/thirdParty/api/v2/manufacturers/list";
    public static final String EXCHANGE_MODEL_URL = ApiUtility.ExchangeCarBaseURL + "/thirdParty/api/v2/manufacturer_models/list";
    public static final String EXCHANGE_VARIANTS_URL = ApiUtility.ExchangeCarBaseURL + "/thirdParty/api/v2/variants/list";
    public static final String EXCHANGE_CREATE_LEAD = ApiUtility.ExchangeCarBaseURL + "/thirdparty/api/v1/createLead";
    public static final String EXCHANGE_LOCATION_AUTO_COMPLETE = ApiUtility.ExchangeCarBaseURL + "/gaadi/api/v2/location/autocomplete";
    public static final String EXCHANGE_PINCODE_BY_PLACE_ID = ApiUtility.ExchangeCarBaseURL + "/gaadi/api/v2/location/reverse-geocode";
    public static final String EXCHANGE_CHECK_SERVICEABLE_PINCODE = ApiUtility.ExchangeCarBaseURL + "/gaadi/api/v1/check_serviceable_pincode";
    public static final String EXCHANGE_APPOINTMENT_SLOTS = ApiUtility.ExchangeCarBaseURL + "/gaadi/api/v2/time_slots";
    public static final String EXCHANGE_HISTORY = ApiUtility.ExchangeCarBaseURL + "/cbiqi/admin/lead_views/";
    /**
     * Carries its operation name in the query string, not in a parameter map like the builders
     * below use.
     */
    public static final String EXCHANGE_HISTORY_LMS = ApiUtility.HOME_URL_LMS + "?parameter=fetchExchangeData";
    public static final String EXCHANGE_LEAD_CREATE_AND_GET_PRICE = ApiUtility.HOME_URL_LMS + "?parameter=processExchangeLead";


    public static String getVariantLinkRewrite(CarModelVariant carModel) {
        return "";
    }

    public static String getVariantLinkRewrite(CarVariantDBModel carModel) {
        return "";
    }

    public static boolean isValidCommentUpdateFlow(Context context, String strComment) {
        return true;
    }

    public static boolean isValidVariantAndColor(Context context, String variantName, String colorCode) {
        return true;
    }

    /**
     * Builds a fixed three-entry map: the operation name, format "Gson" and the authentication
     * key. It takes no input.
     */
    public static HashMap<String, String> getAPIParamsForOEMList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getOemFeedsWithStatus");
        params.put("format", "Gson");
        params.put("authenticateKey", "YOUR_AUTH_KEY");
        return params;
    }

    //To Get all the cities
    public static HashMap<String, String> getAPIParamsForCitiesList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getCities");
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        return params;
    }

    /**
     * Builds a four-entry map. Of the two arguments, only brandName is sent, under the key "oem".
     */
    public static HashMap<String, String> getAPIParamsForCarModelsList(String brandName, String brandLinkRewrite) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getModelFeedsWithStatus");
        params.put("format", "Gson");
        params.put("oem", brandName);
        params.put("authenticateKey", "YOUR_AUTH_KEY");
        return params;
    }

    //To Get all car variants with car model..
    public static HashMap<String, String> getAPIParamsForCarVariantsList(String brandName, String brandLinkRewrite,
                                                                         String modelName, String modelLinkRewrite, String city, String dealer_Id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getCarVariantDetailWithPriceQuote");
        params.put("format", "Gson");
        params.put("ModelName", modelName);
        params.put("city", city);
        params.put("authenticateKey", "YOUR_AUTH_KEY");
        params.put("id_dealer_outlet", dealer_Id);
        return params;
    }

    //To Get particular car model car brochure....
    public static HashMap<String, String> getAPIParamsForModelBrochure(String brandName, String modelName, String brandLinkRewrite,
                                                                       String modelLinkRewrite) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getModelBrochureDetailsWithStatus");
        params.put("format", "Gson");
        params.put("authenticateKey", "YOUR_AUTH_KEY");
        params.put("oem", brandName);
        params.put("carmodelname", modelName);
        return params;
    }

    //To Get Brand wise discount offers in particular city........
    public static HashMap<String, String> getAPIParamsForDiscountOffersOnBrandInCity(String brandName, String brandLinkRewrite, String dealerId,
                                                                                     String cityName, String cityLinkRewrite) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getDiscountOffersOnOemForADealerInCity");
        params.put("format", "Gson");
        params.put("oemname", brandName);
        params.put("dealerId", dealerId);
        params.put("city", cityName);
        params.put("authenticateKey", "YOUR_AUTH_KEY");
        return params;
    }

    //To Get All CarModel discount offers in particular city....
    public static HashMap<String, String> getAPIParamsForDiscountOffersOnModelsInCity(String brandLinkRewrite, String dealerId, String cityName,
                                                                                      String cityLinkRewrite, String modelName, String modelLinkRewrite) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getDiscountOffersOnModelForADealerInCity");
        params.put("authenticateKey", "YOUR_AUTH_KEY");
        params.put("dealerId", dealerId);
        params.put("City", cityName);
        params.put("ModelName", modelName);
        return params;
    }

    //TO Get Overview cars List to compare
    public static HashMap<String, String> getAPIParamsForCompareOverviewData(String variant1, String variant1_LinkRewrite,
                                                                             String variant2, String variant2_LinkRewrite) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getPopularCompareCarListVariantDataWithStatus");
        params.put("format", "Gson");
        params.put("variant1", variant1);
        params.put("variant2", variant2);
        params.put("type", "overview");
        params.put("authenticateKey", "YOUR_AUTH_KEY");
        return params;
    }

    /**
     * Same request as the overview builder except that "type" is "features", the value of the
     * FEATURES constant.
     */
    public static HashMap<String, String> getAPIParamsForCompareFeaturesData(String variant1, String variant1_LinkRewrite,
                                                                             String variant2, String variant2_LinkRewrite) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getPopularCompareCarListVariantDataWithStatus");
        params.put("format", "Gson");
        params.put("variant1", variant1);
        params.put("variant2", variant2);
        params.put("type", "features");
        params.put("authenticateKey", "YOUR_AUTH_KEY");
        return params;
    }

    //TO Get particular car Model Variant Specs
    public static HashMap<String, String> getAPIParamsForModelVariantSpecs(String brandName, String modelName,
                                                                           String variantId, String cityLinkRewrite, String modelLinkRewrite,
                                                                           String variantLinkRewrite) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getCarVariantSpecificationByCarVariantIdWithStatus");
        params.put("format", "Gson");
        params.put("CarVariantId", variantId);
        params.put("ModelName", modelName);
        params.put("oem", brandName);
        params.put("authenticateKey", "YOUR_AUTH_KEY");
        return params;
    }

    /**
     * The only builder with no "parameter" operation name and no credential. It sends the two
     * slugs plus a fixed comma-separated "otherinfo" value of "all,app".
     */
    public static HashMap<String, String> getAPIParamsForServiceCost(String brandSlug, String modelSlug) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("brandSlug", brandSlug);
        params.put("modelSlug", modelSlug);
        params.put("otherinfo", "all,app");
        return params;
    }

    /**
     * Builds a two-entry map: the operation name and the user id.
     */
    public static HashMap<String, String> getAPIParamsForBrandFilter(String userId) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getUserOemList");
        params.put("userId", userId);
        return params;
    }

    /**
     * Same two-entry shape as the brand filter, with a different operation name.
     */
    public static HashMap<String, String> getAPIParamsForCityFilter(String userId) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getCitiesDetails");
        params.put("userId", userId);

        return params;
    }

    /**
     * Unlike the other filter builders, this adds the "user" and "pass" credentials next to the
     * user id.
     */
    public static HashMap<String, String> getAPIParamsForDSEFilter(String userId) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getTLAndDseDetails");
        params.put("user", "YOUR_API_USER");
        params.put("pass", "YOUR_API_PASSWORD");
        params.put("userId", userId);

        return params;
    }
    /**
     * Turns the two day strings into an inclusive range: a day d is sent as "d 00:00:00" for the
     * start and "d 23:59:59" for the end, so both end days are covered in full. String
     * concatenation turns a null day into "null 00:00:00". Only one of dealer or dse is sent, so
     * the map always holds six entries.
     */
    public static HashMap<String, String> getAPIParamsForFilterResult(String userId, String startDate, String endDate, String dse, String brand, String city, String dealer) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getFunnelReport");
        params.put("userId", userId);
        params.put("startDate", startDate + " 00:00:00");
        params.put("endDate", endDate + " 23:59:59");
        // TextUtils.isEmpty is true for both null and "", so a dealer value takes priority. dse is
        // sent only when dealer is missing, and it is sent as-is even if it is empty or null.
        if (!TextUtils.isEmpty(dealer)) {
            params.put("multipleDealersSelect", dealer);
        } else {
            params.put("multipleDsesSelect", dse);
        }
        params.put("brand", brand);
        params.put("city", city);

        return params;
    }
    /**
     * Builds a two-entry map: the operation name and the user id.
     */
    public static HashMap<String, String> getAPIParamsForDealerCityFilter(String userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getDealerCities");
        params.put("userId", userId);
        return params;
    }
    /**
     * Builds a three-entry map: the user id plus the city id chosen from the dealer-city list.
     */
    public static HashMap<String, String> getAPIParamsForDealerByCityFilter(String userId, String cityId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parameter", "getDealerDetailsBycityIdForUser");
        params.put("userId", userId);
        params.put("cityId", cityId);
        return params;
    }

}
