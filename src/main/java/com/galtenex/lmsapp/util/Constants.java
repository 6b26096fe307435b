/*
 * Holds the app's shared values in one place: integer ids grouped by prefix, numeric lead and
 * follow-up status codes, key names for stored values and extras, shared date and time formatters,
 * and a few mutable static fields. Nothing here runs except field initialisers. They execute once,
 * when the class is first used, and some of them call into the platform through Html.fromHtml and
 * the SimpleDateFormat constructors. The static final int and String fields are compile-time
 * constants, so their values are copied into each class that reads them, and changing one means
 * rebuilding those readers. The non-final static fields are process-wide state that any code can
 * overwrite, and they return to their initial values when the process restarts.
 */
package com.galtenex.lmsapp.util;

import android.text.Html;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Only static members are declared, so the class serves as a namespace and no code here needs an
 * instance.
 */
public class Constants {

    /**
     * The AN_ ids are not listed in value order: 98 appears among the values from 55 upward, and
     * 62 comes before 61. Scan the whole class before choosing a value for a new id.
     */
    public static final int AN_BR_VIEW = 55;
    public static final int AN_SPEC_VIEW = 56;
    public static final int AN_SPOC_VIEW_CLICK_IN_MENU = 57;
    public static final int AN_EXEC_VIEW_CLICK_IN_MENU = 58;
    public static final int AN_SHOW_ALL_LEADS_CLICK_IN_SPOCS_MENU = 62;
    public static final int AN_HOME_CLICK_IN_SPOCS_MENU = 61;
    public static final int AN_UNASSIGNED_LEADS_PENDING = 60;
    public static final int AN_ASSIGNED_LEADS_PENDING = 59;
    public static final int AN_CREATEUPDATE_DSE_CLICK_IN_SPOCS_MENU = 63;
    public static final int AN_ASSIGNED_LEADS_ALL = 64;
    public static final int AN_UNASSIGNED_LEADS_ALL = 65;
    public static final int AN_FILTER_CLICK = 66;
    public static final int AN_HOTLEADS_IN_FILTER = 67;
    public static final int AN_FILTER_BY_DSE_IN_FILTER = 68;
    public static final int AN_FILTER_BY_MODEL_IN_FILTER= 69;
    public static final int AN_TODAYS_LEADS_IN_FILTER = 70;
    public static final int AN_SELECT_ALL = 71;
    public static final int AN_LIST_OF_DSES_IN_RIGHT_MENU = 72;
    public static final int AN_CREATE_DSE_IN_RIGHT_MENU = 73;
    public static final int AN_ASSIGN_LEADS_IN_RIGHT_MENU = 74;
    public static final int AN_CREATE_DSE = 75;
    public static final int AN_UPDATE_DSE = 76;
    public static final int AN_ACTIVATE_DSE = 77;
    public static final int AN_DEACTIVATE_DSE = 78;
    public static final int AN_VIEWLEADS_UNDER_DSE = 79;
    public static final int AN_SUBMIT_IN_CREATE_DSE = 80;
    public static final int AN_LD_FRESH_LEAD_UPDATE = 98;
    public static final int AN_LD_CALL_NEW_LEADS = 81;
    public static final int AN_LOST_WITH_OUT_CALLING_ID = 82;
    public static final int AN_RE_SCHEDULED_WITH_OUT_CALLING_ID = 83;
    public static final int AN_LOST_CALL_NOT_CONNECTED_ID = 84;
    public static final int AN_NOTIFICATION_CALLBACK_SENT = 85;
    public static final int AN_NOTIFICATION_CALLBACK_OPENED = 86;
    public static final int AN_NOTIFICATION_HOME_VISIT_SENT = 87;
    public static final int AN_NOTIFICATION_HOME_VISIT_OPENED = 88;
    public static final int AN_NOTIFICATION_DEALERVISIT_SENT = 89;
    public static final int AN_NOTIFICATION_DEALERVISIT_OPENED = 90;
    public static final int AN_NOTIFICATION_TD_SENT = 91;
    public static final int AN_NOTIFICATION_TD_OPENED = 92;
    public static final int AN_NOTIFICATION_NEW_LEAD_CRATED_IN_WEB_SENT = 93;
    public static final int AN_NOTIFICATION_NEW_LEAD_CRATED_IN_WEB_OPENED = 94;

    public static final int AN_HOME_CREATELEAD = 45;
    public static final int AN_SENDBROCHURE = 43;
    public static final int AN_PQ_CLICK = 44;
    public static final int AN_LD_UPDATE_COMPLETED = 49;
    public static final int AN_LD_UPDATE_ABORTED = 50;
    public static final int AN_PQ_STARTED = 51;
    public static final int AN_PQ_COMPLETED = 52;
    public static final int AN_PF_STARTED = 53;
    public static final int AN_PF_COMPLETED = 54;
    public static final int AN_ND_RETAIL = 42;
    public static final int AN_ND_LOST = 41;
    public static final int AN_CD_COMPARE = 40;
    public static final int AN_CD_SPECS = 39;
    /**
     * Each INT_ constant is named after its own value, so INT_THIRTYEIGHT is 38. Its purpose comes
     * from the code that reads it, not from the name.
     */
    public static final int INT_THIRTYEIGHT = 38;
    public static final int INT_THIRTYSEVEN = 37;
    public static final int INT_THIRTYSIX = 36;
    public static final int INT_THIRTYFIVE = 35;
    public static final int INT_THIRTYFOUR = 34;
    public static final int INT_THIRTYTHREE = 33;
    public static final int INT_THIRTYTWO = 32;
    public static final int INT_THIRTYONE = 31;
    public static final int INT_THIRTY = 30;
    public static final int INT_TWENTYNINE = 29;
    public static final int AN_LD_CALL_GT_30 = 97;
    public static final int INT_TWENTYEIGHT = 28;
    public static final int AN_LD_CALL_DONE_OR_LT_30 = 97;
    public static final int INT_TWENTYSEVEN = 27;
    /**
     * This field is not final, so it starts at 0 and holds whatever was last assigned anywhere in
     * the process. Read it only after it has been set.
     */
    public static int FALLOWUP_STATUS;
    public static final int INT_TWENTYSIX = 26;
    public static final int INT_TWENTYFIVE = 25;
    public static final int INT_TWENTYFOUR = 24;
    public static final int INT_TWENTYTHREE = 23;
    public static final int INT_TWENTYTWO = 22;
    public static final int INT_TWENTYONE = 21;
    public static final int INT_TWENTY = 20;
    public static final int INT_NINTEEN = 19;
    public static final int INT_EIGHTEEN = 18;
    public static final int INT_SEVENTEEN = 17;
    public static final int INT_SIXTEEN = 16;
    /**
     * Like FALLOWUP_STATUS, this is shared mutable state that stays 0 until assigned. No status
     * code in this class is 0, so reading 0 here means nothing has been assigned yet.
     */
    public static int CURRENT_STATUS;
    /**
     * It is defined through INT_TWENTYEIGHT rather than a literal, so it is 28 and follows that
     * constant if it changes.
     */
    public static final int INT_TLID = INT_TWENTYEIGHT;
    public static final int INT_FIFTEEN = 15;
    public static final int INT_FOURTEEN = 14;
    public static final int INT_THIRTEEN = 13;
    public static final int INT_TWELVE = 12;
    public static final int INT_ELEVEN = 11;
    public static final int INT_TEN = 10;
    public static final int INT_NINE = 9;
    public static final int INT_EIGHT = 8;
    public static final int INT_SEVEN = 7;
    public static final int INT_SIX = 6;
    public static final int INT_FIVE = 5;
    public static final int INT_FOUR = 4;
    public static final int INT_THREE = 3;
    public static final int INT_TWO = 2;
    public static final int INT_ONE = 1;

    public static final int ALL_PROJECTIONS = 400;
    public static final int VIEW_ALL_PROJECTIONs = 200;
    public static final String VIEW_MORE = "View More";
    /**
     * The text follows the yyyy-MM-dd pattern of REQUIRED_DATE_FORMAT, so that formatter can parse
     * it back into a Date.
     */
    public static final String DEFAULT_DATE = "2100-01-01";
    /**
     * This holds the same text as SHARED_PREF_ROLE_ID, so both constants address one stored value.
     */
    public static final String ROLE_ID = "roleId";
    public static final String USER_LOGIN_STATUS = "loginStatus";
    /**
     * This holds the same text as USERID, so either constant reads and writes the same key.
     * Changing one string without the other would split that value into two keys.
     */
    public static final String USER_ID = "userId";
    public static final String GCM_ID = "gcm_id";
    public static final String SMS_SERVICE_CUSTOMER_NAME = "customerName";
    public static final String SMS_SERVICE_VEHICLE_NAME = "vehicleName";
    public static final String SMS_SERVICE_DSE_NAME = "dseName";
    public static final String SMS_SERVICE_DEALERSHIP_NAME = "dealershipName";

    //Status for New Lead
    public static final int NEW_LEAD = 222;

    //**Fallow Up
    public static final int CALLBACK = 15;
    /**
     * Codes from different groups in this class can share a number; for example, CALLBACK and
     * INT_FIFTEEN are both 15. Compare a status only against codes from its own group.
     */
    public static final int GENERAL_FEEDBACK = 13;
    public static final int RETAIL = 10;
    public static final int HOME_VISIT = 104;
    public static final int HOME_VISIT_COMPLETE = 106;
    public static final int DEALERSHIP_VISIT = 105;
    public static final int DEALERSHIP_VISIT_COMPLETE = 108;
    public static final int BOOKING_REQUEST = 17;
    public static final int REQUEST = 8;
    public static final int BOOKED = 8;
    public static final int LOST_PURCHASE = 37;
    public static final int LOST_NOT_PURCHASE = 38;
    public static final int TEST_DRIVE_COMPLETED = 6;
    public static final int LOST_OTHERS = 73;
    public static final int PQ_SENT = 2;
    public static final int CALL_DURATION = 129;
    public static final int PQ_SENT_BY_APP = 144;
    public static final int PQ_REQUESTED = 1;

    public static final int CALL_FOR_VERIFICATION = 28;

    public static final int PROFORMA_PENDING = 122;
    public static final int PROFORMA_REJECT = 123;
    public static final int PROFORMA_APPROVED = 124;
    public static final int PROFORMA_SENT = 126;
    public static final int PROFORMA_INVOICE = 333;

    public static final int VIN_REQUEST_STATUS = 120;
    public static final int VIN_ALLOT_STATUS = 121;
    public static final int VIN_ATTACH_STATUS = 8;

    /**
     * The test-drive codes are not contiguous: 4 and 5 here, 6 for TEST_DRIVE_COMPLETED above,
     * then 115 to 117. A range check such as status >= 4 && status <= 6 would miss the later
     * three.
     */
    public static final int TEST_DRIVE_REQUESTED = 4;
    public static final int TEST_DRIVE_SCHEDULED = 5;
    public static final int TEST_DRIVE_CANCELLED = 115;
    public static final int TEST_DRIVE_I_AM_ON_MY_WAY = 116;
    public static final int TEST_DRIVE_STARTED = 117;


    public static final int BOOKING_ATTRIBUTION = 76;
    public static final int RETAIL_ATTRIBUTION = 77;
    public static final int LOST_TO_CODEALER = 92;

    public static final int LOST_BY_TENURE = 114;
    public static final int BOOKING_CANCELLED = 84;
    public static final int LOST_NOT_CONNECTED = 118;
    public static final String LOST_LOV = "lost_Lovs";

    public static final int NCD = 100;
    public static final int DCB_HOT_LEAD = 98;

    public static final int LEAD_CALLED_ALTERNATE_NUMBER = 95;
    public static final int LEAD_STICKY_NOTES = 96;
    public static final int LEAD_WHATSAPP = 97;


    public static final String SRP_CALL_CONFIGURATION = "srp_call_configuration";
    public static final String SMS_FEATURE_ENABLED = "smsFeatureEnabled";

    public static final String HYPHEN = "-";

    /**
     * This field is neither final nor initialised, so it is null until assigned. Callers must
     * check for null before calling a method on it.
     */
    public static String CanGenerateDetailedProforma;

    /**
     * These three strings start as empty text and keep it until something assigns them. Every part
     * of the process sees the same value.
     */
    public static String MAIN_STATUS_STR = "";
    public static String FALLOWUP_STATUS_STR = "";
    public static String CURRENT_STATUS_STR = "";


    /**
     * This holds the same pattern as REQUIRED_DATETIME_FORMAT, so a separate formatter built from
     * it, such as one per thread, produces matching text. Edit both together.
     */
    public static final String REQUIRED_DATETIME_FORMAT_STR = "yyyy-MM-dd HH:mm:ss";

    /**
     * SimpleDateFormat instances are not thread-safe, so use these shared formatters from one
     * thread at a time. The locale is captured when the class loads: EEE and MMM produce names in
     * that locale, and a later change of the device locale does not reach them. The REQUIRED_
     * formats use Locale.US instead: their text goes to the server and the database, so its digits
     * must stay ASCII whatever the device language.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE dd MMM",
            Locale.getDefault());

    /**
     * It differs from DATE_FORMAT only by the comma after the weekday name.
     */
    public static final SimpleDateFormat DATE_FORMAT_2 = new SimpleDateFormat("EEE, dd MMM",
            Locale.getDefault());
    /**
     * The pattern has no year, so text parsed with it yields a Date in the epoch year rather than
     * the current one.
     */
    public static final SimpleDateFormat DATE_FORMAT_3 = new SimpleDateFormat("dd MMM",
            Locale.getDefault());
    /**
     * Gives the weekday and the day of the month, with no month.
     */
    public static final SimpleDateFormat DATE_FORMAT_4 = new SimpleDateFormat("EEE, dd",
            Locale.getDefault());

    /**
     * hh is the 12-hour clock and aa the AM/PM marker. For example, 13:05 formats as 01:05
     * followed by the locale's PM text.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("hh:mm aa",
            Locale.getDefault());

    /**
     * Combines the patterns of DATE_FORMAT_2 and TIME_FORMAT in one formatter.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT_2 = new SimpleDateFormat
            ("EEE, dd MMM hh:mm aa", Locale.getDefault());

    /**
     * SimpleDateFormat is lenient by default, so parsing a day such as 32 rolls over into the next
     * month instead of throwing a ParseException.
     */
    public static final SimpleDateFormat REQUIRED_DATE_FORMAT = new SimpleDateFormat
            ("yyyy-MM-dd", Locale.US);

    /**
     * HH is the 24-hour clock, so 13:05:00 stays 13:05:00 here, unlike TIME_FORMAT.
     */
    public static final SimpleDateFormat REQUIRED_TIME_FORMAT = new SimpleDateFormat
            ("HH:mm:ss", Locale.US);

    /**
     * Joins the REQUIRED_DATE_FORMAT and REQUIRED_TIME_FORMAT patterns with a single space.
     */
    public static final SimpleDateFormat REQUIRED_DATETIME_FORMAT = new SimpleDateFormat
            ("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static final String DEVICE_ID = "device_id";

    /**
     * Unlike the neighbouring keys this field is not final, so it can be reassigned at run time
     * and every reader then sees the new text. MODEL_IMAGE_URL below behaves the same way.
     */
    public static String MODEL_LINK = "model_link";

    public static final String LUD_ANALYTICS ="lud_analytics";
    public static final String LAST_UPDATED_DATE = "last_updated_date";
    public static String MODEL_IMAGE_URL = "ModelImageUrl";

    /**
     * This runs once, when the class loads. Html.fromHtml parses the markup, and toString keeps
     * only the text and drops the superscript styling, leaving a plain asterisk. Because the field
     * is not final, it can still be replaced later.
     */
    public static String ASTERISK_SUFFIX =  Html.fromHtml("<sup>*</sup>").toString();

    public static final String CHANNELID = "channelId";

    public static final String MANUAL = "Manual";

    public static final String  AUTO = "Auto";

    public static final String CITY_NAME = "city";
    public static final String CITY_LINK_REWRITE = "city_link_rewrite";

    public static final String EMAIL_ID = "emailId";

    public static final String USER_NAME  = "userName";
    public static final String USER_CONTACTNO = "user_contact";

    public static final String DEALER_USER_NAME = "DealerUserName";

    public static final String ATTEMPTED = "Attempted";

    /**
     * The text contains an apostrophe, so any SQL that uses it must pass it as a bound argument.
     * Placed inside a quoted literal, it would end the literal early.
     */
    public static final String ATTEMPTED_DONT_TALKED = "Attempted don't talk";

    public static final String LEAD_ROW_ID = "leadRowId";



    public static final String CARDEKHO_DEALERID = "CardekhoDealerId";

    public static final String SHARED_PREF_BRAND_IMAGE = "brandImage";
    public static final String SHARED_PREF_VARIANT = "variant";
    public static final String SHARED_PREF_MODEL_NAME = "modelName";
    public static final String SHARED_PREF_ROLE_ID = "roleId";
    public static final String SHARED_PREF_LEAD_DOMAIN = "leaddomain";

    public static final String SPR_CAN_USER_SEEOTHE_RDEALER_LEAD = "canUserSeeOtherDealerLead";

    public static final String SPR_AUTHORIZATION_CALL = "srp_authorization";

    public static final String SHARED_PREF_APP_TOUR = "";
    public static final String SHARED_PREF_LOANAMOUNTSTR = "";
    public static final String SHARED_PREF_LOANAMOUNT_STR = "";
    public static final String SHARED_PREF_LOAN_PERIOD = "";
    public static final String SHARED_PREF_INTEREST_RATE = "interestRate";
    public static final String SHARED_PREF_BRAND_NAME = "brandName";
    public static final String SHARED_PREF_BRAND_LINK_REWRITE = "brandLinkRewrite";
    public static final String SPR_VIRTUAL_NUMBER = "srp_virtual_number";

    /**
     * This holds the text false, not a boolean, so compare it with equals. Any assignment changes
     * it for the whole process.
     */
    public static String IS_NEW = "false";

    /**
     * This flag is process-wide, and it is false again after the process restarts, whatever it
     * held before.
     */
    public static boolean isDSENotifAlarmSet = false;


    /**
     * PENDING_SMS_ALARM and SMS_COUNTER_ALARM have different values, 1992 and 1991. Give any new
     * id a value distinct from both, because equal ids cannot be told apart.
     */
    public static final int PENDING_SMS_ALARM = 1992;
    public static final String LAST_SMS_SENT_TIMESTAMP_MILLIS = "lastSmsSentTimestampMillis";
    public static final String DAILY_SMS_COUNT = "smsCount";
    public static final String LAST_SMS_COUNTER_CLEAR = "lastSmsCounterClear";
    public static final int SMS_COUNTER_ALARM = 1991;
    public static final int DAILY_SMS_LIMIT = 5;

    public static final String PASS = "pass";

    public static final String NOTIFICATION_ID = "notificationId";
    public static final String USERID = "userId";
    public static final String PARENT_USER_ID = "parentUserId";
    public static final String IS_MASK_MOBILE = "iaMaskedMobile";

    public static final String USER = "user";
    public static final String IS_LoggedOut = "is_logout";
    public static final String IS_REGISTERED = "IsRegistered";
    public static final String ISGCMREGISTERED = "isgcmregistered";
    public static final String APP_PREF = "LMS_Pref";

    public static final String isTaxEstimated = "isTaxEstimated";
    public static final String isOnRoadPrice = "isOnRoadPrice";

    public static final String IS_DSE_HOME_ACTIVITY = "Is_Dse_Home_Activity";

    public static final String NOTIFICATION_MESSAGE = "notificationMessage";

    public static final String TOTAL_LEAD_COUNT_ACT_INACT = "totalLeadCountActInAct";
    public static final String OPEN_BOOKING = "openBooking";
    public static final String BOOKING_CTA = "booking_cta";
    public static final String IS_ALARM_SERVICE_STARTED = "isAlarmStarted";
    public static final String IS_DUPLICATE_REMOVAL_REQUIRED = "isDuplicateRemovalRequired";
    public static final String IS_ENABLE_TLVIEW = "isEnableTLView";
    public static final String IS_ENABLE_SPOCVIEW = "isEnableSpocView";
    public static final String LMSID = "lmsid";
    public static final String DELEARSHIP_MAILD = "delearship_maild";
    public static final String DEALER_MOBILENO = "dealer_mobileNo";
    public static final String futureDaysFlag = "1";
    /**
     * The action text starts with the app's package name, which keeps it separate from action
     * strings used by other apps.
     */
    public static final String LEAD_ADDED_RECEIVER = "com.galtenex.lmsapp.leadAdded";

    public static final String IS_VIN_INVENTORY_MODEACTIVE = "IsVinInventoryModeActive";

    public static final String USER_BRAND_LIST = "brandList";
    public static final String DEALER_USERIDS = "dealerUserIds";
    public static final String DEALER_NAME = "DealerName";
    public static final String STATUS = "status";
    public static final String TITLE = "title";
    public static final String CHANNEL_ID = "lms_media_playback_channel";
    public static final String APP_CODE = "appCode";
    public static final String VERSION_CODE = "versionCode";
    public static final int CONNECTION_TIMEOUT = 50000;
    public static final String GCMPROJECT_ID = "YOUR_GCM_PROJECT_ID";

    public static final String FCM_TOKEN = "fcm_token";

    public static final String PASSWORD = "password";
    public static final String LEAD_SYNC_EVENT = "lead-sync-event";
    public static final String WEBLEADS = "webleads";

    /**
     * rqType, rqApi, listSize, rq7 and futureDaysFlag hold numbers as Strings. Code that needs a
     * number must parse them; for example, Integer.parseInt(listSize) gives 10.
     */
    public static final String rqType = "4";

    public static final String IS_CALLER_DIALOG_VISIBLE = "callerDialogVisible";

    public static final String rqApi = "1";
    public static final String TOTAL_LEADS = "totalLeads";

    public static final String listSize = "10";

    public static final String rq7 = "0";

    public static final String  IS_DEALER_SPOK = "isDealerSpok";
    public static final String  IS_DEALER_TDENABLE = "isDealerTDEnable";

    /**
     * The field is final and false, so any branch gated on it is fixed at build time. Turning
     * logging on means setting it to true and rebuilding.
     */
    public static final boolean logMessageOnOrOff = false;

}
