package com.galtenex.lmsapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import java.util.ArrayList;

/**
 * This is the single entry point to the app's local SQLite database. It holds the table and column
 * names shared by all lead, history, notification, inventory and exchange-car data.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * DATABASE_NAME is the on-device file name. Renaming it makes the helper open a fresh, empty
	 * file and leaves the old data unread.
	 */
	public static final String DATABASE_NAME = "DealerMart_DB", DATABASE_NAME_COPY_ZIP = "DM_DB";
	/**
	 * SQLiteOpenHelper compares this against the version stored in the file. A higher value runs
	 * onUpgrade on devices with an older file. A lower value makes the default onDowngrade throw,
	 * so the database cannot be opened.
	 */
	private static final int DATABASE_VERSION = 37;


	/**
	 * This is static, so it is shared by all handlers and replaced on each getInstance call.
	 */
	private static Context mContext;

	/**
	 * Table names are stored in the file. Existing names such as "TDINVNETORYTable" must be kept
	 * exactly as written, or queries miss the tables already created.
	 */
	private static final String TABLE_LEADS = "leadsTable";
	private static final String TABLE_REVIEW_LEADS = "reviewleadsTable";
	private static final String TABLE_CUSTOMER = "customerTable";
	private static final String TABLE_LEAD_HISTORY = "leadHistory";
	private static final String TABLE_LEAD_NOTIFICATIONS = "leadnotifications";
	private static final String TABLE_COLORS = "colorsTable";
	private static final String TABLE_LEAD_INSERT_FEATURE_COUNT = "leadinsertfeaturecount";
	private static final String TABLE_LEAD_UPDATE_FEATURE_COUNT = "leadupdatefeaturecount";
	private static final String TABLE_LEAD_STATUS_UPDATE = "leadStatusUpdate";
	private static final String TABLE_LEAD_ANALYTICS = "leadAnalyticsTable";
	/**
	 * These two table names are public, so code outside this class can query them by name.
	 */
	public static final String TABLE_VIN_PINLEADS = "vinleadsTable";
	public static final String TABLE_PROFORMA = "proformaTable";
	private static final String TABLE_LEAD_CROSS_BRAND = "leadcrossbrand";
	private static final String TABLE_TD_INVENTORY = "TDINVNETORYTable";
	private static final String TABLE_EXCHANGE_CAR_DETAIL = "ExchangeCarDetailTable";
	private static final String TABLE_LEAD_DSE = "DSEsTable";

	/**
	 * These strings are the stored column names, and the constant names do not always match them;
	 * for example KEY_FALLOW_UP is "subStatus" and KEY_HOT_SCORE is "hot_desc". Changing a string
	 * without raising DATABASE_VERSION makes queries ask for a column that existing files lack.
	 */
	private static final String KEY_ID = "id", KEY_ID1 = "id1",
	        KEY_CURRENT_STATUS = "current_status", KEY_LEAD_ID = "leadId",
	        KEY_STATUS = "Status", KEY_CREATED_AT = "created_at", KEY_FALLOW_UP = "subStatus", KEY_SALES_OFFICER_NAME = "salesOfficerName",
	        KEY_TEST_DRIVE_ADDRESS = "testDriveAddress", KEY_NAME = "name", KEY_FEATURE_UPDATE_TIME_DAY = "day", KEY_FEATUTE_UPDATE_TIME = "featureUpdateTime",
	        KEY_CONTACT_NUMBER = "contact", KEY_ALTERNATE_NUMBER = "alternateNumber", KEY_FAVOURITE = "favourite",
	        KEY_EMAILID = "emailId", KEY_CITY = "city", KEY_PIN = "pin", KEY_BRAND = "brandName",
	        KEY_MODEL_LINK_REWRITE = "modelLinkRewrite", KEY_BRAND_LINK_REWRITE = "brandLinkRewrite",
	        KEY_CARMODEL_INTERESTED = "carModel", KEY_LEAD_FROM = "leadFrom", KEY_LEAD_STATUS_FOLLOWUPORDER = "leadStatusFollowuporder",
	        KEY_SALES_OFFICER_ID = "salesOfficerId", KEY_DSE_PARENT_ID = "dseParentId", KEY_DSE_PARENT_NAME = "dseParentName", KEY_SALES_OFFICER_MOBILENO = "salesOfficerMobileNo",
	        KEY_DSE_IS_DSE_OR_TL = "isDseOrTL", KEY_NOOF_ATTEMPTS = "noofattemptsmade",
	        KEY_CALL_STATUS = "callStatus", KEY_ADDRESS = "address", KEY_REMARK = "remark", KEY_SUCCESSFULL_CALL_COUNT = "successfullcallcount", KEY_UNSUCCESSFULL_CALL_COUNT = "unsuccessfullcallcount",
	        KEY_BUYING_DAYS = "buyingDays", KEY_LEAD_DOMAIN = "leaddomain", KEY_UPDATED_STATUS = "updatedstatus",
	        KEY_CALL_DURATION_SUCCESS = "callduration_success",
	        KEY_RETAILED_DATE = "retailedDate", KEY_CALL_DURATION = "callDuration", KEY_LAST_SCHEDULED_DATE = "last_scheduled_date",
	        KEY_WEB_ID = "webid", KEY_NEXT_SCHEDULED_DATE = "nextScheduledDate", KEY_INTERESTED_IN_BUYING_CAR = "isInterestedInBuyingCar",
	        KEY_LEAD_STATUS_ID = "leadStatusID", KEY_BOOKING_NAME = "bookingName", KEY_BOOKING_IN_NAMEOF = "bookingInNameOf", KEY_BOOKING_DATE = "bookingDate",
	        KEY_BOOKING_RECEIPT_NUMBER = "bookingReceiptNumber", KEY_EXCHANGE_CAR_BRAND = "exchangeCarBrand",
	        KEY_EXCHANGE_CAR_BRAND_LINK_REWRITE = "exchangeCarBrandLinkRewrite", KEY_TD_SCHLDATE = "tdSchldDate",
	        KEY_EXCHANGE_CAR_KMS = "exchangeCarKms", KEY_EXCHANGE_CAR_MODEL_LINK_REWRITE = "exchangeCarModelLinkRewrite",
	        KEY_EXCHANGE_CAR_YEAR = "exchangeCarYear",
	        KEY_EXCHANGE_CAR_MODEL = "exchangeCarModel", KEY_TD_SLOTTIME = "tdSlotTime", KEY_EXPECTED_DELIVERY_DATE = "expectedDeliveryDate",
	        KEY_CAR_VARIANT = "carVariant",
	        KEY_MAIN_STATUS_FOR_ORDER = "mainStatusForOrder", KEY_CAR_BOOKED = "carBooked", KEY_LEAD_STATUS_NAME = "leadStatusName",
	        KEY_LMS_KEY = "lms_key", KEY_LEAD_ID_FOR_H = "lead_id_h",
	        KEY_LEAD_ID_FOR_C = "lead_id_c", KEY_DSE_IS_ACTIVE = "isActive", KEY_TD_SUBSTATUS = "tdSubStatus",
	        KEY_SELECTED_VARIANT = "selectedvariant", KEY_IS_ACTIVITY_OR_STATUS = "isActivityOrStatus",
	        KEY_HOT_SCORE = "hot_desc", KEY_LOST_BRAND = "lost_brand", KEY_LOST_MODEL = "lost_model",
	        KEY_DSE_MOBILE = "mobile", KEY_DSE_NAME = "dseName", KEY_DSE_ID = "dseId", KEY_LAST_ACTIVITY_ON = "lastActivityOn",
	        KEY_LOCATION_LATITUDE = "locationLatitude", KEY_LOCATION_LONGITUDE = "locationLongitude",
	        KEY_LOST_REASON = "lost_reason", KEY_LEAD_NOTIFICATION_MESSAGE = "lead_notify_message",
	        KEY_LEAD_NOTIFICATION_DATE = "lead_notify_date", KEY_LEAD_NOTIFICATION_STATUS_TYPE = "lead_notify_status_type",
	        KEY_FOLLOWUP_STATUS = "followup_status", KEY_LEAD_ID_NOTIFICATION = "lead_id_notification", KEY_FEATURE_TYPE = "featureType",
	        KEY_FEATURE_COUNT = "featureCount", KEY_LEAD_REQUEST_ID = "leadRequestId", KEY_IS_PERSONAL_DETAILS_UPDATE = "isPersonalLeadDetailsUpdate",
	        KEY_LEAD_NOTIFICATION_TIME_HOUR = "lead_notity_time_hour", KEY_LEAD_NOTIFICATION_MESSAGE_STATUS = "lead_notify_message_status",
	        KEY_LEAD_NOTIFICATION_DATE_MONTH_YEAR = "lead_notification_date_month_year", KEY_RECEIVING_AMOUNT = "receivingAmount",
	        KEY_LEAD_NOTIFICATION_TIME_MINUTE = "lead_notity_time_minute", KEY_LEAD_YES_NO = "leadStatusYesNo",
	        KEY_CUSTOMER_FAVOURITES = "customer_favourite", KEY_HOT = "hot", KEY_NEW = "new",
	        KEY_IS_HOMEVISIT_DONE = "isHomeVisitDone",
	        KEY_PROFORMA_APPROVAL_STATUS = "proformaApprovalStatus", KEY_VIN_ALLOT_STATUS = "vinApprovalStatus";
	private static final String KEY_TD_INVNID = "tdInvnID", KEY_TD_INVENTORY_VARIANT = "tdInventoryVariant", KEY_TD_INVENTORY_UNAVL_END_DATE = "tdInventoryUnAvlEndDate",
	        KEY_TD_INVENTORY_UNAVL_START_DATE = "tdInventoryUnAvlStartDate", KEY_TD_INVENTORY_REGNO = "tdInventoryRegNo", KEY_TD_INVENTORY_DAY4_LEADS = "tdInventoryDay4LeadIds",
	        KEY_TD_INVENTORY_DAY4 = "tdInventoryDay4", KEY_TD_INVENTORY_DAY3_LEADS = "tdInventoryDay3LeadIds", KEY_TD_INVENTORY_DAY3 = "tdInventoryDay3",
	        KEY_TD_INVENTORY_DAY2_LEADS = "tdInventoryDay2LeadIds", KEY_TD_INVENTORY_DAY2 = "tdInventoryDay2",
	        KEY_TD_INVENTORY_DAY1_LEADS = "tdInventoryDay1LeadIds", KEY_TD_INVENTORY_LUD = "tdInventoryLud", KEY_TD_INVENTORY_OBD = "tdInventoryObd",
	        KEY_TD_INVENTORY_DAY1 = "tdInventoryDay1", KEY_TD_INVENTORY_LOC = "tdInventoryLoc", KEY_TD_INVENTORY_LONG = "tdInventoryLong",
	        KEY_TD_INVENTORY_LAT = "tdInventoryLat", KEY_TD_INVENTORY_ID = "tdInventoryID", KEY_TD_INVENTORY_MODEL = "tdInventoryModel",
	        KEY_TD_INVENTORY_COMMENTS = "tdInventoryComments", KEY_LEAD_SUBSTATUS_ID = "leadSubStatusID",
	        KEY_LEAD_SOURCE = "leadsource";
	private static final String KEY_LEAD_HISTORY_COMMENT_CATEGORY = "leadCommentCategory";
	private static final String KEY_EXCHANGE_CAR_CITY = "exchangeCarCity";
	private static final String KEY_EXCHANGE_CAR_ID = "exchangeCarID";
	private static final String KEY_LEAD_HISTORY_STATUS_UPDATED_DATE = "status_updated_date";
	private static final String KEY_LEAD_HISTORY_STATUS_CREATED_DATE = "status_created_date";

	public static final String KEY_SMS_SENT = "smsSent";
	public static final String KEY_SMS_SCHEDULED = "smsScheduled";
	public static final String KEY_LEAD_CURRENT_STATUS = "lead_current_Status";

	private static final String KEY_LEAD_HISTORY_IS_LEAD_FROM = "isLeadFrom";
	private static final String KEY_EXCHANGE_CAR_LMS_KEY = "exchangeCarLmsKey";
	private static final String KEY_IS_FALLOWUP_COMPLETED = "isFallowUpCompleted";
	private static final String KEY_EXCHANGE_CAR_LEAD_ID = "exchangeCarLeadID";
	private static final String KEY_IS_APPLEAD = "isAppLead";
	private static final String KEY_IS_UPDATE = "isUpdate";
	private static final String KEY_ID_DEALER = "dealerId";

	private static final String KEY_LEAD_HISTORY_LMSKEY = "lmsKey_h";


	private static final String KEY_LEAD_HISTORY_STATUS = "lead_status";
	private static final String KEY_LEAD_HISTORY_SUB_STATUS = "leadSubStatus";
	private static final String KEY_LEAD_HISTORY_COMMENTS = "leadComments";
	private static final String KEY_LEAD_HISTORY_REQUESTED_ID = "requested_id";

	private static final String KEY_LEAD_HISTORY_UPDATEDSTATUS_FOR_COMPLETE = "updatedStatusForComplete";
	private static final String KEY_PREVIOUS_STATUS_FOR_COMPLETE = "previousStatusForComplete";
	private static final String KEY_LEAD_HISTORY_SCHEDULED_DATE = "scheduledDate_h";
	private static final String KEY_LEAD_HISTORY_TYPE_OF_EVENT = "typeOfEvent_h";
	private static final String KEY_LEAD_HISTORY_UPDATED_STATUS = "lead_updated_status";
	private static final String KEY_LEAD_HISTORY_TYPE_OF_CALL = "typeOfCall_h";
	private static final String KEY_LEAD_HISTORY_UPDATEDBY = "leadUpdateBy";
	private static final String KEY_LEAD_HISTORY_ISUPDATED = "isUpdated_h";
	private static final String KEY_IS_ALIVE = "isAlive";

	public static final String KEY_EXCHANGE_CAR_MODEL_OWENRSHIP = "ownership";
	public static final String KEY_EXCHANGE_CAR_MODEL_VARIANT_NAME = "model_variant_name";
	public static final String KEY_EXCHANGE_CAR_MODEL_VARINAT_ID = "model_variant_id";
	public static final String KEY_EXCHANGE_CAR_MANU_YEAR = "manufacture_year";
	public static final String KEY_EXCHANGE_CAR_MANU_MODEL_ID = "manufacture_model_id";
	public static final String KEY_EXCHANGE_CAR_MANU_ID = "manufacture_id";
	public static final String KEY_EXCHANGE_CAR_REF_ID = "ref_code";
	public static final String KEY_EXCHANGE_CITY_ID = "city_id";

	public static final String KEY_HEXA_COLORCODE = "hexaColorCode";
	public static final String KEY_VIN_COLORCODE = "ColourCode";
	public static final String KEY_VIN_COLOR = "Color";
	/**
	 * This has the same string as KEY_BOOKSTATUS, so both keys address one column. SQLite column
	 * names ignore case, so KEY_UPDATED_STATUS ("updatedstatus") also names that column in any
	 * table using both.
	 */
	public static final String KEY_VIN_BOOKSTATUS = "updatedStatus";
	public static final String KEY_VINPIN_NUMBER = "vinpinnumber";
	public static final String KEY_PROFORMA_DETAILS = "proformadetails";
	public static final String KEY_BOOKING_AMMOUNT = "bookingammount";
	public static final String KEY_BOOKSTATUS = "updatedStatus";

	public static final String KEY_DSE_ALLOCATION_TIME = "dseLeadAllocationTime";

	private static DatabaseHandler instance;

	/**
	 * One instance is shared through getInstance, so every caller of it sees and mutates this same
	 * list.
	 */
	private final ArrayList<LeadHistoryModel> history_list = new ArrayList<LeadHistoryModel>();

	/**
	 * Calling this directly gives a separate helper on the same file, distinct from the one
	 * getInstance returns.
	 */
	public DatabaseHandler(Context mContext) {
		super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Remembers the latest context and lazily creates the shared handler.
	public static synchronized DatabaseHandler getInstance(Context mContext) {
		// This overwrites the stored context on every call, even after the handler exists.
		// mContext ends up holding the most recent caller's context, while the helper keeps the
		// one passed when it was first built.
		DatabaseHandler.mContext = mContext;
		// The method is synchronized, so concurrent first calls still create only one handler.
		if (instance == null) {
			instance = new DatabaseHandler(mContext);
		}
		return instance;
	}
}
