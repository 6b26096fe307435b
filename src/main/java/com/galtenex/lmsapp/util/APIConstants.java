/*
 * Holds only constants, with no state and no methods, so nothing here depends on call order. Most
 * are strings shaped like parameter or field keys, operation names and base addresses; there is
 * also a request-type enum and a few integer codes. Top-level fields hold general keys. Each
 * nested interface groups the keys that go with one operation or response shape. Several groups
 * reuse a simple name such as LMSKEY, STATUS or MESSAGE with a different value, so the qualified
 * name a caller writes fixes the exact string. Every value must match its counterpart byte for
 * byte, including case.
 */
package com.galtenex.lmsapp.util;

/**
 * Declares no constructor, so the compiler supplies a default public one. Still, every member is
 * static and is read through the class name, so an instance is never needed.
 */
public class APIConstants {
    /**
     * A nested enum is implicitly static, so callers write APIConstants.REQUEST_TYPE.GET without
     * an outer instance. ordinal() follows declaration order: GET is 0 and JSON_REQUEST is 5.
     * Inserting or reordering a value shifts the ordinals of the values after it and changes the
     * order values() returns, which breaks anything that stores or compares ordinals.
     */
    public enum REQUEST_TYPE {
        GET, POST, MULTIPART_GET, MULTIPART_POST, POST_WITH_AUTH, JSON_REQUEST;
    }

    /**
     * Each static final String set from a literal is a compile-time constant, which javac copies
     * into every class that reads it. A changed value here reaches other classes only after they
     * are recompiled too. Such constants may also serve as case labels in a switch on a String.
     */
    public static final String MOBILE_NO = "MobileNo";
    public static final String DEVICE_ID = "DeviceId";
    public static final String LMSKEY = "LmsKey";
    public static final String GCM_ID = "GcmId";
    public static final String MODELNAME = "ModelName";
    public static final String USERID = "UserId";
    /**
     * USERID and USERID1 differ only in the case of the first letter. String equality and map or
     * JSON keys are case-sensitive, so the two fields are never interchangeable.
     */
    public static final String USERID1 = "userId";
    public static final String CITY = "CityName";
    public static final String BRAND_NAME = "BrandName";

    /**
     * CITY_FEEDBACK and CITY_CAR_VARIANTS hold the same lowercase string, while CITY holds a
     * different, capitalised one. The exact value sent, not the field name, is what decides the
     * key.
     */
    public static final String CITY_FEEDBACK = "city";
    public static final String REQUEST_TYPE_FEEDBACK = "requestType";
    /**
     * USER_ID adds a third spelling, with an underscore, which differs from both USERID and
     * USERID1.
     */
    public static final String USER_ID = "user_id";

    // getPopularCompareCarList to compare popular cars
    public static final String GET_POPULAR_COMPARE_CAR = "getPopularCompareCarListWithStatus";

    // Gets the url of brochure pdf
    public static final String GET_BROCHURE = "getModelBrochureDetailsWithStatus";
    /**
     * This base address ends with a question mark, so a query string can be concatenated onto it
     * directly. ONROAD_PRICE_URL and TEST_PRICEQUOTE share its host and path but have no question
     * mark, so code that appends parameters to them must add one first.
     */
    public static final String GET_BROCHURE_URL = "http://www.autoportal.example/getIPhoneFeedsDispatchAction.do?";

    // Getting the Comparison Data
    public static final String GET_COMPARE_DATA = "get-compare-data";

    // To get ex showroom price
    public static final String GET_EXSHOWROOM_PRICEFORCITYORDEALER = "getExShowroomPriceForCityOrDealer";

    // To get on road price
    public static final String CITY_CAR_VARIANTS = "city";
    /**
     * GET_ONROAD_PRICE_BY_VARIANTID is a plain name string rather than an address. It is separate
     * from the URL constants, which hold full addresses.
     */
    public static final String GET_ONROAD_PRICE_BY_VARIANTID = "getOnRoadPriceByVariantIdWithStatus";

    /**
     * The three discount strings differ only in the word before ForADealerInCity: Model, Oem or
     * Variant. Picking the wrong field still compiles and simply yields a different string, so the
     * compiler gives no warning.
     */
    public static final String GET_DISCOUNT = "getDiscountOffersOnModelForADealerInCity"; // To
    // get
    // discounts
    public static final String GET_DISCOUNT_OEM = "getDiscountOffersOnOemForADealerInCity";
    public static final String GET_DISCOUNT_VARIANT = "getDiscountOffersOnVariantForADealerInCity";
    /**
     * GET_EX_URL, like GET_DISCOUNT_URL and GET_PRICE_QUOTE_URL, ends with a question mark so
     * parameters can be appended directly. GET_DISCOUNT_MIDDAY_URL below has the same path as
     * GET_DISCOUNT_URL but no question mark.
     */
    public static final String GET_EX_URL = "http://www.autoportal.example/ajaxCallAction.do?";
    public static final String PARAMETER = "parameter";

    // To get URL for discounts
    public static final String GET_DISCOUNT_URL = "http://www.autoportal.example/getCardiscountDispatchAction.do?";

    // To get price quote data
    public static final String GET_PRICE_QUOTE_URL = "http://www.autoportal.example/dealerPriceQuote.do?";
    public static final String GET_PRICE_QUOTE = "getDealerPriceQuoteData";
    public static final String TYPE = "type";

    /**
     * These three are the top-level forms. CheckVersion and two lead-update groups use Message
     * with a capital M, and HotScoreStatus uses msg, so MESSAGE and its nested namesakes are
     * different strings.
     */
    public static final String MESSAGE = "message";
    public static final String RESPONSE = "Response";
    public static final String STATUS = "status";

    // To get Brands
    public static final String GET_BRANDS = "getOemFeedsWithStatus"; // gets
    // Brand
    public static final String CURRENT_BRAND = "currentBrand";
    public static final String REQUIRED_BRAND = "requiredBrand";

    // To get Models
    public static final String GET_MODELS = "getModelFeedsWithStatus"; // gets
    // Models
    // after
    // selceting
    // a
    // (Eg:
    // Honda)
    // brand

    public static final String GET_CAR_MODEL_VARIENT = "getCarVariantDetailWithPriceQuote";
    public static final String GET_COLOR_BY_VARIANT_NAME = "getColoursByVariantName";

    // To get on road price
    public static final String ONROAD_PRICE_URL = "http://www.autoportal.example/getIPhoneFeedsDispatchAction.do";
    /**
     * ONROAD_PRICE_CITY starts with a capital C and is distinct from the lowercase city strings
     * above. None of these keys can stand in for another.
     */
    public static final String ONROAD_PRICE_CITY = "City";

    /**
     * GSON and JSON are separate strings that differ in their second letter. FORMAT is the plain
     * word format, while GeneratePDFD.FORMAT adds a leading underscore and so is a different key.
     */
    public static final String GSON = "Gson";
    public static final String JSON = "Json";
    public static final String FORMAT = "format";

    // To get model colour information
    public static final String GET_MODEL_BRAND_COLOR_URL = "http://api.autolisting.example/getColorInformation.json";

    // To lead to Test Drive
    public static final String TEST_DRIVE_LATITUDE = "testDriveLatitude";
    public static final String TEST_DRIVE_LONGITUDE = "testDriveLongitude";

    // To get models, varients and Color
    public static final String BRAND_SLUG = "brandSlug";
    public static final String MODEL_SLUG = "modelSlug";

    /**
     * HOME_URL_CARDEKHO, GET_DISCOUNT_MIDDAY_URL and TEST_PRICEQUOTE end without a question mark.
     * Any query parameters must be joined with one, or sent some other way.
     */
    public static final String HOME_URL_CARDEKHO = "http://www.autoportal.example//getIPhoneFeedsDispatchAction.do";
    public static final String GET_DISCOUNT_MIDDAY_URL = "http://www.autoportal.example/getCardiscountDispatchAction.do";

    public static final String TEST_PRICEQUOTE = "http://www.autoportal.example/getIPhoneFeedsDispatchAction.do";
    /**
     * CARVARIANT_ID is carVariantId, the same as GetVarients.CARVARIANTID.
     * GetLeadDetails.CAR_VARIANT is CarVariantId with a capital C, a different key.
     */
    public static final String CARVARIANT_ID = "carVariantId";

    /**
     * DATA holds the same string as GetUserIdByMobileNo.DATA, so either qualified name gives the
     * same key.
     */
    public static final String DATA = "data";
    public static final String BRAND_CHANGE = "brandChange";
    /**
     * MODEL1/VARIANT1 and MODEL2/VARIANT2 form two numbered slots. The digit is part of each
     * string, so a third slot would need its own new pair of constants.
     */
    public static final String MODEL1 = "model1";
    public static final String VARIANT1 = "variant1";
    public static final String MODEL2 = "model2";
    public static final String VARIANT2 = "variant2";
    public static final String OEM = "oem";

    public static final String BROCHURE_URL_LMS = "http://m.autoportal.example/car-brochures.html";
    public static final String KEY_AUTHENTICATION_API = "YOUR_API_KEY";

    public static final String APP_VERSION = "getAppVersionDetails";
    /**
     * APP_VERSION_CODE and APP_VERSIONCODE hold the same string, as do APP_VERSION_NAME and
     * APP_VERSIONNAME. They are separate fields, so editing one leaves its twin unchanged, and
     * code that uses different twins would then disagree.
     */
    public static final String APP_VERSION_CODE = "appVersionCode";
    public static final String APP_VERSION_NAME = "appVersionName";
    public static final String APP_VERSIONCODE = "appVersionCode";
    public static final String APP_VERSIONNAME = "appVersionName";

    // To check whether the data inserted into LMS was successful
    public static final String RESPONSE_PERSONEL_INFO = "responseString";

    public static final String GET_INFORM_CARDEKHO = "informCardekho";
    // To send personal information of car, loan and insurance to LMS
    public static final String PARAMETER_PERSONEL_INFO = "updateCustomerDetails";
    /**
     * USER_VAL pairs by name with USER, and PASS_VAL and PASS_PERSONEL_VAL with PASS. The two PASS
     * values are equal now, but each is its own field and can change alone.
     */
    public static final String USER_VAL = "YOUR_API_USER";
    public static final String PASS_VAL = "YOUR_API_PASSWORD";
    public static final String PASS_PERSONEL_VAL = "YOUR_API_PASSWORD";
    public static final String USER = "user";
    public static final String PASS = "pass";


    // send otp to customer
    public static final String SEND_OTP_TO_CUSTOMER = "sendOTPToCustomer";
    /**
     * NAME and MOBILE_NUMBER are camel case. They differ from the capitalised MobileNo held by
     * MOBILE_NO and MOBILENO, so the two mobile keys are different strings.
     */
    public static final String NAME = "name";
    public static final String MOBILE_NUMBER = "mobileNumber";

    // update user details api
    public static final String UPDATE_USER_DETAILS = "updateUserDetails";


    // private api for auth mode
    public static final String AUTHENTICATEKEY = "authenticateKey";

    //generate sms code
    public static final String GENERATE_SMS_CODE = "generateSmsCode";
    public static final String SMS_CODE = "smsCode";


    // Get Leads
    public static final String GET_LEADS = "getActiveLeadStatus";
    /**
     * LAST_UPDATED_DATE is snake case and equals GetLeadDetails.LAST_UPDATED_DATE exactly.
     */
    public static final String LAST_UPDATED_DATE = "last_updated_date";
    public static final String GET_UNASSIGNED_VIN_LEAD_LIST = "getUnassignedVinLeadList";
    public static final String GET_TLDSE = "getTLAndDseDetails";
    public static final String MASKING_PERMISSION = "getMaskingPermissionForUser";
    /**
     * CALL_CONFIGURATION repeats the value of GetUserIdByMobileNo.CALL_CONFIGURATION.
     */
    public static final String CALL_CONFIGURATION = "call_configuration";


    // Get Mail Request
    public static final String SEND_REQUEST_MAIL = "sendRequestMail";
    /**
     * FEEDBACK is feedBack with a capital B in the middle, which must be kept as is.
     */
    public static final String FEEDBACK = "feedBack";


    //Get Lost Reasons
    public static final String GET_LOST_RETAIL_LEADS = "getVersionDetailsAndLostRetailLeads";

    /**
     * An interface nested in a class is implicitly static, and every interface field is implicitly
     * public, static and final. The explicit modifiers in these groups therefore add nothing, and
     * leaving them out, as LeadServiceConstants does for its ints, changes nothing.
     */
    public interface GetLostReasons {
        public static final String CATEGORY = "categoryName";
        public static final String CATEGORYSTATUS = "categoryStatus";
        public static final String SUBCATEGORY = "subCategoryName";
        public static final String SUBCATEGORYSTATUS = "subCategoryStatus";
        /**
         * REASONS writes final static instead of static final. Modifier order has no effect in
         * Java.
         */
        public final static String REASONS = "lostReasonsList";
    }

    // Insert Leads into LMS
    public interface InsertingLeadsIntoLMS {
        /**
         * LMSKEY, STATUS and RESPONSE repeat the outer values exactly. Inside this interface the
         * simple names resolve to these copies, which hide the outer fields of the same name.
         */
        public static final String LMSKEY = "LmsKey";
        public static final String PENDING_COUNT = "pendingCount";
        public static final String RESPONSE_FOR_INSERTINGLEADS = "responseForInsertingLeads";
        public static final String REQUESTID = "RequestId";
        public static final String STATUS = "status";
        public static final String RESPONSE = "Response";
    }

    // Update Status
    public interface UpdateStatus {
        public static final String ACTION = "action";
        /**
         * In this group LMSKEY is lms_key, not the outer LmsKey. Unqualified LMSKEY inside
         * UpdateStatus means lms_key, and outside code gets it only by writing
         * UpdateStatus.LMSKEY.
         */
        public static final String LMSKEY = "lms_key";
        public static final String COMMENTS = "comments";
        public static final String ACTION_VAL = "changeStatus";
        public static final String SCHEDULEDATE = "scheduleDate";
        public static final String UPDATEDSTATUS = "updatedStatus";
        /**
         * The _VAL fields holding digits are Strings, not ints. Comparing them with text read at
         * run time needs equals(), because == tests object identity and a parsed string is a
         * different object.
         */
        public static final String UPDATEDSTATUS_VAL = "13";
        public static final String UPDATEDSTATUS_VAL_TD_COMPLETED = "6";
        public static final String NEXTEVENT = "nextEvent";
        public static final String NEXTEVENT_VAL_TESTDRIVE = "5";
        public static final String NEXTEVENT_VAL_CALLBACK = "15";
        public static final String TESTDRIVEADDRESS = "testDriveAddress";
        public static final String UPDATEBY = "updateBy";
        public static final String REQUESTUSER = "requestUser";
        public static final String ISUPDATEBYAPP = "isUpdateByApp";
        /**
         * ISUPDATEBYAPP_VAL is the four-character text true, not a boolean. Boolean.parseBoolean
         * would turn it into true, but the field itself stays a String.
         */
        public static final String ISUPDATEBYAPP_VAL = "true";
        public static final String UPDATEDATEBYAPP = "updateDateByApp";
    }

    // Get Leads History
    public interface GetLeadsHistory {
        public static final String GET_LEAD_HISTORY = "getLeadHistory";
        public static final String COMMENTS = "comments";
        /**
         * Keys in this group mix capitalised forms, such as CreateDate and CallDuration, with
         * lowercase and snake case forms, such as comments and lms_key. Each must be copied
         * exactly.
         */
        public static final String CREATEDDATE = "CreateDate";
        public static final String CALL_DURATION = "CallDuration";
        public static final String LEADHISTORYARRAY = "leadHistory";
        /**
         * PREVIOUSSTATUS holds status, the same string as the outer STATUS, whatever its name
         * says. NEWSTATUS is the separate string NewStatus.
         */
        public static final String PREVIOUSSTATUS = "status";
        public static final String LMSKEY = "lms_key";
        public static final String NEWSTATUS = "NewStatus";
        public static final String UPDATED_BY = "UpdatedBy";
        public static final String UPDATEDDATE = "UpdatedDate";
        public static final String SUBSTATUS = "ActivitySubStatus";
        public static final String COMMENT_CATEGORY = "CommentCategory";
        /**
         * UPDATED_STATUS_FOR_COMPLETE equals UpdateStatus.UPDATEDSTATUS, both updatedStatus.
         */
        public static final String UPDATED_STATUS_FOR_COMPLETE = "updatedStatus";
    }

    // Set Favorite
    public interface FavoriteStatus {
        public static final String MARK_LEAD_FAVORITE = "markLeadAsFavourite";
        /**
         * LMS_KEY and USER_ID equal the outer LMSKEY and USERID. MARK_LEAD_FAVORITE and
         * IS_FAVORITE spell favourite with a u in their values, while the field and interface
         * names do not, so a text search using one spelling misses the other.
         */
        public static final String LMS_KEY = "LmsKey";
        public static final String IS_FAVORITE = "isFavourite";
        public static final String USER_ID = "UserId";
        public static final String SUCCESS = "success";
    }

    public interface LeadServiceConstants {
        public static final String TOTAL_LEAD_COUNT = "totalLeadCount";
        public static final String COMPLETED_LEAD_COUNT = "completedLeadCount";
        public static final String OPERATION_FAILED = "operationFailed";
        public static final String SWITCH_ON_FOREGROUND = "switchOnForeGroundService";
        public static final String SWITCH_OFF_FOREGROUND = "switchOffForeGroundService";
        public static final String LEAD_STATUS_BROADCAST = "leadStatusBroadCast";
        /**
         * STATUS here is activeLeadStatus, which is unrelated to the many other fields named
         * STATUS that hold the plain word status.
         */
        public static final String STATUS = "activeLeadStatus";
        public static final String CREATE_SERVICE = "createService";

        /**
         * The two notification ids are distinct, 200 and 100. Neither falls in the 700 to 702 band
         * used below, so no value in this group collides with another.
         */
        public static final int STATUS_NOTIFICATION_ID = 200;
        public static final int FOREGROUND_SERVICE_NOTIFICATION_ID = 100;
        /**
         * These three omit every modifier, yet they are public static final int like the rest,
         * since interface fields always are. They are consecutive, so a test such as code >=
         * PENDING && code <= COMPLETED accepts 700, 701 and 702 and nothing else.
         */
        int PENDING = 700;
        int IN_PROGRESS = 701;
        int COMPLETED = 702;
    }

    // Mark Hot to warm, cold and prospect
    public interface HotScoreStatus {
        public static final String STATUS = "status";
        /**
         * LMS_KEY here is lmsKey with a lowercase l, unlike LmsKey and lms_key elsewhere. MESSAGE
         * in this group is the short string msg.
         */
        public static final String LMS_KEY = "lmsKey";
        public static final String MESSAGE = "msg";
        public static final String USER_ID = "userId";
        public static final String UPDATE_HOT_SCORE = "updateHotScore";
    }


    //chat key
    public static final String USER_CHAT_CHANNEL_ID = "getIntegrationCredsWithChannelId";

    // Get City List
    public interface GetCities {
        public static final String CITIES = "cities";
        public static final String CITI_NAME = "cityName";
        public static final String GET_CITIES = "getCities";
        /**
         * CITI_LINK_REWRITE equals GetLeadDetails.CITY_LINK_REWRITE despite the different spelling
         * of the field name.
         */
        public static final String CITI_LINK_REWRITE = "city_link_rewrite";
    }

    /**
     * GCM Registration
     */
    public static final String GCM_REG = "updateGcmRegistrationForUser";



    public interface GetGCMRegistration {
        public static final String STATUS = "status";
    }

    public static final String COUNTRY_CODE = "country_code";
    public static final String COUNTRY_CODE_VALUE_KR = "kr"; // Iran : ir, Korea : kr
    public static final String LANG_CODE = "lang_code";
    public static final String LANG_CODE_VALUE_EN = "en"; // Persian : fa(For Iran), English : en(For Korea)

    public interface CheckVersion {
        public static final String ROLEID = "roleId";
        public static final String STATUS = "status";
        /**
         * MESSAGE here is Message with a capital M. IS_VIN_INVENTORYMODEACTIVE below holds the
         * same string as GetUserIdByMobileNo.IS_VIN_INVENTORY_MODE_ACTIVE.
         */
        public static final String MESSAGE = "Message";
        public static final String FORCE_UPGRADE = "forceUpgrade";
        public static final String IS_VIN_INVENTORYMODEACTIVE = "IsVinInventoryModeActive";
    }

    /**
     * API_KEY is the all-lowercase apikey. KEY_AUTHENTICATION_API holds a different string and is
     * not a second name for it.
     */
    public static final String API_KEY = "apikey";


    public interface GetDseDetailsForOldActiveLeads {

        public static final String LMS_KEY = "lmsKey";
        public static final String USERID = "userId";
        public static final String PARAMETER_VAL = "getDseDetailsForOldActiveLeads";
        public static final String DSE_DETAILS = "dseDetails";
        /**
         * SALES_OFFICER_MOBILENO is MobileNo here. In GetLeadDetails a field of the same name
         * holds dseMobileNumber, so qualification decides which key is used.
         */
        public static final String SALES_OFFICER_MOBILENO = "MobileNo";
        public static final String SALES_OFFICER_NAME = "name";
        public static final String SALES_OFFICER_ID = "salesOfficerId";
    }


    public interface Analytics {
        /**
         * Most Analytics keys are capitalised words such as TimeStamp. SEND_LMS_KEY is camel case
         * lmsKey. USER_LMS_ANALYTICS equals LeadCrossBrand.USER_LMS_ANALYTICS and the outer
         * USER_VAL, yet each is a separate field.
         */
        public static final String TIMESTAMP = "TimeStamp";
        public static final String ANALYTICS_USER_ID = "UserId";
        public static final String TYPEOFEVENT = "TypeOfEvent";
        public static final String USER_LMS_ANALYTICS = "YOUR_API_USER";
        public static final String ANALYTICS_PASS = "YOUR_API_PASSWORD";
        public static final String OPERATIONSCOUNT = "OperationsCount";
        public final static String SEND_LMS_ANALYTICS = "insertBulkLmsAppTrackingDetails";
        public static final String JSON_STRING_ANALYTICS = "jsonString";

        /**
         * ANALYTICS_RESPONSE equals RESPONSE_PERSONEL_INFO and
         * InsertingUpdatedLeadsIntoLMS.RESPONSE_FOR_INSERTINGLEADS, all responseString.
         */
        public final static String ANALYTICS_RESPONSE = "responseString";
        public final static String SEND_LMS_KEY = "lmsKey";
        public final static String SEND_LMS_ANALYTICS_CALL = "insertLeadsIntoLeadsCallStatusLog";

    }

    public interface LeadCrossBrand {
        public static final String LMS_KEY_CROSS_BRAND = "lms_key";
        public static final String MESSAGE_CROSS_BRAND = "Message";
        public static final String SEND_LMS_LEAD_CROSS_BRAND = "updateLeadModelDetails";
        public static final String STATUS_CROSS_BRAND = "status";
        public static final String USER_LMS_ANALYTICS = "YOUR_API_USER";
    }

    public interface SendLeadsToDSE {
        public static final String LMSKEY = "lmsKey";
        public static final String SALESOFFICERID = "salesOfficerId";

        /**
         * ASSIGNLEADSTODSE repeats InsertAppActivities.ASSIGNLEADSTODSE, both assignLeadsToDse.
         */
        public static final String ASSIGNLEADSTODSE = "assignLeadsToDse";
    }

    public interface GetSearchLeadsFromLMS {
        public static final String MOBILE_NO = "MobileNo";
        /**
         * MOBILE_NO is MobileNo, but MOBILENO_DEALER is MobileNumber. With mobileNumber and
         * mobile_no elsewhere in this class, the mobile key has four different spellings, and none
         * substitutes for another.
         */
        public static final String MOBILENO_DEALER = "MobileNumber";
        public static final String USERID = "UserId";


        public static final String PARAMETER_VAL = "getLeadsByMobileNumber";
    }


    public interface GetDSEList {
        public static final String NAME = "name";
        public static final String MOBILENO = "MobileNo";
        public static final String PARENT_NAME = "parentName";
        public static final String USERID = "userId";
        public static final String ROLEID = "roleId";
        public static final String IS_ACTIVE = "isActive";
        public static final String PARENTID = "parentId";
        public static final String CHILDSLISTDETAILS = "childsListDetails";
    }

    public interface SetActivateOrDeactivateDSE {

        /**
         * MODE has the same value here and in AddEditDSE. USERID, however, is UserId here but
         * userId in AddEditDSE, so the two groups differ for that key.
         */
        public static final String MODE = "mode";
        public static final String USERID = "UserId";
        public static final String PARAM_VAL = "activateOrDeactivateDseOrTL";
    }

    public interface AddEditDSE {


        public static final String NAME = "name";
        public static final String MOBILENUMBER = "mobileNumber";
        public static final String SHOWCONFIRMBOX = "showConfirmBox";
        public static final String ROLEID = "roleId";
        public static final String PARENTID = "parentId";
        public static final String MODE = "mode";
        public static final String USERID = "userId";
        public static final String GET_ADDEDIT = "createOrUpdateDseorTL";
    }

    /**
     * ****************Leads Parameter***************************************
     */


    public interface InsertLeadIntoLMS {
        /**
         * USERID_VAL and AUTHENTICATEKEY_VAL pair by name with USERID and AUTHENTICATEKEY.
         * AUTHENTICATEKEY repeats the outer AUTHENTICATEKEY value.
         */
        public static final String USERID_VAL = "YOUR_LEAD_USER_ID";
        public static final String AUTHENTICATEKEY_VAL = "YOUR_AUTHENTICATE_KEY";
        public static final String AUTHENTICATEKEY = "authenticateKey";
        public static final String USERID = "userId";

        public static final String JSONSTRING = "jsonString";
    }

    public interface GetLeadDetails {
        // Constants for Common Leads and Test Drive Leads
        public static final String LEAD_DETAILS = "leaddetails";
        public static final String BRAND_NAME = "Brand";
        public static final String MODEL = "model";
        public static final String NAME = "customer_name";
        public static final String MOBILE_NO = "mobile_no";
        /**
         * Reference_Id breaks the all-caps naming of its neighbours but is an ordinary constant.
         * Renaming it means updating every reference.
         */
        public static final String Reference_Id = "referenceId";
        public static final String ALTERNATIVEMOBILENO = "alternateMobileNumber";
        public static final String IS_HOT = "is_hot";
        /**
         * HOT_SCORE holds hot_desc, which does not match the field name, so trace it by its
         * string.
         */
        public static final String HOT_SCORE = "hot_desc";
        public static final String LAST_UPDATED_DATE = "last_updated_date";
        public static final String IS_APPLEAD = "is_applead";
        public static final String LAST_SCHEDULED_DATE = "Last_Schedule_Date";
        public static final String EMAILID = "Emailid";
        public static final String LEAD_CURRENT_STATUS = "lead_current_Status";
        public static final String FOLLOWUP_STATUS = "FollowUpStatus";
        public static final String IS_NEW = "is_new";
        public static final String PINCODE = "pincode";
        public static final String COLOR_CODE = "ColourCode";

        public static final String CAR_VARIANT = "CarVariantId";
        public static final String LOST_REASON = "lost_reason";
        public static final String LOST_BRAND = "lost_brand";
        public static final String LOST_MODEL = "lost_model";
        public static final String IS_REMOVED = "isRemoved";

        // Constants for Test Drive leads
        public static final String CITYNAME = "cityname";
        public static final String SCHEDULED_DATE = "scheduled_date";
        public static final String LMS_KEY = "lms_key";
        public static final String WEB_ID = "webid";
        public static final String TEST_DRIVE_ADDRESS = "test_drive_address";
        public static final String PREVIOUS_STATUS = "PreviousStatus";
        public static final String REMARKS = "Remarks";
        public static final String CITY_LINK_REWRITE = "city_link_rewrite";
        public static final String BRAND_LINK_REWRITE = "brand_link_rewrite";
        public static final String MODEL_LINK_REWRITE = "model_link_rewrite";

        // Constants for Common Leads
        public static final String SERVER_TIME = "serverTime";
        public static final String VINPIN_NUMBER = "ChassisNo";
        public static final String SALES_OFFICER_ID = "salesOfficerId";
        public static final String ROLEID = "roleId";
        /**
         * SALES_OFFICER_NAME and DSENAME hold the same string, as do SALES_OFFICER_MOBILENO and
         * DSEMOBILENUMBER. Editing one field of a pair leaves the other untouched.
         */
        public static final String SALES_OFFICER_NAME = "dseName";
        public static final String SALES_OFFICER_MOBILENO = "dseMobileNumber";
        public static final String DSENAME = "dseName";
        public static final String DSEMOBILENUMBER = "dseMobileNumber";
        public static final String DSE_ALLOCATION_TIME = "dseLeadAllocationTime";
        public static final String CURRENT_STATUS = "current_status";

        // Retail Leads Constants
        public static final String START_DATE = "start_date";
        public static final String BOOKING_DATE = "booking_date";
        public static final String BUYING_DAYS = "buying_days";
        public static final String IS_ENABLE_TLVIEW = "isEnableTLView";

        // Booking Leads Constants
        public static final String BOOKING_RECEIPT_NUMBER = "bookingReceiptNumber";
        public static final String BOOKING_NAME = "booking_name";
        public static final String BOOKING_AMOUNT = "BookingAmount";
        /**
         * The testdrive_ keys join a snake-case prefix to a camel-case tail, as in
         * testdrive_carInventoryId, and must be copied exactly.
         */
        public static final String TESTDRIVE_CARINVENTORYID = "testdrive_carInventoryId";
        public static final String TESTDRIVE_CARSCHEDULEDATE = "testdrive_carScheduledDate";
        public static final String TESTDRIVE_SLOTETIME = "testdrive_slotTime";
        public static final String EXPECTED_DELIVERY_DATE = "expectedDeliveryDate";
        // Retail Date
        public static final String RETAIL_DATE = "retail_date";
        /**
         * IS_ENABLE_SPOCVIEW and IS_ENABLE_TLVIEW repeat the values of the same-named fields in
         * GetUserIdByMobileNo.
         */
        public static final String IS_ENABLE_SPOCVIEW = "isEnableSpocView";
        public static final String VINALLOTSTATUS = "VinAllotementStatus";
        public static final String ADDRESS = "address";

        public static final String PROFORMA_DETAILS = "ProformaDetails";
        public static final String PROFORMAAPPROVALSTATUS = "ProformaApprovalStatus";
        public static final String RECEIVING_AMOUNT = "receivingAmount";
        public static final String TESTDRIVE_STATUS = "testdrive_status";
        /**
         * VINLEAD_DETAILS is leadDetails and LEAD_DETAILS is leaddetails. They differ only in
         * case, so they are distinct keys. ACTIVE_LEADS equals
         * InsertingUpdatedLeadsIntoLMSAndGetBackOnLastUpdatedDate.LEAD_DETAILS.
         */
        public static final String VINLEAD_DETAILS = "leadDetails";
        public static final String ACTIVE_LEADS = "activeLeadDetails";
        public static final String TOTAL_LEADS_COUNT = "leadCount";

    }

    public interface ExchangeInfoIntoLMS {

        public static final String LMS_KEY = "lms_key";
        public static final String ISINTERESTEDINEXCHANGE = "isInterestedInExchange";
        public static final String JSONSTRING = "jsonString";
        public static final String BRAND = "Brand";
        public static final String MODEL = "Model";
        public static final String YEAR = "Year";
        /**
         * The field name KILOMETER is singular, but its value Kilometers is plural. The
         * capitalised keys in this group differ from the lowercase brand and model keys elsewhere.
         */
        public static final String KILOMETER = "Kilometers";
        public static final String CITY = "City";

    }

    public interface CreateNewUserByMobileNumber {

        public static final String CREATE_NEW_USER_BY_MOBILENUMBER = "createNewUserByMobileNumber";
        public static final String MOBILENO = "MobileNo";
        public static final String CITYNAME = "CityName";
        public static final String BRAND = "Brand";
        /**
         * These use BrandLinkRewrite and CityLinkRewrite in capitalised camel case. Other groups
         * use the snake case forms brand_link_rewrite and city_link_rewrite, which are different
         * strings.
         */
        public static final String BRAND_LINK_REWRITE = "BrandLinkRewrite";
        public static final String CITY_LINK_REWRITE = "CityLinkRewrite";

    }

    public interface GetUserIdByMobileNo {
        public static final String AUTHORIZATION_CALL = "authorization";
        public static final String IS_REGISTERED = "isRegistered";
        public static final String USERID = "UserId";
        public static final String DEALER_NAME = "DealerName";
        public static final String DEALER_USER_NAME = "dealerUserName";
        public static final String CITY_NAME = "CityName";
        public static final String BRAND_IMAGE = "brandImageUrl";
        public static final String CARDEKHO_DEALER_ID = "CardekhoDealerId";
        public static final String BRAND = "Brand";
        public static final String PASSWORD = "password";
        public static final String ROLE_ID = "roleId";
        public static final String STATUS = "status";
        public static final String EMAIL_ID = "emailId";
        public static final String IS_VIN_INVENTORY_MODE_ACTIVE = "IsVinInventoryModeActive";
        /**
         * IS_DEALER_TDENABLE holds IsInventoryActive, which does not follow its field name.
         */
        public static final String IS_DEALER_TDENABLE = "IsInventoryActive";
        /**
         * IS_DEALER_SPOK has the same value as the outer IS_DEALER_SPOC, isDealerSpoc, even though
         * the field names are spelled differently.
         */
        public static final String IS_DEALER_SPOK = "isDealerSpoc";
        public static final String IS_ENABLE_SPOCVIEW = "isEnableSpocView";
        public static final String IS_ENABLE_TLVIEW = "isEnableTLView";
        public static final String DEALER_USERIDS = "dealerUserIds";
        public static final String PARENT_USER_ID = "parentUserId";
        public static final String VIRTUAL_NUMBER = "virtual_number";
        public static final String DATA = "data";
        public static final String CHANNELID = "channelId";
        public static final String CALL_CONFIGURATION = "call_configuration";
        public static final String BRAND_LINK_REWRITE = "brand_link_rewrite";
        public static final String CITY_LINK_REWRITE = "city_link_rewrite";
    }

    /**
     * MOBILENO and DEVICEID repeat the values of MOBILE_NO and DEVICE_ID under names without
     * underscores.
     */
    public static final String MOBILENO = "MobileNo";

    public static final String DEVICEID = "DeviceId";
    /**
     * DEALER_ID holds the upper-case text DEALER_ID, while GeneratePDFD.DEALER_ID is lowercase
     * dealer_id.
     */
    public static final String DEALER_ID = "DEALER_ID";
    public static final String DEALER_USERIDS="dealerUserIds";
    public static final String DEALERSHIP_NAME="dealerShipName";
    public static final String IS_DEALER_SPOC="isDealerSpoc";

    // Constants for Proforma Details
    public interface Proforma {
        public static final String TENTATIVEDELIVERYDATE = "tentativeDeliveryDate";
        public static final String CARPRICE = "carPrice";
        public static final String INCHARGENAME = "inChargeName";
        public static final String COMPANYNAME = "companyName";
        public static final String EXSHOWROOMPRICE = "exShowRoomPrice";
        public static final String ACCESSORIESPACK = "accessoriesPack";
        public static final String OFFICIALPROMOTION = "officialPromotion";
        public static final String TYPEOFPAYMENT = "typeOfPayment";
        public static final String COMMENT = "Comment";
        public static final String DOWNPAYMENT = "downPayment";
        public static final String PAYBACKPERIOD = "payBackPeriod";
        public static final String INTERESTRATE = "interestRate";
        public static final String PROCESSINGFEE = "processingFee";
        public static final String REGISTRATION = "registration";
        /**
         * INSURANCE and COMMENT start with capitals, and the three VAT keys are fully capitalised
         * camel case. The other Proforma keys start lowercase.
         */
        public static final String INSURANCE = "Insurance";
        public static final String TAX = "tax";
        public static final String SPECIALDISCOUNT = "specialDiscount";
        public static final String NETPRICE = "netPrice";
        public static final String PRICEONBILLINCLUDINGVAT = "PriceOnBillIncludingVat";
        public static final String SELLINGPRICEFORCUSTOMERINCLUDINGVAT = "SellingPriceForCustomerIncludingVat";
        public static final String PRICEINCLUDINGVAT = "PriceIncludingVat";
        public static final String LOANAMOUNT = "loanAmount";
    }

    public interface GetModelSpecifications {
        public static final String ADPRICERANGE = "adPriceRange";
        public static final String OVERVIEW = "overview";
        public static final String FEATURENAME = "featureName";
        public static final String FEATUREVALUE = "featureValue";
        public static final String ENGINEANDPERFORMANCE = "engineAndPerformance";
        public static final String SAFETYANDFEATURES = "safetyAndFeatures";
    }

    /**
     * This group and the next share six keys with equal values. The next group adds LEAD_DETAILS
     * and UNIQUE_LEADID_IN_APP and has no PARAMETER_VAL. NEWLMSKEY and LMSKEY hold lms_key and
     * LmsKey, two different strings within one group.
     */
    public interface InsertingUpdatedLeadsIntoLMS {
        public static final String NEWLMSKEY = "lms_key";
        public static final String JSONSTRING = "jsonString";
        public static final String PARAMETER_VAL = "updatingBulkLeads";
        public static final String LMSKEY = "LmsKey";
        public static final String RESPONSE_FOR_INSERTINGLEADS = "responseString";
        public static final String REQUESTID = "RequestId";
        public static final String STATUS = "status";
        public static final String MESSAGE = "Message";
    }

    public interface InsertingUpdatedLeadsIntoLMSAndGetBackOnLastUpdatedDate {
        public static final String NEWLMSKEY = "lms_key";
        public static final String JSONSTRING = "jsonString";
        public static final String LMSKEY = "LmsKey";
        public static final String RESPONSE_FOR_INSERTINGLEADS = "responseString";
        public static final String REQUESTID = "RequestId";
        public static final String STATUS = "status";
        public static final String MESSAGE = "Message";
        public static final String LEAD_DETAILS = "activeLeadDetails";
        /**
         * UNIQUE_LEADID_IN_APP equals InsertAppActivities.UNIQUE_LEADID_IN_APP.
         */
        public static final String UNIQUE_LEADID_IN_APP = "uniqueLeadIdInApp";
    }

    public interface GetVarients {
        public static final String VARIANTSNAME = "variantsname";
        public static final String VARIANTSFUELTYPE = "variantsfueltype";
        public static final String CARVARIANTID = "carVariantId";
        /**
         * VARIANTONROADPRICE is OnRoadPrice with a capital P, while GetOnRoadPrice.ONROADPRICE is
         * OnRoadprice with a lowercase p, so the two are different keys.
         */
        public static final String VARIANTONROADPRICE = "OnRoadPrice";
        public static final String CARVARIANTSLIST = "carVariantsList";
        public static final String PRICE = "price";
        public static final String VARIANTDISCOUNT = "discountOffer";
        public static final String VARIANT_LINK_REWRITE = "variant_link_rewrite";
        public static final String MODEL_LINK_REWRITE = "model_link_rewrite";
        public static final String BRAND_LINK_REWRITE = "brand_link_rewrite";

    }

    public interface GetModels {
        public static final String MODELLIST = "modelList";
        public static final String MODEL_NAME = "model_name";
        public static final String LINK_REWRITE = "link_rewrite";
        public static final String BRAND_LINK_REWRITE = "brand_link_rewrite";
        public static final String IMAGE_URL = "image_url";
        public static final String IMAGE = "image";
        public static final String DISPLAYCARMODELNAME = "displayCarModelName";
        public static final String CARMODELNAME = "carmodelname";
        public static final String MINEXSHOWROOMPRICE = "minexshowroomprice";
        public static final String MAXEXSHOWROOMPRICE = "maxexshowroomprice";
        public static final String MODEL_LINK_REWRITE = "model_link_rewrite";
        public static final String RATING = "rating";
        /**
         * isOnorOffRoadPrice is the only camel-case field name in this group. Its value is
         * isOnRoadPrice.
         */
        public static final String isOnorOffRoadPrice = "isOnRoadPrice";
    }

    public interface GetBrands {
        public static final String OEMLIST = "oemList";
        public static final String OEMNAME = "oemname";
        public static final String ROADSIDEOEMLIST = "roadSideOemList";
        public static final String BRAND_NAME = "brand_name";
        public static final String IMAGE_URL = "image_url";
        /**
         * LINK_REWRITE equals GetModels.LINK_REWRITE, link_rewrite.
         */
        public static final String LINK_REWRITE = "link_rewrite";
    }

    public interface GetOnRoadPrice {
        public static final String ONROADPRICE = "OnRoadprice";
    }

    public interface InsertAppActivities {
        public static final String LMSKEY = "lms_key";
        public static final String MESSAGE = "Message";
        public static final String STATUS = "status";
        public static final String JSONSTRING = "jsonString";
        public static final String ASSIGNLEADSTODSE = "assignLeadsToDse";
        public static final String UPDATED_BY = "updatedBy";
        /**
         * SCHEDULE_DATE equals UpdateStatus.SCHEDULEDATE. UPDATED_BY is updatedBy, while
         * GetLeadsHistory.UPDATED_BY is the capitalised UpdatedBy.
         */
        public static final String SCHEDULE_DATE = "scheduleDate";
        public static final String CALL_DURATION = "callDuration";
        public static final String UNIQUE_LEADID_IN_APP = "uniqueLeadIdInApp";
    }

    public interface GeneratePDFD {
        public static final String MODELLINK = "modelLink";
        public static final String CITYLINK = "cityLink";
        public static final String DEALER_ID = "dealer_id";
        /**
         * HKEY and hkey are distinct fields because Java identifiers are case-sensitive. HKEY
         * holds the string hkey, and hkey holds a separate string.
         */
        public static final String HKEY = "hkey";
        public static final String FORMAT = "_format";


        public static final String hkey = "YOUR_HKEY";
    }

}
