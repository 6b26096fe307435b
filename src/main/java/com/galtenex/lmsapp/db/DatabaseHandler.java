package com.galtenex.lmsapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import java.util.ArrayList;
import android.database.sqlite.SQLiteDatabase;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;
import java.util.List;
import android.database.DatabaseUtils;
import com.galtenex.lmsapp.model.SearchCategory;
import com.galtenex.lmsapp.model.SearchOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import com.galtenex.lmsapp.model.CustomerListModel;
import com.galtenex.lmsapp.model.LeadListModelforNotification;
import com.galtenex.lmsapp.model.AnalyticsModel;
import com.galtenex.lmsapp.model.AnalyticsModelCall;
import com.galtenex.lmsapp.model.EditLeadDetailsUpdateModel;
import com.galtenex.lmsapp.model.CallerInfo;
import com.galtenex.lmsapp.model.LeadCrossBrandModel;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.TestDriveInventoryItemModel;
import com.galtenex.lmsapp.model.TDScheduleSlotDataModel;
import com.galtenex.lmsapp.model.ColorCodeModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.model.Lead;
import com.galtenex.lmsapp.model.ScheduleCard;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCarDetailModel;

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

	// Creating Tables
	@Override
    public void onCreate(SQLiteDatabase db) {

        /**
         * InComing lead table
         */
        String Tables = "CREATE TABLE leadsTable(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " contact TEXT ,name"+ " TEXT" +
                "," +
                "leadRequestId" +
                " TEXT,"+
                "carModel"+ " TEXT" +
                "," +
                "carVariant"+ " TEXT" +
                "," +
                "remark"+ " TEXT" +
                "," +
                "Status"+ " INTEGER" +
                "," +
                "isInterestedInBuyingCar"+ " TEXT" +
                "," +
                "buyingDays"+ " TEXT" +
                "," +
                "subStatus"+ " INTEGER" +
                "," +
                "pin"+ " TEXT" +
                "," +
                "city"+ " TEXT" +
                "," +
                "address "+ "TEXT" +
                " ," +
                "favourite"+ " TEXT" +
                " ," +
                "hot"+ " TEXT" +
                " ," +
                "new"+ " TEXT" +
                " ," +
                "testDriveAddress"+ " TEXT" +
                " ," +
                "bookingInNameOf"+ " TEXT" +
                " ," +
                "carBooked"+ " TEXT" +
                " ," +
                "bookingDate"+ " TEXT" +
                " ," +
                "retailedDate"+ " TEXT" +
                " ," +
                "nextScheduledDate"+ " TEXT" +
                " ," +
                "lastActivityOn"+ " DATETIME" +
                " ," +
                "leadFrom"+ " INT" +
                " ," +
                "created_at"+ " DATETIME" +
                " ," +
                "lms_key"+ " INTEGER" +
                " ," +
                "bookingName"+ " TEXT" +
                " ," +
                "comment"+ " TEXT" +
                " ," +
                "isHomeVisitDone"+ " TEXT" +
                ", " +
                "isUpdate"+ " TEXT" +
                " ," +
                "isPersonalLeadDetailsUpdate"+ " TEXT" +
                " ," +
                "isAlive"+ " INTEGER" + " DEFAULT 0" +
                " ," +
                "last_scheduled_date"+ " TEXT" +
                " ," +
                "lost_brand"+ " TEXT" +
                " ," +
                "lost_model"+ " TEXT" +
                " ," +
                "lost_reason"+ " TEXT" +
                " ," +
                "emailId"+ " TEXT DEFAULT 0" +
                " , " +
                "isAppLead" + " TEXT" +
                " ," +
                "mainStatusForOrder" + " INTEGER" +
                ", " +
                "selectedvariant" + " TEXT" +
                ", " +
                "previousStatusForComplete" + " INTEGER" +
                ", " +
                "isFallowUpCompleted" + " INTEGER" +
                ", " +
                "brandName " + "TEXT" +
                ", " +
                "salesOfficerId" + " INTEGER" + " DEFAULT 0" +
                ", " +
                "salesOfficerName" + " TEXT" +
                ", " +
                "salesOfficerMobileNo" + " TEXT" +
                ", " +
                "leadsource" + " TEXT" +
                ", " +
                "leaddomain" + " TEXT" +

                ", " +
                "brandLinkRewrite" +" TEXT" +
                ", " +
                "modelLinkRewrite" +" TEXT" +
                ", " +
                "tdSubStatus" +" TEXT" +
                ", " +
                "tdSchldDate" +" TEXT" +
                ", " +
                "tdSlotTime" +" TEXT" +
                ", " +
                "alternateNumber" +" TEXT" +
                ", " +
                "locationLatitude" +" TEXT" +
                ", " +
                "locationLongitude" +" TEXT" +
                ", " +
                "tdInventoryID" +" TEXT" +
                " ," +
                "receivingAmount" + " TEXT" +
                ", " +
                "smsSent" + " TEXT" + " DEFAULT 'false'" +
                ", " +
                "dseLeadAllocationTime" + " TEXT" + " DEFAULT 0"+
                "," +
                "smsScheduled" + " TEXT" + " DEFAULT 'false'" +
                ", " +
                "bookingReceiptNumber" + " TEXT" +
                "," +
                "refrence_id" + " TEXT" +
                "," +
                "hot_desc" + " TEXT" +
                "," +
                "webid" + " TEXT" +
                " ) ";
        // Plain CREATE TABLE fails if the table already exists. SQLiteOpenHelper runs onCreate
        // inside one transaction, so any failing statement rolls back every table created before
        // it. AUTOINCREMENT means an id is never reused, even after its row is deleted. TEXT
        // columns declared with DEFAULT 0, such as emailId and dseLeadAllocationTime, store the
        // text '0', not a number. smsSent and smsScheduled default to the text 'false', so readers
        // must compare against that string.
        db.execSQL(Tables);

        /**
         * leadHistory Table......
         */

        String leadHistory_Tables = "CREATE TABLE leadHistory(id INTEGER PRIMARY KEY," +
                "lead_id_h"+ " INTEGER"+","+
                "lead_status" +" INTEGER "+"," +
                "lead_updated_status"+ " INTEGER "+"," +
                "status_updated_date" +" TEXT "+"," +
                "status_created_date" +" TEXT "+","+
                "leadSubStatus" +" INTEGER "+"," +
                "leadComments" +" TEXT "+","+
                "isLeadFrom" +" INTEGER "+", "+
                "leadUpdateBy" +" TEXT "+","+
                "scheduledDate_h" +" TEXT "+", "+
                "lmsKey_h" +" INTEGER "+", "+
                "isUpdated_h" +" TEXT"+", " +
                "leadCommentCategory" + " TEXT" + ", " +
                "updatedStatusForComplete" + " INTEGER" + " DEFAULT 13" + ", "+
                "isActivityOrStatus" + " TEXT" + " DEFAULT 'S'" +
                " , " +
                "typeOfEvent_h" + " TEXT" +
                " , " +
                "callDuration" + " INTEGER" +
                " , " +
                "typeOfCall_h" + " INTEGER" + " DEFAULT 2"+
                " ," +
                "requested_id" + " TEXT" +

                " )";

        // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may hand out the id of a
        // deleted highest row again. Several history rows can point at the same lead through
        // lead_id_h, since nothing here makes it unique. Rows inserted without these columns get
        // updatedStatusForComplete 13, isActivityOrStatus 'S' and typeOfCall_h 2.
        db.execSQL(leadHistory_Tables);

        /**
         * CustomerTable.
         */
        String CustomerTable= "CREATE TABLE customerTable(lead_id_c INTEGER PRIMARY KEY," +
                "customer_favourite"+ " TEXT" +" )";
        // lead_id_c is the primary key, so there is at most one row per lead id. A second plain
        // insert for the same id fails with a constraint error instead of replacing the row.
        db.execSQL(CustomerTable);


        // The notification date and time are kept as separate integer fields rather than one
        // timestamp. Any query that orders or filters by time has to combine them. The leading
        // space before lead_notify_message is ignored by SQLite, so the column name has no space.
        String leadNotificationTables = "CREATE TABLE leadnotifications(id INTEGER PRIMARY KEY,lead_id_notification"
                + " INTEGER" + "," +
                "lead_notification_date_month_year" + " TEXT" + "," +
                "lead_notify_date" +" INTEGER" + "," +
                "lead_notity_time_hour"+ " INTEGER"+"," +
                "lead_notity_time_minute" +" INTEGER"+","+
                " lead_notify_message"+" TEXT"+", "+
                "lead_notify_message_status"+ " INTEGER"+" ,"+
                "lead_notify_status_type" +" INTEGER"+" )";
        db.execSQL(leadNotificationTables);

        String leadStatusUpdate = "CREATE TABLE leadStatusUpdate(" +
                "leadStatusID "+ " INTEGER"+", "+
                "leadStatusName"+ " TEXT, "+
                "leadSubStatusID"+" INTEGER"+", "+
                "leadStatusYesNo"+" TEXT"+", "+
                "leadStatusFollowuporder"+" TEXT"+" )";

        // There is no declared key, so the same status and sub-status pair can be stored more than
        // once. Rows are told apart only by the implicit rowid.
        db.execSQL(leadStatusUpdate);


        /**
         * Review lead table
         */
        String ReviewTables = "CREATE TABLE reviewleadsTable(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " contact TEXT ,name"+ " TEXT" +
                "," +
                "leadRequestId" +
                " TEXT,"+
                "carModel"+ " TEXT" +
                "," +
                "carVariant"+ " TEXT" +
                "," +
                "remark"+ " TEXT" +
                "," +
                "Status"+ " INTEGER" +
                "," +
                "isInterestedInBuyingCar"+ " TEXT" +
                "," +
                "buyingDays"+ " TEXT" +
                "," +
                "subStatus"+ " INTEGER" +
                "," +
                "pin"+ " TEXT" +
                "," +
                "city"+ " TEXT" +
                "," +
                "address "+ "TEXT" +
                " ," +
                "favourite"+ " TEXT" +
                " ," +
                "hot"+ " TEXT" +
                " ," +
                "new"+ " TEXT" +
                " ," +
                "testDriveAddress"+ " TEXT" +
                " ," +
                "bookingInNameOf"+ " TEXT" +
                " ," +
                "carBooked"+ " TEXT" +
                " ," +
                "bookingDate"+ " TEXT" +
                " ," +
                "retailedDate"+ " TEXT" +
                " ," +
                "nextScheduledDate"+ " TEXT" +
                " ," +
                "lastActivityOn"+ " DATETIME" +
                " ," +
                "leadFrom"+ " INT" +
                " ," +
                "created_at"+ " DATETIME" +
                " ," +
                "lms_key"+ " INTEGER" +
                " ," +
                "bookingName"+ " TEXT" +
                " ," +
                "comment"+ " TEXT" +
                " ," +
                "isHomeVisitDone"+ " TEXT" +
                ", " +
                "isUpdate"+ " TEXT" +
                " ," +
                "isPersonalLeadDetailsUpdate"+ " TEXT" +
                " ," +
                "isAlive"+ " INTEGER" + " DEFAULT 0" +
                " ," +
                "last_scheduled_date"+ " TEXT" +
                " ," +
                "lost_brand"+ " TEXT" +
                " ," +
                "lost_model"+ " TEXT" +
                " ," +
                "lost_reason"+ " TEXT" +
                " ," +
                "emailId"+ " TEXT DEFAULT 0" +
                " , " +
                "isAppLead" + " TEXT" +
                " ," +
                "mainStatusForOrder" + " INTEGER" +
                ", " +
                "selectedvariant" + " TEXT" +
                ", " +
                "previousStatusForComplete" + " INTEGER" +
                ", " +
                "isFallowUpCompleted" + " INTEGER" +
                ", " +
                "brandName " + "TEXT" +
                ", " +
                "salesOfficerId" + " INTEGER" + " DEFAULT 0" +
                ", " +
                "salesOfficerName" + " TEXT" +
                ", " +
                "salesOfficerMobileNo" + " TEXT" +
                ", " +
                "leadsource" + " TEXT" +
                ", " +
                "leaddomain" + " TEXT" +

                ", " +
                "brandLinkRewrite" +" TEXT" +
                ", " +
                "modelLinkRewrite" +" TEXT" +
                ", " +
                "tdSubStatus" +" TEXT" +
                ", " +
                "tdSchldDate" +" TEXT" +
                ", " +
                "tdSlotTime" +" TEXT" +
                ", " +
                "alternateNumber" +" TEXT" +
                ", " +
                "locationLatitude" +" TEXT" +
                ", " +
                "locationLongitude" +" TEXT" +
                ", " +
                "tdInventoryID" +" TEXT" +
                " ," +
                "receivingAmount" + " TEXT" +
                ", " +
                "smsSent" + " TEXT" + " DEFAULT 'false'" +
                ", " +
                "dseLeadAllocationTime" + " TEXT" + " DEFAULT 0"+
                "," +
                "smsScheduled" + " TEXT" + " DEFAULT 'false'" +
                ", " +
                "bookingReceiptNumber" + " TEXT" +
                " ) ";
        // The columns match leadsTable up to bookingReceiptNumber. leadsTable's last three
        // columns, refrence_id, hot_desc and webid, are absent here. Copying rows between the two
        // tables with SELECT * therefore fails on column count and needs explicit column lists.
        db.execSQL(ReviewTables);

        /**
         * Cross Brand car Table ....
         */

        String Tablescar = "CREATE TABLE leadcrossbrand(lms_key INTEGER,carModel"+ " TEXT" +
                "," +
                "carVariant"+ " TEXT"
                +")";
        // There is no key, so one lms_key can hold any number of model and variant rows.
        db.execSQL(Tablescar);


        String featurecount="CREATE TABLE leadupdatefeaturecount(dealerId TEXT," +
                "featureType" + " INTEGER," +
                "featureCount" + " INTEGER," +
                "featureUpdateTime" + " TEXT," +
                "current_status" + " TEXT," +
                "followup_status" + " TEXT," +
                "updatedstatus" + " TEXT," +
                "lms_key" + " TEXT," +
                "day" + " TEXT)";

        // lms_key and featureCount are TEXT here, while leadsTable and leadinsertfeaturecount
        // declare lms_key as INTEGER. Values written here are therefore stored in text form.
        db.execSQL(featurecount);



        String leadinsertfeaturecount =  "CREATE TABLE leadinsertfeaturecount(dealerId TEXT," +
                "featureType" + " INTEGER," +
                "featureUpdateTime" + " TEXT," +
                "lms_key" + " INTEGER," +
                "current_status" + " TEXT," +
                "featureCount" + " TEXT," +
                "followup_status" + " TEXT," +
                "updatedstatus" + " TEXT," +
                "callduration_success" + " TEXT," +
                "successfullcallcount" + " TEXT," +
                "unsuccessfullcallcount" + " TEXT," +
                "noofattemptsmade" + " TEXT," +
                "day" + " TEXT)";
        // Call counts and durations are declared TEXT, so an inserted 12 is stored as '12'.
        // Arithmetic or numeric ordering on them relies on SQLite converting the text back.
        db.execSQL(leadinsertfeaturecount);


        //DSE's TABLE.......

        String dseTable = "CREATE TABLE DSEsTable(id1"+ " INTEGER" +
                "," +
                "dseId"+ " INTEGER" +
                "," +
                "dseName"+ " TEXT" +
                ","+
                "mobile"+" TEXT" +
                ","+
                "dseParentId"+" INTEGER"+
                ","+
                "dseParentName"+" TEXT"+
                ","+
                "isActive" + " INTEGER" +
                ","+
                "isDseOrTL" + " INTEGER" + ")";

        // There is no primary key or unique constraint on id1 or dseId. Inserting the same list
        // twice leaves duplicate rows.
        db.execSQL(dseTable);

        String tdInventoryTable = "CREATE TABLE TDINVNETORYTable(tdInventoryID"+ " TEXT" +
                "," +
                "tdInventoryModel"+ " TEXT" +
                ", " +
                "tdInventoryVariant"+ " TEXT" +
                ","+
                "tdInventoryRegNo"+" TEXT" +
                ", "+
                "tdInventoryLoc"+" TEXT"+
                ","+
                "tdInventoryLat"+" TEXT"+
                ", "+
                "tdInventoryLong" + " TEXT" +
                ","+
                "tdInventoryUnAvlStartDate" + " TEXT" +
                ", "+
                "tdInventoryUnAvlEndDate" + " TEXT" +
                ", "+
                "tdInventoryObd" + " TEXT" +
                ","+
                "tdInventoryComments" + " TEXT" +
                ", "+
                "tdInventoryDay1" + " TEXT" +
                ","+
                "tdInventoryDay2" + " TEXT" +
                ", "+
                "tdInventoryDay3" + " TEXT" +
                ","+
                "tdInventoryDay4" + " TEXT" +
                ", "+
                "tdInventoryDay1LeadIds" + " TEXT" +
                ","+
                "tdInventoryDay2LeadIds" + " TEXT" +
                ", "+
                "tdInventoryDay3LeadIds" + " TEXT" +
                ","+
                "tdInventoryDay4LeadIds" + " TEXT" +
                ", "+
                "tdInventoryLud" + " TEXT" + " )";


        // tdInventoryID has no key or unique constraint. The four day columns each pair with their
        // own LeadIds column, so the two columns for a given day must be written together.
        db.execSQL(tdInventoryTable);

        // for exchange car detail

        String excarTable = "CREATE TABLE ExchangeCarDetailTable(" +
                "exchangeCarID INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "exchangeCarLeadID"+ " INTEGER" +
                ", " +
                "exchangeCarLmsKey"+ " INTEGER" +
                ", " +
                "exchangeCarBrand"+ " TEXT" +
                "," +
                "exchangeCarBrandLinkRewrite"+ " TEXT" +
                ", "+
                "exchangeCarModel"+" TEXT" +
                ","+
                "exchangeCarModelLinkRewrite"+" TEXT" +
                ", "+
                "exchangeCarYear"+" INTEGER"+
                ","+
                "exchangeCarKms"+" INTEGER"+
                ", "+
                "exchangeCarCity"+" TEXT"+
                " ,"+
                "city_id" + " TEXT" +
                ", "+
                "manufacture_year" + " TEXT" +
                ","+
                "manufacture_id" + " TEXT" +
                ", "+
                "manufacture_model_id" + " TEXT" +
                ", "+
                "model_variant_name" + " TEXT" +
                ", "+
                "model_variant_id" + " TEXT" +
                ", "+
                "ownership" + " TEXT" +
                ", "+
                "ref_code" + " TEXT"

                +" )";
        // exchangeCarLeadID and exchangeCarLmsKey are not unique, so a lead can have several
        // exchange cars. Each car is identified by the autoincrementing exchangeCarID.
        db.execSQL(excarTable);


        String leadAnalyticsTable= "CREATE TABLE leadAnalyticsTable(id"+
                " INTEGER,"+
                "leadId"+" INTEGER,"+
                "name"+" TEXT,"+
                "callStatus"+" TEXT)";
        // There is no key, so repeated entries for the same leadId are all kept.
        db.execSQL(leadAnalyticsTable);

        // Comparison Cars Table
        String comparisonTable = "CREATE TABLE IF NOT EXISTS compareDetails("
                + "_id INTEGER PRIMARY KEY, "
                + "firstVariant TEXT NOT NULL, "+ "firstVariant_linkrewrite TEXT NOT NULL, "
                + "secondVariant TEXT NOT NULL, "+ "secondVariant_linkrewrite TEXT NOT NULL, "
                + "firstVariantPrice TEXT, "
                + "secondVariantPrice TEXT, "
                + "features TEXT, "
                + "overview TEXT" + " );";
        // IF NOT EXISTS makes this statement a no-op when the table is already present. Inserting
        // a row with any of the four NOT NULL variant columns missing fails.
        db.execSQL(comparisonTable);

        String specificationTable = "CREATE TABLE IF NOT EXISTS specificationDetails("
                + "_id INTEGER PRIMARY KEY, "
                + "variantId TEXT NOT NULL, "
                + "modelName TEXT NOT NULL, "
                + "brandName TEXT NOT NULL, "
                + "displayName TEXT NOT NULL, "
                + "response TEXT, "
                + "brandLinkRewrite TEXT, "
                + "modelLinkRewrite TEXT, "
                + "variantLinkRewrite TEXT" + " );";
        db.execSQL(specificationTable);

        // brandName is a TEXT primary key, so SQLite keeps a separate rowid and a unique index on
        // it. Storing the same brand twice needs a conflict clause such as REPLACE, or it fails.
        String brandDetails = "CREATE TABLE IF NOT EXISTS brandDetails(" +
                "brandName TEXT NOT NULL PRIMARY KEY, " +
                "brandImage TEXT, " +
                "brandLinkRewrite TEXT, " +
                "isOwn INTEGER, " +
                "lastUpdate TEXT" + " );";
        db.execSQL(brandDetails);

        // modelName alone is the primary key, so two brands cannot share a model name. The foreign
        // key to brandDetails is checked only while foreign key enforcement is switched on for the
        // connection; otherwise it records the link only.
        String modelDetails = "CREATE TABLE IF NOT EXISTS modelDetails(" +
                "modelName TEXT NOT NULL PRIMARY KEY, " +
                "displayModelName TEXT NOT NULL, " +
                "minExShowRoomPrice TEXT, " +
                "maxExShowRoomPrice TEXT, " +
                "rating TEXT, " +
                "modelImage TEXT , " +
                "brandLinkRewrite TEXT, " +
                "modelLinkRewrite TEXT, " +
                "isOwn INTEGER, " +
                "isOnRoadPrice INTEGER," +
                "lastUpdate TEXT, " +
                "brandName TEXT NOT NULL, " +
                "FOREIGN KEY ( brandName ) REFERENCES brandDetails ( brandName )" + ");";
        db.execSQL(modelDetails);

        // variantId alone is the primary key, so variant ids must be unique across all models. The
        // link to modelDetails is enforced under the same condition as modelDetails' link to
        // brandDetails.
        String variantDetails = "CREATE TABLE IF NOT EXISTS variantDetails(" +
                "variantId TEXT NOT NULL PRIMARY KEY, " +
                "variantName TEXT NOT NULL, " +
                "variantFuelType TEXT, " +
                "variantPrice TEXT, " +
                "variantOnRoadPrice TEXT, " +
                "variantDiscount TEXT, " +
                "brandLinkRewrite TEXT, " +
                "modelLinkRewrite TEXT, " +
                "variantLinkRewrite TEXT, " +
                "isOnRoadPrice INTEGER," +
                "modelName TEXT NOT NULL, " +
                "brandName TEXT NOT NULL, " +
                "FOREIGN KEY ( modelName ) REFERENCES modelDetails ( modelName )" + ");";
        db.execSQL(variantDetails);

        String vinleadsTable = "CREATE TABLE IF NOT EXISTS vinleadsTable (" +
                "id INTEGER PRIMARY KEY, " +
                "bookingammount INTEGER , " +
                "Color TEXT, "+
                "lms_key INTEGER , "+
                "bookingDate TEXT , "+
                "lead_current_Status INTEGER ,"+
                "updatedStatus INTEGER ,"+
                "ColourCode TEXT ,"+
                "vinpinnumber TEXT , "+
                "FOREIGN KEY (id) REFERENCES leadsTable(id)"+")" ;

        // id is both this table's rowid and the reference to leadsTable.id, so there is at most
        // one row per lead.
        db.execSQL(vinleadsTable);

        String proformaTable = "CREATE TABLE IF NOT EXISTS proformaTable (" +
                "id INTEGER PRIMARY KEY, " +
                "lms_key INTEGER , "+
                "lead_current_Status INTEGER ,"+
                "updatedStatus INTEGER ,"+
                "proformadetails TEXT , "+
                "FOREIGN KEY (id) REFERENCES leadsTable(id)"+")" ;
        // As in vinleadsTable, id doubles as the lead id, so each lead has at most one proforma
        // row.
        db.execSQL(proformaTable);

        String colorsTable = "CREATE TABLE IF NOT EXISTS colorsTable (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Color TEXT ,"+
                "ColourCode TEXT ,"+
                "hexaColorCode TEXT"+" )" ;
        // AUTOINCREMENT gives every colour its own id. Nothing stops the same Color or ColourCode
        // from being stored twice.
        db.execSQL(colorsTable);
    }

    // Upgrading database: the tables hold cached server data, so they are built anew
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        while (cursor.moveToNext()) {
            db.execSQL("DROP TABLE IF EXISTS \"" + cursor.getString(0) + "\"");
        }
        cursor.close();
        onCreate(db);
    }

    /**
     * Probes for a column by compiling a SELECT on it. Any exception, including an unknown table,
     * is reported as "column missing".
     */
    private boolean isColumnExisting(String keyNewColumn, String tableName, SQLiteDatabase db) {
        try {
            String query = "SELECT " + keyNewColumn + " from " + tableName;
            db.rawQuery(query,null).close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only an SQLException counts as "table missing". Any other exception propagates to the
     * caller.
     */
    public boolean isTableExists(String table, SQLiteDatabase dbh) {
        try {
            String query = "SELECT * FROM " + table;
            dbh.rawQuery(query, null).close();
            System.out.println("SELECT * FROM " + table);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public boolean isLmsKeyExists(int lmsK) {
        try {
            boolean exists = false;
            // The lookup runs only when the network is up and the key is non-zero. Offline, or
            // with lms_key 0, this always returns false, so such leads are never rejected as
            // duplicates.
            if (Utility.isNetworkAvailable(mContext) && lmsK != 0) {
                String selectQuery = "SELECT * FROM leadsTable WHERE lms_key = " + lmsK;
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor cursor = db.rawQuery(selectQuery, null);
                if (cursor != null && cursor.getCount() > 0)
                    exists = true;
                cursor.close();
            }
            return exists;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // Any IllegalStateException from the lookup counts as "exists", so Add_Lead skips the
            // insert instead of risking a duplicate.
            return true;
        }
    }

    // Add Leads to the DataBase
    public int Add_Lead(LeadListModel lead) {
        // Returns -1 without inserting when isLmsKeyExists reports the key. Callers cannot tell
        // this -1 apart from a closed database or a failed insert, which also give -1.
        if (isLmsKeyExists(lead.get_lmsKey()))
            return -1;
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("contact", lead.get_contactNumber());
        values.put("name", lead.get_name());
        values.put("remark", lead.get_remarks());
        values.put("carModel", lead.get_carModelInterestedIn());
        values.put("carVariant", lead.get_carVariant());
        values.put("Status", lead.get_status());
        values.put("isInterestedInBuyingCar", lead.get_isInterestedInBuyingCar());
        values.put("buyingDays", lead.get_buyingDays());
        values.put("subStatus", lead.get_fallowUp());
        values.put("pin", lead.get_pin());
        values.put("city", lead.get_city());
        values.put("address", lead.get_address());
        values.put("alternateNumber", lead.getAlternateMobileNo());
        values.put("new", lead.get_new());
        values.put("favourite", lead.get_favourite());
        values.put("hot_desc", lead.get_hotScore());
        values.put("webid", lead.get_webid());
        values.put("hot", lead.get_hot());
        values.put("leadFrom", lead.get_leadFrom());
        values.put("lastActivityOn", lead.get_lastUpdatedDate());
        values.put("nextScheduledDate", lead.get_scheduleDate());
        values.put("last_scheduled_date", lead.get_lastScheduleDate());
        values.put("lms_key", lead.get_lmsKey());
        values.put("created_at", getDateTime()); //created_at when addLead
        values.put("isUpdate", lead.getIsUpdate());
        values.put("isAlive", lead.get_isAlive());
        values.put("emailId", lead.getEmailId());
        values.put("testDriveAddress", lead.get_testDriveAdress());
        values.put("bookingName", lead.get_bookingName());
        values.put("isAppLead", lead.get_isAppLead());
        values.put("previousStatusForComplete", lead.getPrevious_status_for_Complete());
        values.put("isFallowUpCompleted", lead.getFollowup_status_for_Complete());
        values.put("brandName", lead.getBrandName());
        values.put("salesOfficerId", lead.getSalesManagerId());
        values.put("salesOfficerName", lead.getSalesOfficerName());
        values.put("salesOfficerMobileNo", lead.getSalesOfficerMobileNo());
        values.put("leadsource", lead.getLeadSource());
        values.put("leaddomain", lead.getLeadDomain());
        values.put("brandLinkRewrite", lead.getBrandLinkRewrite());
        values.put("modelLinkRewrite", lead.get_carModelInterestedIn_LinkRewrite());
        values.put("tdInventoryID", lead.getTdInventoryId());
        values.put("tdSchldDate", lead.getTdScheduledDate());
        values.put("tdSlotTime", lead.getTdScheduledSlot());
        values.put("locationLatitude", lead.getTdLatitude());
        values.put("locationLongitude", lead.getTdLongitude());
        values.put("locationLatitude", lead.getTdLatitude());
        values.put("locationLongitude", lead.getTdLongitude());

        String userId = Utility.getSharedPrefStringData(mContext, "userId");
        // When the lead has no request id, one is built from the stored userId followed by the
        // current request timestamp.
        if (!TextUtils.isEmpty(lead.getLeadRequestId()))
            values.put("leadRequestId", lead.getLeadRequestId());
        else
            values.put("leadRequestId", userId + Utility.getDateTimeForRequestId());

        // this code will insert smsScheduled flag on leads where we need to schedule dse allocation sms
        if (!Utility.isValueNullOrEmpty(lead.getDseAllocationTime()) && isValidAllocationTime(lead.getDseAllocationTime())) {
            values.put("smsScheduled", "true");
            Log.d("DatabaseHandler", "Add_Lead: pending lead contact " + lead.get_contactNumber());
        }
        values.put("receivingAmount", lead.getReceivingAmount());
        values.put("bookingReceiptNumber", lead.getBookingReceiptNumber());
        values.put("dseLeadAllocationTime", lead.getDseAllocationTime());
        values.put("refrence_id", lead.getExchangeLeadReferenceId());
        if (db.isOpen()) {
            long row = db.insert("leadsTable", null, values);
            return (int) row;
        }
        return -1;
    }

    public int Temp_Review_Add_Lead(LeadListModel lead, String status) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("contact", lead.get_contactNumber());
        values.put("name", lead.get_name());
        values.put("remark", lead.get_remarks());
        values.put("carModel", lead.get_carModelInterestedIn());
        values.put("carVariant", lead.get_carVariant());
        values.put("Status", lead.get_status());
        values.put("isInterestedInBuyingCar", lead.get_isInterestedInBuyingCar());
        values.put("buyingDays", lead.get_buyingDays());
        values.put("subStatus", lead.get_fallowUp());
        values.put("pin", lead.get_pin());
        values.put("city", lead.get_city());
        values.put("address", lead.get_address());
        values.put("alternateNumber", lead.getAlternateMobileNo());
        values.put("new", lead.get_new());
        values.put("favourite", lead.get_favourite());
        values.put("hot", lead.get_hot());
        values.put("leadFrom", lead.get_leadFrom());
        values.put("lastActivityOn", lead.get_lastUpdatedDate());
        values.put("nextScheduledDate", lead.get_scheduleDate());
        values.put("last_scheduled_date", lead.get_lastScheduleDate());
        values.put("lms_key", lead.get_lmsKey());
        values.put("created_at", getDateTime()); //created_at when addLead
        values.put("isUpdate", lead.getIsUpdate());
        values.put("isAlive", lead.get_isAlive());
        values.put("emailId", lead.getEmailId());
        values.put("testDriveAddress", lead.get_testDriveAdress());
        values.put("bookingName", lead.get_bookingName());
        values.put("isAppLead", lead.get_isAppLead());
        values.put("previousStatusForComplete", lead.getPrevious_status_for_Complete());
        values.put("isFallowUpCompleted", lead.getFollowup_status_for_Complete());
        values.put("brandName", lead.getBrandName());
        values.put("salesOfficerId", lead.getSalesManagerId());
        values.put("salesOfficerName", lead.getSalesOfficerName());
        // The status argument is written into salesOfficerMobileNo, not the lead's own officer
        // number. Readers of reviewleadsTable must read that column as the status.
        values.put("salesOfficerMobileNo", status);
        values.put("leadsource", lead.getLeadSource());
        values.put("leaddomain", lead.getLeadDomain());
        values.put("brandLinkRewrite", lead.getBrandLinkRewrite());
        values.put("modelLinkRewrite", lead.get_carModelInterestedIn_LinkRewrite());
        values.put("tdInventoryID", lead.getTdInventoryId());
        values.put("tdSchldDate", lead.getTdScheduledDate());
        values.put("tdSlotTime", lead.getTdScheduledSlot());
        values.put("locationLatitude", lead.getTdLatitude());
        values.put("locationLongitude", lead.getTdLongitude());
        values.put("locationLatitude", lead.getTdLatitude());
        values.put("locationLongitude", lead.getTdLongitude());

        String userIdTry = Utility.getSharedPrefStringData(mContext, "userId");
        if (!TextUtils.isEmpty(lead.getLeadRequestId()))
            values.put("leadRequestId", lead.getLeadRequestId());
        else
            values.put("leadRequestId", userIdTry + Utility.getDateTimeForRequestId());

        // this code will insert smsScheduled flag on leads where we need to schedule dse allocation sms
        if (!Utility.isValueNullOrEmpty(lead.getDseAllocationTime()) && isValidAllocationTime(lead.getDseAllocationTime())) {
            values.put("smsScheduled", "true");
            Log.d("DatabaseHandler", "Add_Lead: pending lead contact " + lead.get_contactNumber());
        }
        values.put("receivingAmount", lead.getReceivingAmount());
        values.put("bookingReceiptNumber", lead.getBookingReceiptNumber());
        values.put("dseLeadAllocationTime", lead.getDseAllocationTime());
        long row = db.insert("reviewleadsTable", null, values);
        return (int) row;
    }

    /**
     * True when at least one lms_key appears on more than one row of leadsTable. Rows with lms_key
     * 0 are grouped together as well.
     */
    public boolean isDuplicatesExists() {
        String selectQuery = "SELECT lms_key FROM leadsTable GROUP BY lms_key HAVING COUNT(*) > 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean exists = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) cursor.close();
        return exists;
    }

    // Get Lead of a single ID (falls back to lookup by lms_key)
    public LeadListModel Get_Lead(int id) {
        LeadListModel leadData = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("leadsTable", null, "id=?", new String[]{String.valueOf(id)}, null, null, null, null);
            // If no row has this id, the same number is tried as lms_key. For example, Get_Lead(5)
            // with no id 5 returns the row whose lms_key is 5.
            if (cursor != null && cursor.getCount() == 0) {
                cursor.close();
                cursor = db.query("leadsTable", null, "lms_key=?", new String[]{String.valueOf(id)}, null, null, null, null);
            }
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // If several rows match, each pass overwrites leadData, so the last row read is
                // returned.
                do {
                    leadData = new LeadListModel(cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("contact")),
                            cursor.getString(cursor.getColumnIndex("name")),
                            cursor.getString(cursor.getColumnIndex("carModel")),
                            cursor.getString(cursor.getColumnIndex("modelLinkRewrite")),
                            cursor.getString(cursor.getColumnIndex("carVariant")),
                            cursor.getInt(cursor.getColumnIndex("Status")),
                            cursor.getString(cursor.getColumnIndex("isInterestedInBuyingCar")),
                            cursor.getString(cursor.getColumnIndex("buyingDays")),
                            cursor.getInt(cursor.getColumnIndex("subStatus")),
                            cursor.getString(cursor.getColumnIndex("pin")),
                            cursor.getString(cursor.getColumnIndex("city")),
                            cursor.getString(cursor.getColumnIndex("address")),
                            cursor.getString(cursor.getColumnIndex("favourite")),
                            "",
                            cursor.getString(cursor.getColumnIndex("new")),
                            cursor.getString(cursor.getColumnIndex("lastActivityOn")),
                            cursor.getString(cursor.getColumnIndex("nextScheduledDate")),
                            cursor.getInt(cursor.getColumnIndex("leadFrom")),
                            cursor.getInt(cursor.getColumnIndex("lms_key")),
                            cursor.getString(cursor.getColumnIndex("created_at")), //created_at
                            cursor.getString(cursor.getColumnIndex("isUpdate")),
                            cursor.getString(cursor.getColumnIndex("last_scheduled_date")),
                            cursor.getString(cursor.getColumnIndex("testDriveAddress")),
                            cursor.getString(cursor.getColumnIndex("bookingName")),
                            cursor.getString(cursor.getColumnIndex("isAppLead")),
                            cursor.getInt(cursor.getColumnIndex("previousStatusForComplete")),
                            cursor.getInt(cursor.getColumnIndex("isFallowUpCompleted")),
                            cursor.getString(cursor.getColumnIndex("brandName")),
                            cursor.getString(cursor.getColumnIndex("brandLinkRewrite")),
                            cursor.getInt(cursor.getColumnIndex("salesOfficerId")),
                            cursor.getString(cursor.getColumnIndex("salesOfficerName")),
                            cursor.getString(cursor.getColumnIndex("salesOfficerMobileNo")),
                            cursor.getString(cursor.getColumnIndex("receivingAmount")),
                            cursor.getString(cursor.getColumnIndex("bookingReceiptNumber")),
                            cursor.getString(cursor.getColumnIndex("hot_desc")),
                            cursor.getString(cursor.getColumnIndex("webid")));
                    // These fields are not covered by the constructor, so they are set after
                    // construction.
                    leadData.setTdInventoryId(cursor.getInt(cursor.getColumnIndex("tdInventoryID")));
                    leadData.setTdScheduledDate(cursor.getString(cursor.getColumnIndex("tdSchldDate")));
                    leadData.setTdScheduledSlot(cursor.getString(cursor.getColumnIndex("tdSlotTime")));
                    leadData.setAlternateMobileNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                    leadData.set_remarks(cursor.getString(cursor.getColumnIndex("remark")));
                    leadData.setExchangeLeadReferenceId(cursor.getString(cursor.getColumnIndex("refrence_id")));
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leadData;
    }

    // Get all active (isAlive = 0) leads from the SQLite
    public List<LeadListModel> Get_Leads() {
        List<LeadListModel> leadsList = new ArrayList<LeadListModel>();
        LeadListModel lead = null;
        try {
            // Only the id is filled in on each returned model, so callers must load the full row
            // with Get_Lead. Rows with new set come first, then rows with the most recent
            // lastActivityOn.
            String selectQuery = "SELECT  * FROM leadsTable WHERE isAlive = 0 ORDER BY new DESC,lastActivityOn DESC";
            Utility.showLog("query", selectQuery);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    lead = new LeadListModel();
                    lead.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    leadsList.add(lead);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leadsList;
    }

    public List<LeadListModel> GetLostLeads() {
        List<LeadListModel> leadsList = new ArrayList<>();
        LeadListModel lead = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Only the id is filled in. Lost leads are exactly the isAlive values listed here; a
            // new value must be added to this list or those rows will not appear.
            String selectQuery = "SELECT  * FROM leadsTable WHERE (isAlive = 37 OR isAlive = 38 OR isAlive = 73 OR isAlive = 118) ORDER BY new DESC,lastActivityOn DESC";
            Utility.showLog("lost leads query: ", "Query: " + selectQuery);

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    lead = new LeadListModel();
                    lead.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    leadsList.add(lead);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leadsList;
    }

    public List<LeadListModel> GetRetailLeads() {
        List<LeadListModel> leadsList = new ArrayList<>();
        LeadListModel lead = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Only the id is filled in. Retail leads are exactly isAlive 10 or 77.
            String selectQuery = "SELECT  * FROM leadsTable WHERE (isAlive = 10 OR isAlive = 77) ORDER BY new DESC,lastActivityOn DESC";
            Utility.showLog("retail leads query: ", "Query: " + selectQuery);

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    lead = new LeadListModel();
                    lead.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    leadsList.add(lead);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leadsList;
    }

    public List<LeadListModel> GetHotLeads() {
        List<LeadListModel> leadsList = new ArrayList<>();
        LeadListModel lead = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The test is a text comparison, so only rows whose hot column holds the string 'true'
            // match. Only the id is filled in.
            String selectQuery = "SELECT  * FROM leadsTable WHERE (hot = 'true') ORDER BY new DESC,lastActivityOn DESC";
            Utility.showLog("hot leads query: ", "Query: " + selectQuery);

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    lead = new LeadListModel();
                    lead.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    leadsList.add(lead);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leadsList;
    }

    public void deleteAllUpdatedLeadsFromDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf('n') gives "n". This deletes only rows whose isUpdate is exactly 'n';
        // rows with any other value or NULL stay.
        db.delete("leadsTable", "isUpdate = ?", new String[]{String.valueOf('n')});
    }

    public void deleteAllLeadsExceptOffline() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows with lms_key 0 are kept. Rows with a NULL lms_key are kept too, because NULL != 0
        // is not true in SQL.
        db.execSQL("DELETE FROM leadsTable WHERE lms_key != 0");
    }

    // Get up to 10 updated lead history rows that still need uploading to LMS
    public List<LeadHistoryModel> Get_Leads_For_InsertUpdatedLeadsInLms() {
        List<LeadHistoryModel> leadHistoryList = new ArrayList<>();
        LeadHistoryModel leadHistory;
        try {
            // The oldest 10 pending rows by status_created_date, so repeated calls drain the queue
            // in creation order. lmsKey_h != 0 leaves out rows with no server key, which also
            // keeps the parseInt below away from a zero or NULL key.
            String selectQuery = "SELECT  * FROM leadHistory where isUpdated_h = 'y' AND lmsKey_h != 0 ORDER BY status_created_date ASC LIMIT 10";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    leadHistory = new LeadHistoryModel();
                    leadHistory.setH_id(cursor.getInt(cursor.getColumnIndex("id")));
                    leadHistory.setH_leadStatus(cursor.getInt(cursor.getColumnIndex("lead_status")));
                    leadHistory.setH_leadSubStatus(cursor.getInt(cursor.getColumnIndex("leadSubStatus")));
                    leadHistory.setH_scheduledDate(cursor.getString(cursor.getColumnIndex("scheduledDate_h")));
                    leadHistory.setH_leadStatusUpdatedDate(cursor.getString(cursor.getColumnIndex("status_updated_date")));
                    leadHistory.setH_leadStatusCreatedDate(cursor.getString(cursor.getColumnIndex("status_created_date")));
                    leadHistory.setH_lmsKey(Integer.parseInt(cursor.getString(cursor.getColumnIndex("lmsKey_h"))));
                    leadHistory.setH_leadComment(cursor.getString(cursor.getColumnIndex("leadComments")));
                    leadHistory.setH_isUpdated(cursor.getString(cursor.getColumnIndex("isUpdated_h")));
                    leadHistory.setH_updatedStatusForCompleteOfFallowups(cursor.getInt(cursor.getColumnIndex("updatedStatusForComplete")));
                    leadHistoryList.add(leadHistory);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leadHistoryList;
    }

    /**
     * Lists history rows that carry an lms key and still hold an unsent call duration. lmsKey_h is
     * read as text and parsed, so a non-numeric value throws NumberFormatException, which is not
     * caught here.
     */
    public List<LeadHistoryModel> getLeadsHistoryForCallStatusUpdate() {
        List<LeadHistoryModel> leadHistoryModelLeadsHistoryList = new ArrayList<LeadHistoryModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM leadHistory where lmsKey_h != 0 AND callDuration != 0", null);
        if (cursor.moveToFirst()) {
            do {
                LeadHistoryModel leadsHistoryModel = new LeadHistoryModel();
                leadsHistoryModel.setH_id(cursor.getInt(cursor.getColumnIndex("id")));
                leadsHistoryModel.setH_lmsKey(Integer.parseInt(cursor.getString(cursor.getColumnIndex("lmsKey_h"))));
                leadsHistoryModel.setH_leadStatus(cursor.getInt(cursor.getColumnIndex("lead_status")));
                leadsHistoryModel.setH_leadSubStatus(cursor.getInt(cursor.getColumnIndex("leadSubStatus")));
                leadsHistoryModel.setH_callDuration(cursor.getInt(cursor.getColumnIndex("callDuration")));
                leadsHistoryModel.setTypeOfEvent(cursor.getString(cursor.getColumnIndex("typeOfEvent_h")));
                leadsHistoryModel.setTypeOfCall(cursor.getInt(cursor.getColumnIndex("typeOfCall_h")));
                leadHistoryModelLeadsHistoryList.add(leadsHistoryModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return leadHistoryModelLeadsHistoryList;
    }
    /**
     * Clearing callDuration to 0 drops each row from getLeadsHistoryForCallStatusUpdate, so a row
     * is picked up only once per call. Each row is updated separately with no transaction, so a
     * failure partway leaves earlier rows cleared.
     */
    public void updateLeadsHistoryForCallStatusUpdate(List<LeadHistoryModel> leadHistoryModelLeadsHistoryList) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (LeadHistoryModel leadHistoryModel : leadHistoryModelLeadsHistoryList) {
            ContentValues values = new ContentValues();
            values.put("callDuration", 0);
            values.put("typeOfEvent_h", "");
            db.update("leadHistory", values, "id = ?", new String[]{String.valueOf(leadHistoryModel.getH_id())});
        }
    }
    /**
     * Returns at most 10 updated activity rows ('A') that have an lms key, oldest created first,
     * so repeated calls work through the backlog in order. Any exception is printed and the rows
     * collected so far are returned.
     */
    public List<LeadHistoryModel> Get_Leads_Activity_For_InsertUpdatedLeadsInLms() {
        List<LeadHistoryModel> leadsActivitynew = new ArrayList<LeadHistoryModel>();
        try{
            String query = "SELECT  * FROM leadHistory where isUpdated_h = 'y' AND lmsKey_h != 0 AND isActivityOrStatus = 'A' ORDER BY status_created_date ASC LIMIT 10";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    LeadHistoryModel leadsHistoryModel = new LeadHistoryModel();
                    leadsHistoryModel.setH_id(cursor.getInt(cursor.getColumnIndex("id")));
                    leadsHistoryModel.setH_leadStatus(cursor.getInt(cursor.getColumnIndex("lead_status")));
                    leadsHistoryModel.setH_leadSubStatus(cursor.getInt(cursor.getColumnIndex("leadSubStatus")));
                    leadsHistoryModel.setH_scheduledDate(cursor.getString(cursor.getColumnIndex("scheduledDate_h")));
                    leadsHistoryModel.setH_leadStatusUpdatedDate(cursor.getString(cursor.getColumnIndex("status_updated_date")));
                    leadsHistoryModel.setH_leadStatusCreatedDate(cursor.getString(cursor.getColumnIndex("status_created_date")));
                    leadsHistoryModel.setH_lmsKey(Integer.parseInt(cursor.getString(cursor.getColumnIndex("lmsKey_h"))));
                    leadsHistoryModel.setH_leadComment(cursor.getString(cursor.getColumnIndex("leadComments")));
                    leadsHistoryModel.setH_isUpdated(cursor.getString(cursor.getColumnIndex("isUpdated_h")));
                    leadsHistoryModel.setH_updatedStatusForCompleteOfFallowups(cursor.getInt(cursor.getColumnIndex("updatedStatusForComplete")));
                    leadsHistoryModel.setH_callDuration(cursor.getInt(cursor.getColumnIndex("callDuration")));
                    leadsActivitynew.add(leadsHistoryModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leadsActivitynew;
    }
    /**
     * Rows are grouped by the order of datesArrayList. Within one date they run newest first, then
     * by lead id. Each date is a prefix match on status_created_date. The query joins leadHistory
     * with leadsTable, so name, carModel and contact come from the lead row.
     */
    public List<LeadHistoryModel> GetDayWiseActivitybasedOnDate(ArrayList<String> datesArrayList) {
        List<LeadHistoryModel> leadsActivitynew = new ArrayList<LeadHistoryModel>();
        String query;
        SQLiteDatabase db;
        try {
            db = this.getWritableDatabase();
            Cursor cursor = null;
            for (int i = 0; i < datesArrayList.size(); i++) {
                query = "SELECT  * FROM leadHistory h INNER JOIN leadsTable l ON h.lead_id_h= l.id"
                        + " where status_created_date LIKE ? || '%' ORDER BY status_created_date"
                        + " DESC , h.lead_id_h ASC";
                Utility.showLog("day wise Log Query", query);
                // The query text is the same for every date; only the bound date changes between
                // iterations.
                if (cursor != null) cursor.close();
                cursor = db.rawQuery(query, new String[]{String.valueOf(datesArrayList.get(i))});
                if (cursor.moveToFirst()) {
                    do {
                        LeadHistoryModel leadsHistoryModel = new LeadHistoryModel();
                        leadsHistoryModel.setH_leadId(cursor.getInt(cursor.getColumnIndex("lead_id_h")));
                        leadsHistoryModel.setH_id(cursor.getInt(cursor.getColumnIndex("id")));
                        leadsHistoryModel.setH_name(cursor.getString(cursor.getColumnIndex("name")));
                        leadsHistoryModel.setH_carModel(cursor.getString(cursor.getColumnIndex("carModel")));
                        leadsHistoryModel.setH_contactNo(cursor.getString(cursor.getColumnIndex("contact")));
                        leadsHistoryModel.setH_leadStatus(cursor.getInt(cursor.getColumnIndex("lead_status")));
                        leadsHistoryModel.setH_leadSubStatus(cursor.getInt(cursor.getColumnIndex("leadSubStatus")));
                        leadsHistoryModel.setH_leadStatusUpdatedDate(cursor.getString(cursor.getColumnIndex("status_updated_date")));
                        leadsHistoryModel.setH_leadStatusCreatedDate(cursor.getString(cursor.getColumnIndex("status_created_date")));
                        leadsHistoryModel.setH_lmsKey(Integer.parseInt(cursor.getString(cursor.getColumnIndex("lmsKey_h"))));
                        leadsHistoryModel.setH_leadComment(cursor.getString(cursor.getColumnIndex("leadComments")));
                        leadsHistoryModel.setH_isUpdated(cursor.getString(cursor.getColumnIndex("isUpdated_h")));
                        leadsHistoryModel.setH_updatedBy(cursor.getString(cursor.getColumnIndex("leadUpdateBy")));
                        leadsActivitynew.add(leadsHistoryModel);
                    } while (cursor.moveToNext());
                }
            }
            // With an empty date list no rows are read and an empty list is returned.
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leadsActivitynew;
    }
    /**
     * At most one lead is returned, the one with the latest lastActivityOn for this lms key. The
     * list is empty if there is none or if the read throws.
     */
    public List<LeadListModel> GetLeadUniqueValuesToInsertInLms(int _lms_id) {
        List<LeadListModel> LeadsList = new ArrayList<LeadListModel>();
        try {
            String query = "SELECT  * FROM leadsTable where lms_key = " + _lms_id + " ORDER BY lastActivityOn DESC LIMIT 1";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    LeadListModel leadsModel = new LeadListModel();
                    leadsModel.set_testDriveAdress(cursor.getString(cursor.getColumnIndex("testDriveAddress")));
                    leadsModel.set_bookingName(cursor.getString(cursor.getColumnIndex("bookingName")));
                    leadsModel.setLost_brand(cursor.getString(cursor.getColumnIndex("lost_brand")));
                    leadsModel.setLost_model(cursor.getString(cursor.getColumnIndex("lost_model")));
                    leadsModel.setLost_reason(cursor.getString(cursor.getColumnIndex("lost_reason")));
                    leadsModel.set_id(cursor.getInt(cursor.getColumnIndex("id")));
                    leadsModel.set_carVariant(cursor.getString(cursor.getColumnIndex("carVariant")));
                    LeadsList.add(leadsModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LeadsList;
    }
    /**
     * True if at least one lead has this lms key.
     */
    public boolean verificationForLmsKeyExistOrNot(String _lms_key) {
        boolean result;
        String query;
        Cursor cursor;
        SQLiteDatabase db = this.getReadableDatabase();
        query = "SELECT * FROM leadsTable WHERE lms_key=?";
        cursor = db.rawQuery(query, new String[]{_lms_key});
        result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    /**
     * Returns null when no lead has this lms key. If several match, only the first row is used. id
     * is parsed from text, so a non-numeric value throws.
     */
    public LeadListModel getLeadModelverificationForLmsKeyExist(String _lms_key) {
        LeadListModel leadData;
        SQLiteDatabase db = this.getReadableDatabase();
        leadData = new LeadListModel();
        String selectQuery = "Select * from leadsTable WHERE lms_key = ? ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(_lms_key)});
        if (cursor != null && cursor.moveToFirst()) {
            leadData.set_scheduleDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
            leadData.set_lastUpdatedDate(cursor.getString(cursor.getColumnIndex("lastActivityOn")));
            leadData.set_fallowUp(cursor.getInt(cursor.getColumnIndex("subStatus")));
            leadData.set_lmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
            leadData.set_name(cursor.getString(cursor.getColumnIndex("name")));
            leadData.set_contactNumber(cursor.getString(cursor.getColumnIndex("contact")));
            leadData.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
            leadData.set_carModelInterestedIn(cursor.getString(cursor.getColumnIndex("carModel")));
            leadData.set_carVariant(cursor.getString(cursor.getColumnIndex("carVariant")));
            leadData.set_status(cursor.getInt(cursor.getColumnIndex("Status")));
            leadData.set_isInterestedInBuyingCar(cursor.getString(cursor.getColumnIndex("isInterestedInBuyingCar")));
            leadData.set_buyingDays(cursor.getString(cursor.getColumnIndex("buyingDays")));
            leadData.set_pin(cursor.getString(cursor.getColumnIndex("pin")));
            leadData.set_city(cursor.getString(cursor.getColumnIndex("city")));
            leadData.set_address(cursor.getString(cursor.getColumnIndex("address")));
            leadData.setEmailId(cursor.getString(cursor.getColumnIndex("emailId")));
            leadData.setAlternateMobileNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
            leadData.set_favourite(cursor.getString(cursor.getColumnIndex("favourite")));
            leadData.set_hotScore(cursor.getString(cursor.getColumnIndex("hot_desc")));
            leadData.set_webid(cursor.getString(cursor.getColumnIndex("webid")));
            leadData.set_new(cursor.getString(cursor.getColumnIndex("new")));
            leadData.set_createdDate(cursor.getString(cursor.getColumnIndex("created_at")));
            leadData.setIsUpdate(cursor.getString(cursor.getColumnIndex("isUpdate")));
            leadData.setLeadSource(cursor.getString(cursor.getColumnIndex("leadsource")));
            leadData.setLeadDomain(cursor.getString(cursor.getColumnIndex("leaddomain")));
        } else {
            leadData = null;                /*No leads exist for this id*/
        }
        cursor.close();
        return leadData;
    }

    public boolean verificationForUserIdExistOrNot(int _lead_id) {
        boolean result = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String query;
        Cursor cursor;
        // COUNT(*) always yields exactly one row, so moveToFirst needs no check.
        query = "SELECT Count(*) FROM leadnotifications WHERE lead_id_notification=?";
        cursor = db.rawQuery(query, new String[]{_lead_id + ""});
        cursor.moveToFirst();
        if (cursor.getInt(0) > 0) {
            result = true;
        }
        cursor.close();
        return result;
    }

    /**
     * Column 8 is read by position, so this depends on the column order of leadnotifications. It
     * returns 0 when the lead has no notification row; only the first row is used.
     */
    public int getNotificationStatusType(int userId) {
        int notificationStatus = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM leadnotifications WHERE lead_id_notification=?";
        Cursor cursor = db.rawQuery(query, new String[]{userId + ""});
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            notificationStatus = cursor.getInt(8);
        }
        cursor.close();
        return notificationStatus;
    }
    /**
     * Returns leads with lms_key = 0, latest nextScheduledDate first. Any exception is printed and
     * the leads read so far are returned.
     */
    public List<LeadListModel> Get_Leads_created_by_Dealer() {
        List<LeadListModel> LeadsList = new ArrayList<LeadListModel>();
        try{
            String selectQuery = "SELECT  * FROM leadsTable WHERE lms_key = 0 ORDER BY nextScheduledDate DESC";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            Utility.showLog("DBHANDLER", "selectQuery : "+ selectQuery +" returned "+cursor.getCount()+" items");
            if (cursor.moveToFirst()) {
                do {
                    LeadListModel leadsModel = new LeadListModel();
                    leadsModel.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    leadsModel.set_contactNumber(cursor.getString(cursor.getColumnIndex("contact")));
                    leadsModel.set_name(cursor.getString(cursor.getColumnIndex("name")));
                    leadsModel.set_carModelInterestedIn(cursor.getString(cursor.getColumnIndex("carModel")));
                    leadsModel.set_carVariant(cursor.getString(cursor.getColumnIndex("carVariant")));
                    leadsModel.set_status(cursor.getInt(cursor.getColumnIndex("Status")));
                    leadsModel.set_isInterestedInBuyingCar(cursor.getString(cursor.getColumnIndex("isInterestedInBuyingCar")));
                    leadsModel.set_buyingDays(cursor.getString(cursor.getColumnIndex("buyingDays")));
                    leadsModel.set_fallowUp(cursor.getInt(cursor.getColumnIndex("subStatus")));
                    leadsModel.set_pin(cursor.getString(cursor.getColumnIndex("pin")));
                    leadsModel.set_city(cursor.getString(cursor.getColumnIndex("city")));
                    leadsModel.set_address(cursor.getString(cursor.getColumnIndex("address")));
                    leadsModel.setEmailId(cursor.getString(cursor.getColumnIndex("emailId")));
                    leadsModel.setAlternateMobileNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                    leadsModel.set_favourite(cursor.getString(cursor.getColumnIndex("favourite")));
                    leadsModel.set_hotScore(cursor.getString(cursor.getColumnIndex("hot_desc")));
                    leadsModel.set_webid(cursor.getString(cursor.getColumnIndex("webid")));
                    leadsModel.set_new(cursor.getString(cursor.getColumnIndex("new")));
                    leadsModel.set_createdDate(cursor.getString(cursor.getColumnIndex("created_at")));
                    leadsModel.setIsUpdate(cursor.getString(cursor.getColumnIndex("isUpdate")));
                    leadsModel.setLeadSource(cursor.getString(cursor.getColumnIndex("leadsource")));
                    leadsModel.setLeadDomain(cursor.getString(cursor.getColumnIndex("leaddomain")));
                    leadsModel.setLeadRequestId(cursor.getString(cursor.getColumnIndex("leadRequestId")));
                    leadsModel.set_scheduleDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                    LeadsList.add(leadsModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LeadsList;
    }

    /**
     * This counts by leadFrom = 0, while Get_Leads_created_by_Dealer filters on lms_key = 0, so
     * the count need not equal that list's size.
     */
    public int Get_Leads_Count_created_by_Dealer() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT  Count(*) FROM leadsTable WHERE leadFrom = 0";
        Cursor cursor = db.rawQuery(query, null);
        int cnt = 0;
        cursor.moveToFirst();
        cnt = cursor.getInt(0);
        cursor.close();
        return cnt;
    }

    /**
     * Returns 0 when no lead has this lms key.
     */
    public int GetLeadIdFromLmsKey(int lmsKeyInt) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT  id FROM leadsTable WHERE lms_key = " + lmsKeyInt;
        Cursor cursor = db.rawQuery(query, null);
        int userRowId = 0;
        if (cursor.moveToFirst()) {
            userRowId = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        return userRowId;
    }
    /**
     * Same lookup as GetLeadIdFromLmsKey, but it returns -1 when no lead has this lms key, so a
     * stored id of 0 can be told apart from a miss.
     */
    public int rowIdFromLmsId(int lmsKeyInt) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT  id FROM leadsTable WHERE lms_key = " + lmsKeyInt;
        Cursor cursor = db.rawQuery(query, null);
        int userRowId = -1;
        if (cursor.moveToFirst()) {
            userRowId = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        return userRowId;
    }

    /**
     * Returns 0 when no lead has this request id.
     */
    public int GetLeadIdFromRequest(String requestid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT  id FROM leadsTable WHERE leadRequestId = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(requestid)});
        int userRowId = 0;
        if (cursor.moveToFirst()) {
            userRowId = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        return userRowId;
    }

    /**
     * Returns leads, with only the id set, whose subStatus matches the status group and whose
     * nextScheduledDate falls on the given date. When the date equals Utility.getCurrentDate(),
     * leads scheduled earlier are included too, so overdue leads show up under today. Earlier and
     * later are compared as text, so this relies on the stored date format sorting the same way as
     * time.
     */
    public List<LeadListModel> getLeadsBasedOnStatusAndDate(int status, String date) {
        List<LeadListModel> leads = new ArrayList<>();
        String query;

        // ?1 is bound to the date and may appear more than once in a query
        if(Utility.getCurrentDate().equalsIgnoreCase(date)) {
            // Status 4 stands for the group 4, 5, 116 and 117. Status 15 stands for every
            // subStatus except 104, 105, 4 and 5, so 116 and 117 still match it. Any other status,
            // including 104 and 105, matches itself only. status is an int, so concatenating it
            // puts only digits into the SQL.
            if (status != Constants.CALLBACK && status != Constants.HOME_VISIT && status != Constants.DEALERSHIP_VISIT) {
                if (status == Constants.TEST_DRIVE_REQUESTED)
                    query = "SELECT  *  FROM leadsTable WHERE "
                            + "(subStatus = 4 OR subStatus = 5 OR subStatus = 116 OR subStatus = 117) AND ("
                            + "nextScheduledDate < ?1 OR "
                            + "nextScheduledDate LIKE ?1 || '%') AND isAlive = 0"
                            + " ORDER BY new DESC,lastActivityOn DESC";
                else
                    query = "SELECT  *  FROM leadsTable WHERE "
                            + "subStatus = " + status + " AND ("
                            + "nextScheduledDate < ?1 OR "
                            + "nextScheduledDate LIKE ?1 || '%') AND isAlive = 0"
                            + " ORDER BY new DESC,lastActivityOn DESC";
            } else {
                if (status == Constants.CALLBACK)
                    query = "SELECT  *  FROM leadsTable WHERE "
                            + "subStatus != 104 AND "
                            + "subStatus != 105 AND "
                            + "subStatus != 4 AND "
                            + "subStatus != 5 AND ("
                            + "nextScheduledDate < ?1 OR "
                            + "nextScheduledDate LIKE ?1 || '%') AND isAlive = 0"
                            + " ORDER BY new DESC,lastActivityOn DESC";

                else
                    query = "SELECT  *  FROM leadsTable WHERE "
                            + "subStatus=" + status + " AND ("
                            + "nextScheduledDate < ?1 OR "
                            + "nextScheduledDate LIKE ?1 || '%') AND isAlive = 0"
                            + " ORDER BY new DESC,lastActivityOn DESC";
            }
        } else {
            if (status != Constants.CALLBACK && status != Constants.HOME_VISIT && status != Constants.DEALERSHIP_VISIT) {
                if (status == Constants.TEST_DRIVE_REQUESTED) {
                    query = "SELECT  *  FROM leadsTable WHERE "
                            + "(subStatus = 4 OR subStatus = 5 OR subStatus = 116 OR subStatus = 117) AND "
                            + "nextScheduledDate LIKE ?1 || '%' AND isAlive = 0"
                            + " ORDER BY new DESC,lastActivityOn DESC";
                } else {
                    query = "SELECT  *  FROM leadsTable WHERE "
                            + "subStatus = " + status + " AND "
                            + "nextScheduledDate LIKE ?1 || '%' AND isAlive = 0"
                            + " ORDER BY new DESC,lastActivityOn DESC";
                }
            } else {
                if (status == Constants.CALLBACK)
                    query = "SELECT  *  FROM leadsTable WHERE "
                            + "subStatus != 104 AND "
                            + "subStatus != 105 AND "
                            + "subStatus != 4 AND "
                            + "subStatus != 5 AND "
                            + "nextScheduledDate LIKE ?1 || '%' AND isAlive = 0"
                            + " ORDER BY new DESC,lastActivityOn DESC";

                else
                    query = "SELECT  *  FROM leadsTable WHERE "
                            + "subStatus=" + status + " AND "
                            + "nextScheduledDate LIKE ?1 || '%' AND isAlive = 0"
                            + " ORDER BY new DESC,lastActivityOn DESC";
            }
        }
        Utility.showLog("today leads query", query);
        SQLiteDatabase db = this.getReadableDatabase();
        // The single argument is bound to ?1, which every branch uses once or twice. A query that
        // needs the date in another place must reuse ?1 rather than add a plain ?, or the argument
        // count stops matching.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            do {
                LeadListModel lead = new LeadListModel();
                lead.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                leads.add(lead);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return leads;
    }

    /**
     * Returns one entry per matching row, so an lms key held by several lost-not-connected leads
     * appears once for each of them.
     */
    public List<Integer> getLmsKeysOfLostNotConnectedLeads() {
        List<Integer> lmsKeys = new ArrayList<>();
        String query;
        SQLiteDatabase db;

        query = "SELECT  *  FROM leadsTable WHERE Status = 118 AND isAlive = 0";

        db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                lmsKeys.add(cursor.getInt(cursor.getColumnIndex("lms_key")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lmsKeys;
    }

    /**
     * Deletes every leadsTable row with this lms key, not only the extra copies. The return value
     * is the number of rows removed, or 0 if none matched.
     */
    public int deleteDuplicateLostNotConnectedLeads(int lmsKey) {
        int rows = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        rows = db.delete("leadsTable", "lms_key = ?", new String[]{String.valueOf(lmsKey)});

        return rows;
    }

    public List<LeadListModel> getLeadsBasedOnDate(String date) {
        List<LeadListModel> leads = new ArrayList<>();
        String query;

        // A lead matches when nextScheduledDate starts with the date string, e.g. a date "D"
        // matches "D 10:30". For today, anything scheduled before it also matches. This is the
        // same date rule as getLeadsBasedOnStatusAndDate, without the status filter.
        if(Utility.getCurrentDate().equalsIgnoreCase(date)) {
            query = "SELECT  *  FROM leadsTable WHERE (" +
                    "nextScheduledDate < ?1 OR " +
                    "nextScheduledDate LIKE ?1 || '%') AND " +
                    "isAlive = 0" +
                    " ORDER BY new DESC,lastActivityOn DESC";
        } else
            query = "SELECT  *  FROM leadsTable WHERE "
                    + "nextScheduledDate LIKE ?1 || '%' AND isAlive = 0"
                    + " ORDER BY new DESC,lastActivityOn DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date)});
        Utility.showLog("Query", query);
        if (cursor.moveToFirst()) {
            do {
                LeadListModel lead = new LeadListModel();
                lead.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                leads.add(lead);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return leads;
    }

	/**
	 * Counts live leads whose nextScheduledDate starts with time and that are still ahead. A lead
	 * counts if it is scheduled after now, or, for subStatus outside 15, 4, 5, 104 and 105, after
	 * the start of today. Returns 0 if the current time or date fails to parse.
	 */
	public int getLeadCountBasedOnStatusAndTime(int status, String time) {

		long currentDate = 0;
		String selectQuery = null;
		long startDate = 0;
		long currentTime = 0;

		try {
			SimpleDateFormat sdfDateAndTime = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date nowDateAndTime = sdfDateAndTime.parse(Utility.getDateTime());
			currentTime = nowDateAndTime.getTime();
			
			
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Date now = sdf1.parse(Utility.getCurrentDate());
			// Parsed from a date-only string, so this is midnight at the start of today in the
			// default time zone.
			currentDate = now.getTime();

			// Status 15 selects every subStatus except 4, 5, 104 and 105. Status 4 stands for 4,
			// 5, 116 and 117. Any other status matches only itself. The same grouping is repeated
			// in the other status counts and must stay in step.
			if (status == Constants.CALLBACK)
				selectQuery = "SELECT * FROM leadsTable WHERE subStatus != 104 AND "
						+ "subStatus != 105 AND subStatus != 4 AND subStatus != 5 AND nextScheduledDate"
						+ " LIKE ? AND isAlive = 0";
			else if (status == Constants.HOME_VISIT || status == Constants.DEALERSHIP_VISIT)
				selectQuery = "SELECT * FROM leadsTable WHERE subStatus=" + status + " AND "
						+ "nextScheduledDate LIKE ? AND "
						+ "isAlive = 0";
			else if(status == Constants.TEST_DRIVE_REQUESTED)
				selectQuery = "SELECT * FROM leadsTable WHERE (subStatus = 4 OR subStatus = 5 OR subStatus = 116 OR " 
						+ "subStatus = 117) AND "					
						+ "nextScheduledDate"
						+ " LIKE ? AND isAlive = 0";
			else
				selectQuery = "SELECT * FROM leadsTable WHERE subStatus = " + status + " AND "
						+ "nextScheduledDate LIKE ? AND "
						+ "isAlive = 0";

			SQLiteDatabase db = this.getReadableDatabase();
			int count = 0;
			// Prefix match: a time of "yyyy-MM-dd" selects the whole day, and "yyyy-MM-dd HH"
			// selects one hour.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { time + "%" });

			if (cursor.moveToFirst()) {
				do {
					try {
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						Date date = sdf.parse(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
						startDate = date.getTime();

						status = cursor.getInt(cursor
								.getColumnIndex("subStatus"));
						// counted when scheduled after now, or after today's start for other follow-up statuses
						if (currentTime < startDate)
							count++;
						else if (status != Constants.CALLBACK
								&& status != Constants.TEST_DRIVE_REQUESTED && status != Constants.TEST_DRIVE_SCHEDULED
								&& status != Constants.HOME_VISIT && status != Constants.DEALERSHIP_VISIT
								&& currentDate < startDate) {
							count++;
						}
					} catch (ParseException e) {
						e.printStackTrace();
						cursor.close();
						return count;
					}

				} while (cursor.moveToNext());
			}
			cursor.close();
			return count;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Uses the same status grouping, but counts in SQL every live lead on the matching date
	 * prefix, past or future.
	 */
	public int getLeadCountBasedOnStatusAndDate(int status, String date) {
		String query;
		if (status == Constants.CALLBACK)
			query = "SELECT  Count(*) FROM leadsTable WHERE subStatus != 104 AND "
					+ "subStatus != 105 AND subStatus != 4 AND subStatus != 5 AND nextScheduledDate"
					+ " LIKE ? AND isAlive = 0";
		else if (status == Constants.HOME_VISIT || status == Constants.DEALERSHIP_VISIT)
			query = "SELECT  Count(*) FROM leadsTable WHERE subStatus=" + status + " AND "
					+ "nextScheduledDate LIKE ? AND isAlive = 0";
		else if(status == Constants.TEST_DRIVE_REQUESTED)
			query = "SELECT  Count(*) FROM leadsTable WHERE (subStatus = 4 OR subStatus = 5 OR subStatus = 116 OR " 
					+ "subStatus = 117) AND "						
					+ "nextScheduledDate LIKE ? AND isAlive = 0";
		else
			query = "SELECT  Count(*)  FROM leadsTable WHERE subStatus = " + status + " AND "
					+ "nextScheduledDate LIKE ? AND isAlive = 0";

		SQLiteDatabase db = this.getReadableDatabase();
		int count = 0;
		Cursor cursor = db.rawQuery(query, new String[] { date + "%" });
		// A Count(*) query always returns exactly one row, so moveToFirst needs no check.
		cursor.moveToFirst();
		count = cursor.getInt(0);
		cursor.close();

		// return total count
		return count;

	}

	/**
	 * With dateAndTime set, date is ignored and the cutoff is the current moment, formatted in the
	 * column's own pattern.
	 */
	public int getPendingLeadCountBasedOnStatusAndDate(int status, String date, boolean dateAndTime) {
		if (dateAndTime) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			Calendar calendar = Calendar.getInstance();
			return getPendingLeadCountBasedOnStatusAndDate(status, sdf.format(calendar.getTime()));
		} else {
			return getPendingLeadCountBasedOnStatusAndDate(status, date);
		}
	}

	/**
	 * Counts live leads scheduled before date. Leads with subStatus outside 15, 4, 5, 104 and 105
	 * are pending only if scheduled before the start of today, so the others are counted and then
	 * taken back off. Statuses 104 and 105 have no branch of their own here and match themselves
	 * through the last one.
	 */
	public int getPendingLeadCountBasedOnStatusAndDate(int status, String date) {
		String selectQuery;
		int count = 0;
		long startDate = 0;
		long currentDate = 0;

		if (status == Constants.CALLBACK)
			selectQuery = "SELECT * FROM leadsTable WHERE subStatus != 104 AND "
					+ "subStatus != 105 AND subStatus != 4 AND subStatus != 5 AND nextScheduledDate" 
					+ " < ? AND isAlive = 0";
		else if(status == Constants.TEST_DRIVE_REQUESTED)
			selectQuery = "SELECT * FROM leadsTable WHERE (subStatus = 4 OR subStatus = 5 OR subStatus = 116 OR " 
					+ "subStatus = 117) AND "						
					+ "nextScheduledDate < ? AND isAlive = 0";
		else
			selectQuery = "SELECT * FROM leadsTable WHERE subStatus=" + status + " AND "
					+ "nextScheduledDate < ? AND isAlive = 0";

		SQLiteDatabase db = this.getReadableDatabase();
		// The < compares text. Zero-padding makes text order equal time order: "08:30:00" sorts
		// before "18:00:00", while an unpadded "8:30:00" would sort after it.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { date });

		if (cursor.moveToFirst()) {
			do {
				// The row is counted before parsing, so a row whose date fails to parse still
				// counts as pending.
				count++;
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					Date date1 = sdf.parse(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
					startDate = date1.getTime();
					
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
					Date now = sdf1.parse(Utility.getCurrentDate());
					currentDate = now.getTime();
					
					status = cursor.getInt(cursor.getColumnIndex("subStatus"));
					// leads of other follow-up statuses scheduled after today's start are not pending
					if (status != Constants.CALLBACK
							&& status != Constants.TEST_DRIVE_REQUESTED && status != Constants.TEST_DRIVE_SCHEDULED && status != Constants.HOME_VISIT
							&& status != Constants.DEALERSHIP_VISIT && currentDate < startDate) {
						count--;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return total count
		return count;
	}

	public int getPendingLeadCountBasedOnDate(String date, boolean dateAndTime) {

		if (dateAndTime) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			Calendar calendar = Calendar.getInstance();
			return getPendingLeadCountBasedOnDate(sdf.format(calendar.getTime()));
		} else {
			return getPendingLeadCountBasedOnDate(date);
		}

	}

	/**
	 * Pending count over all statuses, with the same before-today rule for statuses outside 15, 4,
	 * 5, 104 and 105.
	 */
	public int getPendingLeadCountBasedOnDate(String date) {
		String selectQuery;
		int count = 0;
		long startDate = 0;
		long currentDate = 0;

		selectQuery = "SELECT * FROM leadsTable WHERE "
					+ "nextScheduledDate < ? AND "
					+ "isAlive = 0";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { date });

		if (cursor.moveToFirst()) {
			do {
				count++;
				try {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					Date date1 = sdf.parse(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
					startDate = date1.getTime();
					
					SimpleDateFormat sdf1 = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.getDefault());
					Date now = sdf1.parse(Utility.getCurrentDate());
					currentDate = now.getTime();
					
					int status = cursor
							.getInt(cursor.getColumnIndex("subStatus"));
					if (status != Constants.CALLBACK
							&& status != Constants.TEST_DRIVE_REQUESTED && status != Constants.TEST_DRIVE_SCHEDULED && status != Constants.HOME_VISIT
							&& status != Constants.DEALERSHIP_VISIT && currentDate < startDate) {
						count--;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			} while (cursor.moveToNext());
		}

		cursor.close();
		// return total count
		return count;
	}

	/**
	 * Applies the same rule as getLeadCountBasedOnStatusAndTime across all statuses. A parse
	 * failure anywhere returns the count reached so far.
	 */
	public int getLeadCountBasedOnCurrentTime(String time) {

		int count = 0;
		try {
			long currentDate = 0;
			String selectQuery = null;
			long startDate = 0;
			long currentTime = 0;

			SimpleDateFormat sdfDateAndTime = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date nowDateAndTime = sdfDateAndTime.parse(Utility.getDateTime());
			currentTime = nowDateAndTime.getTime();
			
			
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Date now = sdf1.parse(Utility.getCurrentDate());
			currentDate = now.getTime();

			selectQuery = "SELECT * FROM leadsTable WHERE "					
					+ "nextScheduledDate"
					+ " LIKE ? AND isAlive = 0";

			SQLiteDatabase db = this.getReadableDatabase();
			int status = 0;
			Cursor cursor = db.rawQuery(selectQuery, new String[] { time + "%" });

			if (cursor.moveToFirst()) {
				do {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					Date date = sdf.parse(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
					startDate = date.getTime();

					status = cursor.getInt(cursor
							.getColumnIndex("subStatus"));
					if (currentTime < startDate)
						count++;
					else if (status != Constants.CALLBACK
							&& status != Constants.TEST_DRIVE_REQUESTED && status != Constants.TEST_DRIVE_SCHEDULED
							&& status != Constants.HOME_VISIT && status != Constants.DEALERSHIP_VISIT
							&& currentDate < startDate) {
						count++;
					}
				} while (cursor.moveToNext());
			}

			cursor.close();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return count;

	}

	/**
	 * Counts every live lead on the date prefix, regardless of time or status.
	 */
	public int getLeadCountBasedOnDate(String date) {

		String selectQuery;

		selectQuery = "SELECT * FROM leadsTable WHERE "
				+ "nextScheduledDate LIKE ? AND "
				+ "isAlive = 0";

		SQLiteDatabase db = this.getReadableDatabase();
		int count = 0;
		Cursor cursor = db.rawQuery(selectQuery, new String[] { date + "%" });

		if (cursor.moveToFirst()) {
			do {
				count++;
			} while (cursor.moveToNext());
		}

		cursor.close();

		// return total count
		return count;
	}

	public List<LeadListModel> getFavouriteLeads() {
		List<LeadListModel> leadList = new ArrayList<LeadListModel>();

		// favourite is matched as the text 'true'. Rows are sorted by new, then lastActivityOn,
		// both descending.
		String selectQuery = "SELECT  * " + " FROM leadsTable WHERE "
				+ "favourite = 'true"
				+ "' "
				+ " ORDER BY new DESC,"
				+ "lastActivityOn DESC";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				LeadListModel lead = new LeadListModel();
				// Only the id is filled in. An id that is not an integer string throws
				// NumberFormatException.
				lead.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
				
				leadList.add(lead);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return lead list
		return leadList;
	}

	public List<LeadListModel> getSearchLeads(String searchString) {
		List<LeadListModel> leadList = new ArrayList<LeadListModel>();

		String selectQuery = "SELECT  * " + " FROM leadsTable WHERE "
				+ "name LIKE ? OR "
				+ "contact LIKE ? OR "
				+ "Status LIKE ? " + " ORDER BY new DESC,"
				+ "lastActivityOn DESC";
		// The text is bound rather than spliced into the SQL, but % and _ inside it still act as
		// LIKE wildcards. An empty string matches every row whose name, contact or Status is
		// non-null.
		String likeArg = "%" + searchString + "%";

		SQLiteDatabase db = this.getReadableDatabase();
		// There is one argument per placeholder, and the three must stay in step.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { likeArg, likeArg, likeArg });

		if (cursor.moveToFirst()) {
			do {
				LeadListModel lead = new LeadListModel();
				lead.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

				leadList.add(lead);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return lead list
		return leadList;
	}

	/**
	 * searchString is run as a complete SQL statement, and its result must carry an id column.
	 */
	public List<LeadListModel> getAdvanceSearchLeads(String searchString) {

		List<LeadListModel> leadList = new ArrayList<LeadListModel>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(searchString, null);

		if (cursor.moveToFirst()) {
			do {
				LeadListModel lead = new LeadListModel();
				lead.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

				leadList.add(lead);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return lead list
		return leadList;
	}

	/**
	 * Builds a query that groups the checked options. Options within a category are joined by OR,
	 * and categories are joined by AND, each group in parentheses.
	 */
	public String showFilterResult(List<SearchCategory> advanceFilterList) {

		HashSet<String> check = new HashSet<>();
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM leadsTable WHERE ( ");
		int j = 0;
		boolean flag = false;
		for (SearchCategory searchCategory : advanceFilterList) {
			// A separator is added only when the previous category contributed an option, so a
			// category with nothing checked adds no group.
			if (j != 0 && flag != false) {
				query.append(" ) AND ( ");
				flag = false;
			}
			int i = 0;
			j++;
			flag = false;

			for (SearchOption option : searchCategory.getSearchOptionList()) {

				if (option.isChecked()) {
					if (i != 0) {
						query.append(" OR ");
					}
					i++;

					// date and pending-days values carry their own operator
					if (searchCategory.getType().equals("Date Search") || searchCategory.getType().equals("Lead Pending Days")) {
						query.append(option.getColumnName());
						query.append("  ");
						query.append(option.getValue());
						query.append(" ");

					} else {
						query.append(option.getColumnName());
						query.append(" = ");
						// Plain values are quoted and escaped as SQL string literals.
						query.append(DatabaseUtils.sqlEscapeString(option.getValue()));
					}
					flag = true;

				}
			}
			if (!flag) {
				j--;
			}
		}

		// drop a separator left behind by trailing categories with nothing checked
		if (query.toString().endsWith(" ) AND ( ")) {
			query.setLength(query.length() - 9);
		}
		query.append(" ) ");

		System.out.println(query.toString());

		return query.toString();
	}

	public boolean Update_Lead(int id, int requestId) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Changes the row's key from id to requestId. Returns true when a row was updated.
		values.put("id", requestId);

		// update row
		return db.update("leadsTable", values, "id = ?",
				new String[] { String.valueOf(id) }) > 0;
	}

	public boolean Update_isCustomerInterestedInBuyingCar(int id) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("isInterestedInBuyingCar", "y");

		// update row
		return db.update("leadsTable", values, "id = ?",
				new String[] { String.valueOf(id + "") }) > 0;
	}

	public boolean Update_lead_address(int id, String userAddress) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("address", userAddress);

		// update row
		return db.update("leadsTable", values, "id = ?",
				new String[] { String.valueOf(id) }) > 0;
	}

	public boolean updateLMsKeyForSuccessfulInsertion(String leadId, int leadKey, String isUpdate) {
		boolean result;
		
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("lms_key", leadKey);
		// isUpdate keeps its stored value when null or empty.
		if(!Utility.isValueNullOrEmpty(isUpdate))
			values.put("isUpdate", isUpdate);

		// Rows are matched by leadRequestId, not by id.
		result = db.update("leadsTable", values, "leadRequestId = ?",
				new String[] { String.valueOf(leadId) }) > 0;

		// update history entry
		ContentValues cv = new ContentValues();
		cv.put("lmsKey_h", leadKey);
		// The result of the history update is ignored, so the return value reflects leadsTable
		// only.
		db.update("leadHistory", cv, "lead_id_h = ?",
				new String[] { String.valueOf(GetLeadIdFromRequest(leadId)) });
		
		return result;
	}

	public int getLmsKeyForRequestId(int leadId) {
		String selectQuery = "SELECT  *  FROM leadsTable WHERE "
				+ "id = " + leadId;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);
		// When no row matches, getInt fails on the empty cursor. The exception is caught and 0 is
		// returned, so 0 also means not found.
		cursor.moveToFirst();
		
		try{
			int lmsKey = cursor.getInt(cursor.getColumnIndex("lms_key"));
			
			cursor.close();
		    return lmsKey;
		}catch(Exception e){
			e.printStackTrace();
		}
		cursor.close();
		return 0;
	}
	
	public boolean updateLMSByLmskey(int key, String isUpdate) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("isUpdate", isUpdate);

		// update row
		return db.update("leadsTable", values, "lms_key = ?",
				new String[] { String.valueOf(key) }) > 0;
	}

    public boolean updateIsAliveForLostAndRetailLeads(){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The counts require isAlive = 0, so rows marked here drop out of them. The order matters:
        // a row matching both sets ends with 10.
        values.put("isAlive", 37);

        db.update("leadsTable", values, "Status = ? OR Status = ? OR "
                        + "Status = ? OR subStatus = ? OR subStatus = ? OR "
                        + "subStatus = ? ",
                new String[] {  "37",
                        "38", "73", "37",
                        "38", "73" });

        ContentValues cv = new ContentValues();
        cv.put("isAlive", 10);

        // Only this second update decides the return value.
        return db.update("leadsTable", cv, "Status = ? OR "
                        + "Status = ? OR subStatus = ? OR "
                        + "subStatus = ? ",
                new String[] {  "10",
                        "77",
                        "10",
                        "77" }) > 0;
    }
	
	public boolean updateLeadHistoryByLmskeyAndId(int key, String isUpdate, int id) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("isUpdated_h", isUpdate);

		// update row
		return db.update("leadHistory", values, "lmsKey_h = ? AND id = ? ",
				new String[] { String.valueOf(key), String.valueOf(id) }) > 0;
	}
	
	/**
	 * Optional strings left null or empty keep their stored values. lastActivityOn, comment, new,
	 * isAlive and the two completion fields are always written, so a null there clears the column.
	 * userAddress goes to testDriveAddress only.
	 */
	public boolean Update_Lead_Status(int leadId, String nextScheduledDate,
			int leadStatus, int followUpStatus, String lastScheduledDate,
			String userAddress, String lastActivityOn, String carModel,
			String bookingName,String comment, String mIsHomeVisitDone, String isNew, String isUpdate, int isAlive,
			int previousStatus, int newFollowUpStatus) {

		boolean flag = false;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("lastActivityOn", lastActivityOn);
		values.put("comment", comment);
		values.put("new", isNew);
		values.put("isAlive", isAlive);

		if (!Utility.isValueNullOrEmpty(mIsHomeVisitDone)) {
			values.put("isHomeVisitDone", mIsHomeVisitDone);
		}
		
		if (!Utility.isValueNullOrEmpty(isUpdate)) {
			values.put("isUpdate", isUpdate);
		}
		
		if (!Utility.isValueNullOrEmpty(bookingName)) {
			values.put("bookingName", bookingName);
		}

		if (!Utility.isValueNullOrEmpty(nextScheduledDate)) {
			values.put("nextScheduledDate", nextScheduledDate);
		}
		if (!Utility.isValueNullOrEmpty(lastScheduledDate)) {
			values.put("last_scheduled_date", lastScheduledDate);
		}
		// leadStatus + "" is never empty, so Status and subStatus are always written, as text.
		if (!Utility.isValueNullOrEmpty(leadStatus + "")) {
			values.put("Status", leadStatus + "");
		}
		if (!Utility.isValueNullOrEmpty(followUpStatus + "")) {
			values.put("subStatus", followUpStatus + "");
		}
		if (!Utility.isValueNullOrEmpty(userAddress)) {
			values.put("testDriveAddress", userAddress);
		}
		if (!Utility.isValueNullOrEmpty(carModel)) {
			values.put("carModel", carModel);
		}
		
		values.put("previousStatusForComplete", previousStatus);
		values.put("isFallowUpCompleted", newFollowUpStatus);
		
		// update row
		flag = db.update("leadsTable", values, "id = ?",
				new String[] { String.valueOf(leadId) }) > 0;

		return flag;
	}
	
	/**
	 * Works like Update_Lead_Status, but userAddress also fills address. The sales officer and
	 * test-drive fields are always written, so a null clears them.
	 */
	public boolean Update_Lead_StatusAnd_TD_Data(int leadId, String nextScheduledDate,
			int leadStatus, int followUpStatus, String lastScheduledDate,
			String userAddress, String lastActivityOn, String carModel,
			String bookingName,String comment, String mIsHomeVisitDone, String isNew, String isUpdate, int isAlive,
			int previousStatus, int newFollowUpStatus, String leadDSEId, String dseName, String tSchldDate, String tTime,
			String tInventoryID) {

		boolean flag = false;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("lastActivityOn", lastActivityOn);
		values.put("comment", comment);
		values.put("new", isNew);
		values.put("isAlive", isAlive);

		if (!Utility.isValueNullOrEmpty(mIsHomeVisitDone)) {
			values.put("isHomeVisitDone", mIsHomeVisitDone);
		}
		
		if (!Utility.isValueNullOrEmpty(isUpdate)) {
			values.put("isUpdate", isUpdate);
		}
		
		if (!Utility.isValueNullOrEmpty(bookingName)) {
			values.put("bookingName", bookingName);
		}

		if (!Utility.isValueNullOrEmpty(nextScheduledDate)) {
			values.put("nextScheduledDate", nextScheduledDate);
		}
		if (!Utility.isValueNullOrEmpty(lastScheduledDate)) {
			values.put("last_scheduled_date", lastScheduledDate);
		}
		if (!Utility.isValueNullOrEmpty(leadStatus + "")) {
			values.put("Status", leadStatus + "");
		}
		if (!Utility.isValueNullOrEmpty(followUpStatus + "")) {
			values.put("subStatus", followUpStatus + "");
		}
		if (!Utility.isValueNullOrEmpty(userAddress)) {
			values.put("address", userAddress);
			values.put("testDriveAddress", userAddress);
		}
		if (!Utility.isValueNullOrEmpty(carModel)) {
			values.put("carModel", carModel);
		}
		
		values.put("previousStatusForComplete", previousStatus);
		values.put("isFallowUpCompleted", newFollowUpStatus);
		
		values.put("salesOfficerId", leadDSEId);
		values.put("salesOfficerName", dseName);
		values.put("tdSchldDate", tSchldDate);
		values.put("tdSlotTime", tTime);
		values.put("tdInventoryID", tInventoryID);
		
		// update row
		flag = db.update("leadsTable", values, "id = ?",
				new String[] { String.valueOf(leadId) }) > 0;

		return flag;
	}
	
	/**
	 * Sets the lead id of every history row to the row id of the lead with the same lmsKey.
	 */
	public void updateLeadIdsInLeadHistoryTable() {
		// Keys are collected before any update. A key found in several history rows is updated
		// once per row, writing the same value each time.
		ArrayList<Integer> allLmsKeys = getAllLmsKeysFromHistoryTable();
		SQLiteDatabase db = this.getReadableDatabase();
		int leadId;
		SQLiteDatabase updateDb = this.getWritableDatabase();
		for(int lmsKey:allLmsKeys) {
			leadId = getRowIdOfLead(lmsKey,db);
			// A key with no matching lead writes -1 into lead_id_h for those history rows.
			updateLeadIdsInLeadHistoryTable(leadId,lmsKey,updateDb);	
		}
	}

	/**
	 * @return the row id of the lead with the given lmsKey, or -1 if there is none
	 */
	private int getRowIdOfLead(int lmsKey, SQLiteDatabase db) {
		String selectQuery = "SELECT  *  FROM leadsTable WHERE lms_key = "  + lmsKey;
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		int rowId = -1;
		// If several leads share an lms_key, the first row returned is used. The query has no
		// ORDER BY, so which one that is is not fixed.
		if (cursor.moveToFirst()) {
			rowId = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return rowId;
	}

	private ArrayList<Integer> getAllLmsKeysFromHistoryTable() {
		ArrayList<Integer> allLmsKeys = new ArrayList<Integer>();
		try {
			String selectQuery = "SELECT  * FROM leadHistory";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);
			if (c.moveToFirst()) {
				do {
					allLmsKeys.add(c.getInt(c.getColumnIndex("lmsKey_h")));
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return allLmsKeys;
	}

	private void updateLeadIdsInLeadHistoryTable(int leadId, int lmsKey, SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put("lead_id_h", leadId);
		db.update( "leadHistory", cv, "lmsKey_h = ?", new String[] { String.valueOf(lmsKey) } );
	}

	public boolean Update_Lead_using_LmsKey(final LeadListModel Contact) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("contact", Contact.get_contactNumber()); // Contact Number 
		values.put("name", Contact.get_name()); // Contact Name
		values.put("carModel", Contact.get_carModelInterestedIn()); // Model
		values.put("modelLinkRewrite", Contact.get_carModelInterestedIn_LinkRewrite()); // Link Rewrite.
		values.put("Status", Contact.get_status()); // Status
		values.put("buyingDays", Contact.get_buyingDays()); // Buying days
		values.put("subStatus", Contact.get_fallowUp()); // Fallowup
		values.put("pin", Contact.get_pin()); // Pin NO
		values.put("city", Contact.get_city()); // City
		values.put("address", Contact.get_address()); // Address
		values.put("remark", Contact.get_remarks()); // Remarks
		values.put("new", Contact.get_new()); // New
		values.put("leadFrom", Contact.get_leadFrom()); // LeadFrom
		values.put("nextScheduledDate", Contact.get_scheduleDate()); // Lead
																	// ScheduledDate
		values.put("last_scheduled_date", Contact.get_lastScheduleDate()); // Last
																			// Scheduled
		values.put("lms_key", Contact.get_lmsKey()); // lmsKey
		// created_at is reset to the current time on every update, not only on insert.
		values.put("created_at", getDateTime()); // createed at

		values.put("testDriveAddress", Contact.get_testDriveAdress()); // test
																			// driveAddress
		values.put("bookingName", Contact.get_bookingName()); // Booking Name

		values.put("isAlive", Contact.get_isAlive()); // isAlive

		values.put("previousStatusForComplete", Contact.getPrevious_status_for_Complete());
		values.put("isFallowUpCompleted", Contact.getFollowup_status_for_Complete());

		values.put("brandName", Contact.getBrandName());
		values.put("brandLinkRewrite", Contact.getBrandLinkRewrite());

		values.put("salesOfficerId", Contact.getSalesManagerId());
		values.put("salesOfficerName", Contact.getSalesOfficerName());
		values.put("salesOfficerMobileNo", Contact.getSalesOfficerMobileNo());

		values.put("pin", Contact.get_pin()); // Pin No
		values.put("city", Contact.get_city()); // City
		values.put("address", Contact.get_address()); // Address
		values.put("alternateNumber",	Contact.getAlternateMobileNo()); // Alternate Number
		values.put("emailId", Contact.getEmailId()); // EmailID
		values.put("hot_desc", Contact.get_hotScore()); // hotScore

		values.put("webid", Contact.get_webid()); // webId
		
		// isUpdate is written only when non-empty, so an empty or null value keeps the stored one.
		if(!Utility.isValueNullOrEmpty(Contact.getIsUpdate()))
			values.put("isUpdate", Contact.getIsUpdate());
		
		// Test Drive
		values.put( "tdInventoryID", Contact.getTdInventoryId());
		values.put( "tdSchldDate", Contact.getTdScheduledDate());
		values.put( "tdSlotTime", Contact.getTdScheduledSlot());

		// Updating row
		return db.update("leadsTable", values, "lms_key = ?",
				new String[] { String.valueOf(Contact.get_lmsKey()) }) > 0;
	}


	/**
	 * This Function is to Update the LeadList  [on Lms key]
	 * @param Contact
	 * @return number of updated rows
	 */
	public int Update_Lead_using_LmsKeyAndGetId(final LeadListModel Contact) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("contact", Contact.get_contactNumber()); // Contact Number
		values.put("name", Contact.get_name()); // Contact Name

		values.put("Status", Contact.get_status()); // Status
		values.put("subStatus", Contact.get_fallowUp()); // Fallowup
		values.put("pin", Contact.get_pin()); // Pin NO
		values.put("city", Contact.get_city()); // City
		values.put("address", Contact.get_address()); // Address
		values.put("new", Contact.get_new()); // New
		values.put("leadFrom", Contact.get_leadFrom()); // LeadFrom
		values.put("nextScheduledDate", Contact.get_scheduleDate()); // Lead
																	// ScheduledDate
		values.put("last_scheduled_date", Contact.get_lastScheduleDate()); // Last
																			// Scheduled
		values.put("lms_key", Contact.get_lmsKey()); // lmsKey
		// As in Update_Lead_using_LmsKey, created_at becomes the time of this update.
		values.put("created_at", getDateTime()); // createed at

		values.put("testDriveAddress", Contact.get_testDriveAdress()); // test
																			// driveAddress
		values.put("bookingName", Contact.get_bookingName()); // Booking Name

		values.put("isAlive", Contact.get_isAlive()); // isAlive

		if(!Utility.isValueNullOrEmpty(Contact.getIsUpdate()))
			values.put("isUpdate", Contact.getIsUpdate());

		values.put("salesOfficerId", Contact.getSalesManagerId());
		values.put("salesOfficerName", Contact.getSalesOfficerName());
		values.put("salesOfficerMobileNo", Contact.getSalesOfficerMobileNo());

		values.put("brandLinkRewrite", Contact.getBrandLinkRewrite());

		values.put("modelLinkRewrite",
				Contact.get_carModelInterestedIn_LinkRewrite());

		// Test Drive details
		values.put("tdInventoryID", Contact.getTdInventoryId());
		values.put("tdSchldDate", Contact.getTdScheduledDate());
		values.put("tdSlotTime", Contact.getTdScheduledSlot());

		values.put("isAppLead",Contact.get_isAppLead() );

		values.put("locationLatitude",Contact.getTdLatitude() );
		values.put("locationLongitude",Contact.getTdLongitude() );
		

		/**
		 * Updating the row using lmsKey
		 */
		return db.update("leadsTable", values, "lms_key = ?",
				new String[] { String.valueOf(Contact.get_lmsKey()) });
	}
	
	/**
	 * Update the Lead Scheduled Date, mark the 'new' tag is false;
	 * @param leadId
	 * @param scheduledDate
	 * @return
	 */
	public boolean updateLeadScheduledDate(int leadId, String scheduledDate){
        SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues values=new ContentValues();
        values.put("nextScheduledDate",scheduledDate);
        // "new" is stored as the text "false", the same form UpdateLeadToOld expects its New
        // argument in.
        values.put("new","false");
        
        // Matches by row id, unlike the lms_key updates above.
        return  db.update("leadsTable",values,"id = ?",new String[]{String.valueOf(leadId)})>0;
    }
	
	/**
	 * Update the Lead "new" tag; "false" means old leads.
	 * @param New
	 * @param get_id
	 * @return
	 */
	public int UpdateLeadToOld(String New,int get_id) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	 
        ContentValues values=new ContentValues();
        values.put("new",New);
        
        // updating row
        return db.update("leadsTable",values,"id = ?",new String[]{String.valueOf(get_id)});
    }
	
	/**
	 * Update the leadList "favourite" Column tag
	 * @param c_favourite
	 * @param get_id
	 * @return
	 */
	public int UpdateLeadToFavourite(String c_favourite,int get_id) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	 
        ContentValues values=new ContentValues();
        values.put("favourite",c_favourite);
        
        // updating row
        return db.update("leadsTable",values,"id = ?",new String[]{String.valueOf(get_id)});
    }

	/**
	 * Update the leadList "hot_desc" (hot score) Column
	 * @param g_new
	 * @param get_id
	 * @return
	 */
	public int UpdateLeadToHotScore(String g_new,int get_id) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("hot_desc",g_new);
		// updating row
		return db.update("leadsTable",values,"id = ?",new String[]{String.valueOf(get_id)});
	}

	/**
	 * Update the leadList "Hot" Column tag
	 * @param g_new
	 * @param get_id
	 * @return
	 */
	public int UpdateLeadToHot(String g_new,int get_id) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	 
        ContentValues values=new ContentValues();
        values.put("hot",g_new);
        // updating row
        return db.update("leadsTable",values,"id = ?",new String[]{String.valueOf(get_id)});
    }
    
		
	/**
	 * Delete the single Lead on Based of lead Id.
	 * @param contact
	 */
	public void Delete_Lead(int contact) {
    	SQLiteDatabase db = this.getWritableDatabase();
        db.delete("leadsTable", "id = ?",new String[] { String.valueOf(contact) });
    }
	
	
	public void deleteLeadToAssignAnotherDSE(int contact) {
    	SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by lms_key, not row id, so every lead carrying that key is removed.
        db.delete("leadsTable", "lms_key = ?",new String[] { String.valueOf(contact) });
    }
	
	/**
	 * Delete the Search Leads
	 */
	public void deleteSeachLeadsFromLMS() {
    	SQLiteDatabase db = this.getWritableDatabase();
        // Removes every lead whose isAlive is 2.
        db.delete("leadsTable","isAlive = ?",new String[] { String.valueOf(2)});
    }
	
	/**
	 * Get leadCount From local db
	 * Category -> active Leads
	 * This having sql query
	 * @return: Leads count 
	 */
	public int Get_Total_AciveLeads() {
        int count = 0;
        // Only isAlive 0 counts as active. Leads with any other isAlive value are left out of this
        // count.
        String countQuery = "SELECT  Count(*) FROM leadsTable WHERE"+" isAlive = 0";

        
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery(countQuery, null);
        // COUNT(*) always yields exactly one row, 0 on an empty table, so moveToFirst always
        // succeeds here.
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        return count;
    }
	/**
	 * Get leadCount From local db
	 * Category -> All Leads
	 * This having sql query
	 * @return: Leads count 
	 */
	public int Get_Total_Leads() {
        int count = 0;
        String countQuery = "SELECT  Count(*) FROM leadsTable";      
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        return count;
    } 
	
	/**
	 * Get leadCount From local db
	 * Category -> Lost Leads
	 * This having sql query
	 * @return : Leads Count 
	 */
	public int GetLostLeadCount() {
        int count = 0;
        // Only these three isAlive codes are counted as lost. Another code used for lost leads
        // would not be counted unless added here.
        String countQuery = "SELECT  count(*) " 
        		+ " FROM "
				+ "leadsTable WHERE (isAlive = 37"
				+" OR isAlive = 38"
				+" OR isAlive = 73)";
      
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        return count;
    }
	
	/**
	 * Get leadCount From local db
	 * Category -> Retail Leads
	 * This having sql query
	 * @return : Leads Count 
	 */
	public int GetRetailLeadCount() {
        int count = 0;
        // Only isAlive 10 and 77 are counted as retail.
        String countQuery = "SELECT  count(*) FROM "
				+ "leadsTable WHERE (isAlive = 10"
				+" OR isAlive = 77"
				+")";
      
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        return count;
    }
	
	/**
	 * Get leadCount From local db
	 * Category -> HotLeads
	 * This having sql query 
	 * @return : Leads count 
	 */
	public int GetHotLeadCount() {
		int count = 0;
		// hot is compared with the text 'true'. The ORDER BY does not change the single count row.
		String countQuery = "SELECT  Count(*) FROM leadsTable"
				+ " WHERE hot = 'true' " + " ORDER BY created_at DESC";      
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursor=db.rawQuery(countQuery, null);
		cursor.moveToFirst();
		count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	
	/**
	 * remove old lead history
	 * @param leadId
	 */
	public void removeOldHistory(int leadId){
		// For the lead, this removes rows with isLeadFrom 1, plus rows with isLeadFrom 0 whose
		// isUpdated_h is 'n'. Rows with isLeadFrom 0 and any other isUpdated_h stay.
		SQLiteDatabase db=this.getWritableDatabase();
		db.execSQL("DELETE FROM leadHistory WHERE lead_id_h='"
				+leadId+"' AND (isLeadFrom = 1 OR (isLeadFrom = 0 AND isUpdated_h = 'n'))");
	}
	
	
	/**
	 * Delete the Existing entries of table
	 * @param context
	 * @param tablename
	 * @param columnName
	 * @param value
	 * @return
	 */
	public boolean deleteRowsByValues(Context context,final String tablename,String[]columnName,String[]value) {
		SQLiteDatabase db = this.getWritableDatabase();
		String columnsAndValues ="";
		// values are bound as arguments instead of being written into the where clause
		String[] args = new String[columnName.length];
        for(int i=0;i<columnName.length;i++){
        	columnsAndValues += columnName[i]+"=? AND ";
        	// value must have at least as many entries as columnName. A null entry becomes the
        	// text "null", so it matches that string, not SQL NULL. Table and column names go into
        	// the SQL as given.
        	args[i] = String.valueOf(value[i]);
        }
        // Cuts the trailing " AND " (5 characters). For columns {"id","lead_id_c"}, "id=? AND
        // lead_id_c=? AND " becomes "id=? AND lead_id_c=?". An empty columnName array leaves ""
        // here, and substring(0, -5) throws.
        columnsAndValues=columnsAndValues.substring(0, columnsAndValues.length()-5);
         
         // True only when at least one row was deleted.
         return db.delete(tablename,columnsAndValues, args) > 0;
}
	
	

	/**
	 * Insert the LeadHistory of the Lead
	 * @param Contact
	 */
	public long Add_history(LeadHistoryModel Contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values1 = new ContentValues();
		values1.put("lead_id_h", Contact.getH_leadId());
		values1.put("lead_status", Contact.getH_leadStatus());
		values1.put("leadSubStatus", Contact.getH_leadSubStatus());
		values1.put("leadComments", Contact.getH_leadComment());
		
		values1.put("status_updated_date",Contact.getH_leadStatusUpdatedDate());
		values1.put("status_created_date",Contact.getH_leadStatusCreatedDate());
		values1.put("isLeadFrom", Contact.getH_isLeadFrom());
		values1.put("leadUpdateBy", Contact.getH_updatedBy());
		values1.put("scheduledDate_h", Contact.getH_scheduledDate());
		values1.put("lmsKey_h", Contact.getH_lmsKey());
		values1.put("isUpdated_h", Contact.getH_isUpdated());
		values1.put("leadCommentCategory", Contact.getH_leadCommentCategory());
		values1.put("updatedStatusForComplete", Contact.getH_updatedStatusForCompleteOfFallowups());
		values1.put("callDuration", Contact.getH_callDuration());
		
		values1.put("typeOfEvent_h", Contact.getTypeOfEvent());


		values1.put("typeOfCall_h", Contact.getTypeOfCall());

		values1.put("requested_id", Contact.getRequestId());

		// The second if is the whole body of the first, so isActivityOrStatus is written only when
		// the value is non-null and non-empty. Otherwise the column keeps its table default.
		if(Contact.getH_isActivityOrStatus()!=null)

		if(  Contact.getH_isActivityOrStatus().length() > 0)
			values1.put("isActivityOrStatus", Contact.getH_isActivityOrStatus());
		

		// Inserting Row
		return db.insert("leadHistory", null, values1);
	}
	
	


	public LeadHistoryModel getFirstUpdateOfLead(String requestID) {

		LeadHistoryModel Contact = null;

		// Ordering by id ascending makes the row with the lowest id the one returned. Returns null
		// when no row has this requested_id.
		String selectQuery = "SELECT  *  FROM leadHistory"
				+ " WHERE leadHistory.requested_id = ?" + " ORDER BY id ASC";

		SQLiteDatabase db = this.getReadableDatabase();
		// A null requestID becomes the text "null" and only matches rows holding that string.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(requestID) });
		if (cursor.moveToFirst()) {
			Contact = new LeadHistoryModel();

			Contact.setH_id(cursor.getInt(cursor.getColumnIndex("id")));
			Contact.setH_leadId(cursor.getInt(cursor
					.getColumnIndex("lead_id_h")));
			Contact.setH_leadStatus(cursor.getInt(cursor
					.getColumnIndex("lead_status")));
			Contact.setH_leadSubStatus(cursor.getInt(cursor
					.getColumnIndex("leadSubStatus")));
			Contact.setH_leadComment(cursor.getString(cursor
					.getColumnIndex("leadComments")));
			Contact.setH_leadStatusUpdatedDate(cursor.getString(cursor
					.getColumnIndex("status_updated_date")));
			Contact.setH_leadStatusCreatedDate(cursor.getString(cursor
					.getColumnIndex("status_created_date")));

			Contact.setH_updatedBy(cursor.getString(cursor
					.getColumnIndex("leadUpdateBy")));

			Contact.setH_leadCommentCategory(cursor.getString(cursor
					.getColumnIndex("leadCommentCategory")));

			Contact.setH_updatedStatusForCompleteOfFallowups(cursor
					.getInt(cursor.getColumnIndex("updatedStatusForComplete")));

			Contact.setH_callDuration(cursor.getInt(cursor
					.getColumnIndex("callDuration")));

		}
		cursor.close();
		return Contact;
	}

	
	
	 
	public ArrayList<LeadHistoryModel> Get_LeadHistory() {
		
		try {
			history_list.clear();
			String selectQuery = "SELECT  * FROM leadHistory";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (c.moveToFirst()) {
				do {
					LeadHistoryModel Contact = new LeadHistoryModel();

					// A NULL id or lead_id_h makes getString return null and parseInt throw. The
					// catch then returns only the rows read so far. Only id, lead id and status
					// are filled.
					Contact.setH_id(Integer.parseInt(c.getString(c
							.getColumnIndex("id"))));
					Contact.setH_leadId(Integer.parseInt(c.getString(c
							.getColumnIndex("lead_id_h"))));
					Contact.setH_leadStatus(c.getInt(c
							.getColumnIndex("lead_status")));

					history_list.add(Contact);
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return history_list;
	}


	/**
	 * Get lead History of a lead, newest first
	 * @param getlLeadID
	 *            : leadID
	 * @param isLeadFrom
	 *            : not used by the query
	 * @return : LeadHistoryList
	 */
	public List<LeadHistoryModel> getHistoryOfLead(int getlLeadID, String isLeadFrom) {
		List<LeadHistoryModel> contactList = new ArrayList<LeadHistoryModel>();
		// getlLeadID is an int, so concatenating it can only add a number to the SQL.
		String selectQuery = "SELECT  *  FROM leadHistory"
				+ " WHERE leadHistory.lead_id_h = "+ getlLeadID + " ORDER BY status_created_date DESC";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);


		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				LeadHistoryModel Contact = new LeadHistoryModel();

				Contact.setH_id(cursor.getInt(cursor.getColumnIndex("id")));
				Contact.setH_leadId(cursor.getInt(cursor
						.getColumnIndex("lead_id_h")));
				Contact.setH_leadStatus(cursor.getInt(cursor
						.getColumnIndex("lead_status")));
				Contact.setH_leadSubStatus(cursor.getInt(cursor
						.getColumnIndex("leadSubStatus")));
				Contact.setH_leadComment(cursor.getString(cursor
						.getColumnIndex("leadComments")));
				Contact.setH_leadStatusUpdatedDate(cursor.getString(cursor
						.getColumnIndex("status_updated_date")));
				Contact.setH_leadStatusCreatedDate(cursor.getString(cursor
						.getColumnIndex("status_created_date")));

				
				Contact.setH_updatedBy(cursor.getString(cursor
						.getColumnIndex("leadUpdateBy")));

				Contact.setH_leadCommentCategory(cursor.getString(cursor
						.getColumnIndex("leadCommentCategory")));

				Contact.setH_updatedStatusForCompleteOfFallowups(cursor
						.getInt(cursor.getColumnIndex("updatedStatusForComplete")));

				Contact.setH_callDuration(cursor.getInt(cursor
						.getColumnIndex("callDuration")));

				contactList.add(Contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contactList;
	}


	/**
	 * Insert Customer Details on local DB
	 * @param Contact
	 * @return
	 */
	public boolean Add_Customer(CustomerListModel Contact) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("lead_id_c", Contact.getLead_id());
		values.put("customer_favourite", Contact.getIsFavouriteOrNot());

		long contact_id = db.insert("customerTable", null, values);

		// insert gives -1 on failure, so any positive id means the row was added.
		if (contact_id > 0)
			return true;
		else
			return false;

	}

	/**
	 * for updating the date in local
	 * @return
	 */
	private String getDateTime() {
		// Every field is zero-padded and ordered from year down to second, so comparing these
		// strings as text gives the same order as the times.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);
		Date date = new Date();
		return dateFormat.format(date);
	}


	public void deleteNotificationOfLead(int leadidToDeleteNotification ,String fullDate) {
		SQLiteDatabase db = this.getWritableDatabase();

		// The lead id is an int written into the SQL; the date is bound and must match the stored
		// text exactly.
		db.execSQL("DELETE FROM leadnotifications WHERE lead_id_notification="+leadidToDeleteNotification +" AND lead_notification_date_month_year = ?",
				new Object[] { String.valueOf(fullDate) });
	}


	public ArrayList<LeadListModelforNotification> getalldetailsofnotification() {

		ArrayList<LeadListModelforNotification> contact_notification_list = new ArrayList<LeadListModelforNotification>();

		try
		{
			final String MY_QUERY = "SELECT * FROM leadnotifications";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c=db.rawQuery(MY_QUERY, null);
		
			// looping through all rows and adding to list
			if (c.moveToFirst()) {  
				do {
					LeadListModelforNotification Contact = new LeadListModelforNotification();        
					Contact.set_id(c.getInt(c.getColumnIndex("id")));     // Notification id
					// A NULL lead_id_notification throws in parseInt. The catch returns the
					// notifications read before that row.
					Contact.set_lead_id(Integer.parseInt(c.getString(c.getColumnIndex("lead_id_notification")))); 
					Contact.set_notify_full_date_format(c.getString(c.getColumnIndex("lead_notification_date_month_year")));
					Contact.set_notify_day(c.getInt(c.getColumnIndex("lead_notify_date")));
					Contact.set_notify_hours(c.getInt(c.getColumnIndex("lead_notity_time_hour")));
					Contact.set_notify_minutes(c.getInt(c.getColumnIndex("lead_notity_time_minute")));
					Contact.set_notify_final__message(c.getString(c.getColumnIndex("lead_notify_message")));
					Contact.set_notity_status(c.getInt(c.getColumnIndex("lead_notify_message_status")));
					Contact.set_notity_status_type(c.getInt(c.getColumnIndex("lead_notify_status_type")));
				
					contact_notification_list.add(Contact);
				} while (c.moveToNext());
			}
			c.close();
		}catch(Exception e){
		e.printStackTrace();
		}

		
		return contact_notification_list ;
	}

	
	/**
	 * Insert a lead notification
	 * @param Contact
	 * @return
	 */
	public boolean Add_Lead_notification(LeadListModelforNotification Contact) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("lead_id_notification", Contact.get_lead_id());
		values.put("lead_notification_date_month_year", Contact.get_notify_full_date_format());
		values.put("lead_notify_date", Contact.get_notify_day());
		values.put("lead_notity_time_hour", Contact.get_notify_hours());
		values.put("lead_notity_time_minute", Contact.get_notify_minutes());
		values.put("lead_notify_message", Contact.get_notify_final__message());
		values.put("lead_notify_message_status", Contact.get_notity_status());
		values.put("lead_notify_status_type", Contact.get_notity_status_type());
		

		// Inserting Row
		long id = db.insert("leadnotifications", null, values);
		
		// A positive id means the notification row was inserted; -1 means it failed.
		if (id > 0)
			return true;
		else
			return false;

	}


    /**
     * Updates every notification row whose lead_id_notification matches the model's lead id.
     * Returns true only if at least one row was changed, so an unknown lead gives false and no row
     * is created.
     */
    public boolean Update_Lead_using_UserId(LeadListModelforNotification contact1) {


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lead_id_notification", contact1.get_lead_id());
        values.put("lead_notification_date_month_year", contact1.get_notify_full_date_format());
        values.put("lead_notify_date", contact1.get_notify_day());
        values.put("lead_notity_time_hour", contact1.get_notify_hours());
        values.put("lead_notity_time_minute", contact1.get_notify_minutes());
        values.put("lead_notify_message", contact1.get_notify_final__message());
        values.put("lead_notify_message_status", contact1.get_notity_status());
        values.put("lead_notify_status_type", contact1.get_notity_status_type());

        // updating row
        return db.update("leadnotifications", values, "lead_id_notification = ?", new String[]{String.valueOf(contact1.get_lead_id())}) > 0;
    }


    public int Get_Total_Favourites() {
        int count = 0;
        // COUNT(*) always returns exactly one row, so moveToFirst succeeds even on an empty table
        // and the result is 0. Favourites are matched against the text 'true'.
        String countQuery = "SELECT  Count(*) FROM leadsTable WHERE favourite = 'true'  ORDER BY created_at DESC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public int Get_Total_Bookings() {
        int count = 0;
        // A lead matching several of these codes is still counted once, because this counts rows.
        String countQuery = "SELECT  Count(*) FROM leadsTable WHERE subStatus = 17 OR subStatus = 8 OR Status = 8 OR subStatus = 76";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public int Get_Total_Today_Leads(String tdate) {
        int count = 0;
        SQLiteDatabase db;
        Cursor cursor;
        // Prefix match: tdate "X" counts every nextScheduledDate that starts with X, whatever
        // follows it. Any % or _ inside tdate also acts as a LIKE wildcard.
        String countQuery = "SELECT  Count(*) FROM leadsTable WHERE nextScheduledDate LIKE ?";
        db =  this.getReadableDatabase();
        cursor = db.rawQuery(countQuery, new String[]{tdate + "%"});
        cursor.moveToFirst();
        count = cursor.getInt(0);

        cursor.close();

        return count;

    }


    public long insertStatusScheduleFlowInSqlite(Context mContext, String Tablename, String[] column, String[] value) {
        SQLiteDatabase database = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        String temp;
        // Values are paired with columns by index and trimmed. value must be at least as long as
        // column and hold no null elements, or the loop throws. insert returns the new row id, or
        // -1 if the insert fails.
        for (int i = 0; i < column.length; i++) {
            temp = value[i].trim();
            values.put(column[i], temp);
        }

        return database.insert(Tablename, null, values);
    }

    public int getCount(Context mContext, String Tablename) {
        int count = 0;
        // A table name cannot be bound as a ? parameter, so it goes into the SQL text and must
        // name an existing table.
        String countQuery = "SELECT COUNT(*) FROM " + Tablename;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();

        // The count comes back as text and is parsed here. For example, "12" gives 12.
        count = Integer.parseInt(cursor.getString(0));

        cursor.close();

        return count;

    }

    /**
     * If even one history row has a null isUpdated_h, the whole leadHistory table is emptied. The
     * method returns true only when that delete removed rows.
     */
    public boolean verifyIsupdateValueNull() throws SQLException {
        int deleteVal=-1;
        boolean isDateRefresh=false;
        int count = 0;
        SQLiteDatabase db=null;
        Cursor cursor=null;
        try{
            db=this.getReadableDatabase();
            cursor = db.rawQuery( "SELECT COUNT(*) FROM leadHistory WHERE isUpdated_h IS NULL", null);
            if(cursor.moveToFirst()){

                count=cursor.getInt(0);

                if (count>0) {

                    // A null where clause deletes every row, not just the rows with the null flag.
                    deleteVal = db.delete("leadHistory",null,null);
                    if (deleteVal > 0){
                        isDateRefresh = true;
                    }
                }
            }
        }finally{
            if(cursor!=null){
                cursor.close();
            }
        }

        return  isDateRefresh;

    }


    public String getStatusUpdate2(int follwoCurrentStatus) {
        String Status_to_update = "";
        SQLiteDatabase database = this.getReadableDatabase();
        String[] params = {"leadStatusFollowuporder"};
        String whereCondition = "leadStatusID = '" + follwoCurrentStatus + "'";
        Cursor cursor = database.query("leadStatusUpdate", params, whereCondition, null, null, null, null);
        // If several rows match, the last one read wins. If none match, the result is "".
        while (cursor.moveToNext()) {
            Status_to_update = cursor.getString(cursor.getColumnIndex("leadStatusFollowuporder"));
        }
        cursor.close();
        return Status_to_update;
    }

    /**
     * Exceptions are caught and printed, so any failure returns "" just like a missing row.
     * leadIsBooked is bound as a parameter and compared to leadStatusYesNo.
     */
    public String getStatusUpdateNew(int leadStatusNumber, int leadSubStatusNumber, String leadIsBooked){

        String Status_to_update = "";
        String query="";

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            query="SELECT leadStatusFollowuporder FROM leadStatusUpdate"+
                    " WHERE leadStatusID='"+leadStatusNumber+"'"+" AND leadSubStatusID='"+leadSubStatusNumber+"'"+
                    " AND leadStatusYesNo=?;";

            Utility.showLog("updateFallowupOrder query",""+query);

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(leadIsBooked)});

            // When more than one row matches, the value from the last row is returned.
            while (cursor.moveToNext()) {

                Status_to_update = cursor.getString(cursor.getColumnIndex("leadStatusFollowuporder"));
            }
            cursor.close();

            Utility.showLog("followUpStatus",""+Status_to_update);

        }catch(Exception e){
            e.printStackTrace();
        }
        return Status_to_update;
    }

    public String Get_HomeVisitDoneOrNot(int leadId){
        String followupCount = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("leadsTable",
                new String[] { "isHomeVisitDone" }, "id=?",
                new String[] { String.valueOf(leadId) }, null, null, null, null);

        // Returns "" when the lead id is absent. It can return null when the column itself is
        // null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            followupCount = cursor.getString(0);
        }
        cursor.close();
        return followupCount;

    }

    /**
     * Matches on the "id" column, not lms_key. Returns the number of rows changed, which is 0 when
     * the lead is not found.
     */
    public int update_valuesOfCityPinAddress(int lmsKey, String city, String pincode, String address, String name,
                                             String contact, String isPersonalLeadDetailsUpdate, String emailId, String alternateNumber) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("city", city);
        values.put("pin", pincode);
        values.put("address", address);
        values.put("name", name);
        values.put("contact", contact);
        values.put("isPersonalLeadDetailsUpdate", isPersonalLeadDetailsUpdate);
        values.put("emailId", emailId);
        values.put("alternateNumber", alternateNumber);

        // updating row
        return db.update("leadsTable", values, "id = ?", new String[]{String.valueOf(lmsKey)});
    }

    /**
     * The string lmsKey is compared against the "id" column.
     */
    public void update_valuesOfAlternateNumberEmail(String lmsKey, String alternateNumber, String isPersonalLeadDetailsUpdate, String emailId){

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("alternateNumber", alternateNumber);
            values.put("isPersonalLeadDetailsUpdate", isPersonalLeadDetailsUpdate);
            values.put("emailId", emailId);

            // updating row
            db.update("leadsTable", values, "id = ?", new String[]{String.valueOf(lmsKey)});

    }

    /**
     * Returns only leads flagged 'y'. The left join keeps leads that have no exchange car. A lead
     * with several exchange rows appears once per row.
     */
    public List<EditLeadDetailsUpdateModel> Get_Lead_PersonalDetals_UpdateIntoLms() {
        List<EditLeadDetailsUpdateModel> exchangeDetails = new ArrayList<EditLeadDetailsUpdateModel>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT LT.contact, LT.name, LT.pin, LT.address, LT.lms_key, LT.emailId, LT.alternateNumber,"+
                    "exchangeCarLeadID, exchangeCarLmsKey, exchangeCarBrand, exchangeCarModel, exchangeCarYear, "+
                    "exchangeCarKms, exchangeCarCity FROM leadsTable LT left join ExchangeCarDetailTable on LT.lms_key = exchangeCarLmsKey"+
                    " where LT.isPersonalLeadDetailsUpdate = 'y'" ;

            // looping through all rows and adding to list
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    EditLeadDetailsUpdateModel editLeadDetailsUpdateModel = new EditLeadDetailsUpdateModel();
                    editLeadDetailsUpdateModel.setMobileNo(cursor.getString(cursor.getColumnIndex("contact")));
                    editLeadDetailsUpdateModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                    editLeadDetailsUpdateModel.setPinCode(cursor.getString(cursor.getColumnIndex("pin")));
                    editLeadDetailsUpdateModel.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    // A null or non-numeric lms_key throws here. The catch below then returns the
                    // rows already collected.
                    editLeadDetailsUpdateModel.setLms_key(Integer.parseInt(cursor.getString(cursor.getColumnIndex("lms_key"))));
                    editLeadDetailsUpdateModel.setEmailaddress(cursor.getString(cursor.getColumnIndex("emailId")));
                    editLeadDetailsUpdateModel.setAlternateMobileNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                    editLeadDetailsUpdateModel.setBrand(cursor.getString(cursor.getColumnIndex("exchangeCarBrand")));
                    editLeadDetailsUpdateModel.setModel(cursor.getString(cursor.getColumnIndex("exchangeCarModel")));
                    // For leads without an exchange car, getInt yields 0 for year and kms, and the
                    // text fields are null.
                    editLeadDetailsUpdateModel.setYear(cursor.getInt(cursor.getColumnIndex("exchangeCarYear")));
                    editLeadDetailsUpdateModel.setKms(cursor.getInt(cursor.getColumnIndex("exchangeCarKms")));
                    editLeadDetailsUpdateModel.setRegCity(cursor.getString(cursor.getColumnIndex("exchangeCarCity")));

                    exchangeDetails.add(editLeadDetailsUpdateModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exchangeDetails;
    }

    /**
     * Matches on lms_key, unlike the "id" updates nearby. Any value other than 'y' drops the lead
     * from Get_Lead_PersonalDetals_UpdateIntoLms.
     */
    public void updatekey_editLeadDetailsUpdateModels(int lms_Key, String isPersonalLeadDetailsUpdate){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isPersonalLeadDetailsUpdate", isPersonalLeadDetailsUpdate);

        // updating row
        db.update("leadsTable", values, "lms_key = ?", new String[]{String.valueOf(lms_Key)});
    }

    public int updateLostPurchaseValues(int lmsKey, String str_reason,String mBuyerResionValue){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // mBuyerResionValue is stored as lost_reason and str_reason as comment. The update matches
        // on "id".
        values.put("lost_reason", mBuyerResionValue);
        values.put("comment", str_reason);

        // updating row
        return db.update("leadsTable", values, "id = ?", new String[]{String.valueOf(lmsKey)});
    }

    /**
     * Updates an existing leadsTable row by "id". No row is inserted, and the result is 0 when the
     * id is not found.
     */
    public int insetBrandandModel(int lmsKey, String mSelectedBrand, String mSelectedModel, String isUpdate) {


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lost_brand", mSelectedBrand);
        values.put("lost_model", mSelectedModel);
        values.put("isUpdate", isUpdate);

        return db.update("leadsTable", values, "id = ?", new String[]{String.valueOf(lmsKey)});
    }

    public int checkRow(String updateTimeDayStr,String updateTimeStr){

        int mCheckLeadRecord = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // The first argument is matched against featureType and the second against day. The
            // result is the number of matching rows, or 0 if the query throws.
            Cursor cursor = db.rawQuery("SELECT  * FROM leadupdatefeaturecount WHERE "+
                    "featureType =? AND "+
                    "day =?;", new String[]{String.valueOf(updateTimeDayStr), String.valueOf(updateTimeStr)});
            cursor.moveToFirst();
            mCheckLeadRecord = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCheckLeadRecord;
    }

    public int getCountOfFeatureUpdate(String updateTimeDayStr,String updateTimeStr){
        int featurfr_count = 0;

        // Assumes a row exists for the pair. With no matching row, getInt on the empty cursor
        // throws.
        String countQuery = "SELECT  * FROM leadupdatefeaturecount WHERE featureType =? AND "+
                "day =?"+" ;";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(updateTimeDayStr), String.valueOf(updateTimeStr)});
        cursor.moveToFirst();
        // Reads by position, so this depends on featureCount being the third column of
        // leadupdatefeaturecount.
        featurfr_count = cursor.getInt(2);
        cursor.close();
        return featurfr_count;
    }

    /**
     * Returns the new row id cast to int, or -1 if the insert fails. lms_key is stored as text
     * here.
     */
    public  int  insertFeatureValues(String dealer_id, String feature_type, int countofFeature, String status, String updateTimeStr, String updateTimeDayStr,Context mContext,int mCurrentStatus,int mFollowupStatus,int mUpdatedStatus,int lmsKey){
        SQLiteDatabase db = this.getWritableDatabase();
        // insert row
        ContentValues values = new ContentValues();
        values.put("dealerId", dealer_id);
        values.put("featureType", feature_type);
        values.put("featureCount", countofFeature);
        values.put("day", updateTimeDayStr);
        values.put("featureUpdateTime", updateTimeStr);
        values.put("current_status",mCurrentStatus);
        values.put("followup_status",mFollowupStatus);
        values.put("updatedstatus",mUpdatedStatus);
        values.put("lms_key", String.valueOf(lmsKey));
        long id = db.insert("leadupdatefeaturecount", null, values);

        return (int) id;
    }

    public int updateFeatureCount(String featureType, String  updateTimeDayStr , String updateTimeStr, int countofFeature,int mCurrentStatus,int mFollowupStatus,int mUpdatedStatus,int lmsKey){

        // Every row with this featureType and day is overwritten together.
        String strFilter = "featureType = ?" +
                " AND "+
                "day = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("featureCount", countofFeature);
        values.put("featureUpdateTime", updateTimeStr);
        values.put("current_status",mCurrentStatus);
        values.put("followup_status",mFollowupStatus);
        values.put("updatedstatus",mUpdatedStatus);
        values.put("lms_key", lmsKey);
        db.update("leadupdatefeaturecount", values, strFilter,
                new String[]{featureType,updateTimeDayStr});


        // Always returns 0, whatever the number of rows changed.
        return 0;
    }

    public ArrayList<AnalyticsModel> getFeatureTypeValues(){

        List<AnalyticsModel> mAnalyticsModel = new ArrayList<AnalyticsModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM leadupdatefeaturecount";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                AnalyticsModel featureType = new AnalyticsModel();

                featureType.setFeatureCountInt(cursor.getInt(cursor.getColumnIndex("featureCount")));
                featureType.setKey(cursor.getString(cursor.getColumnIndex("dealerId")));
                featureType.setUpdateTimeDayStr(cursor.getString(cursor.getColumnIndex("day")));
                featureType.setUpdateTimeStr(cursor.getString(cursor.getColumnIndex("featureUpdateTime")));
                featureType.setFeatureType(cursor.getString(cursor.getColumnIndex("featureType")));
                mAnalyticsModel.add(featureType);



            } while(cursor.moveToNext());
        }
        cursor.close();
        // The cast succeeds because the list was created as an ArrayList.
        return (ArrayList<AnalyticsModel>) mAnalyticsModel;
    }

    public ArrayList<AnalyticsModelCall> getFeatureTypeValuesCallDuaration(){

        List<AnalyticsModelCall> mAnalyticsModel = new ArrayList<AnalyticsModelCall>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM leadinsertfeaturecount";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                AnalyticsModelCall featureType = new AnalyticsModelCall();
                //set the values
                featureType.setLmskey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                featureType.setKey(cursor.getString(cursor.getColumnIndex("dealerId")));
                featureType.setUpdateTimeDayStr(cursor.getString(cursor.getColumnIndex("day")));
                featureType.setUpdateTimeStr(cursor.getString(cursor.getColumnIndex("featureUpdateTime")));
                featureType.setFeatureType(cursor.getString(cursor.getColumnIndex("featureType")));
                mAnalyticsModel.add(featureType);

            } while(cursor.moveToNext());
        }
        cursor.close();
        return (ArrayList<AnalyticsModelCall>) mAnalyticsModel;
    }

    public void deleteAnalyticsValues(String Time,String featureType){
        SQLiteDatabase db = this.getWritableDatabase();
        String strFilter = "featureType = ?" +
                " AND "+
                "featureUpdateTime= ?";
        // Deletes only rows where both featureType and the exact featureUpdateTime text match.
        db.delete("leadupdatefeaturecount", strFilter, new String[] {featureType,Time} );
    }

    public void deleteAnalyticsValuesCallDuration(String Time,String featureType){
        SQLiteDatabase db = this.getWritableDatabase();
        String strFilter = "featureType = ?" +
                " AND "+
                "featureUpdateTime= ?";
        db.delete("leadinsertfeaturecount", strFilter, new String[] {featureType,Time} );
    }

    /**
     * Returns null when no lead has this lms_key.
     */
    public String getLeadCarVarientName(int lms_key){
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  carVariant FROM leadsTable where lms_key="+ lms_key;
        Utility.showLog("Query for getting car variant: ", selectQuery);
        String carModel = null;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            carModel = cursor.getString(cursor.getColumnIndex("carVariant"));
            Utility.showLog("carVarientName inside DB", "carVarientName: " + carModel);
        }
        cursor.close();
        return carModel;
    }

    /**
     * Returns 0 both when the lead is missing and when Status is null.
     */
    public int getVinBookedStatusCheck(int lmsKey) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  Status FROM leadsTable where lms_key=" + lmsKey;
        Utility.showLog("Query for getting car variant: ", selectQuery);
        int status = 0;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            status = cursor.getInt(cursor.getColumnIndex("Status"));
            Utility.showLog("status inside DB ", " status: " + status);
        }
        cursor.close();
        return status;
    }

    public void deleteLostAndRetailLeads() {

        SQLiteDatabase db = this.getWritableDatabase();
        // A lead is removed when either Status or subStatus holds any of 10, 37, 38, 73, 77 or
        // 118.
        String deleteQuery = "delete from leadsTable where Status=37 OR Status=38 OR Status=73 OR Status=118 OR subStatus=37 OR subStatus=38 OR subStatus=73 OR "+
                "subStatus=118 OR Status=10 OR Status=77 OR subStatus=10 OR subStatus=77";
        db.execSQL(deleteQuery);
    }


    public int updateEmailIdValue(int lmsKey, String emailId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("emailId", emailId);
        // updating row
        return db.update("leadsTable", values, "id = ?", new String[]{"" + lmsKey});
    }

    public String getEmail(int leadId) {
        String emailId = "";
        String selectQuery = "SELECT emailId FROM leadsTable WHERE id" + " ='" + leadId + "';";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // If several rows share the id, the last one read wins. If none match, the result is
            // "".
            do {
                emailId = c.getString(c.getColumnIndex("emailId"));

            } while (c.moveToNext());
        }
        c.close();
        return emailId;
    }
    public boolean checkMobileNo(String str_MobNum){
        boolean isSet = false;
        SQLiteDatabase database = this.getReadableDatabase();
        // This is an exact text match, so the same number written with different spacing or prefix
        // is not found.
        String query = "SELECT contact FROM leadsTable WHERE contact=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(str_MobNum)});
        if (cursor.getCount() > 0) {

            isSet = true;
        }
        cursor.close();
        return isSet;
    }

    public boolean checkPhoneNumber(String str_MobNum){
        boolean isSet = false;
        SQLiteDatabase database = this.getReadableDatabase();
        // The number is checked against both contact and alternateNumber.
        String query = "SELECT contact FROM leadsTable WHERE contact=?"+" OR alternateNumber=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(str_MobNum), String.valueOf(str_MobNum)});
        if (cursor.getCount() > 0) {

            isSet = true;
        }
        cursor.close();
        return isSet;
    }
    /**
     * Returns the id of the first lead with this contact and carModel, or -1 if there is none.
     */
    public int checkMobileNoAndModel(String str_MobNum, String modelName) {
        int checkLastActivityOn = -1;
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "SELECT * FROM leadsTable WHERE contact=?"+ " AND carModel=?";

        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(str_MobNum), String.valueOf(modelName)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            checkLastActivityOn = cursor.getInt(cursor.getColumnIndex("id"));


        }
        cursor.close();
        return checkLastActivityOn;
    }

    /**
     * Returns true only when the stored lastActivityOn sorts after lud. A missing lead or a null
     * value gives false.
     */
    public boolean checkLastUpdatedDate(int lms_key,String lud) {
        boolean lastUpdateCheck = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT lastActivityOn FROM leadsTable WHERE lms_key='" + lms_key +"';";
        Cursor cursor = db.rawQuery(query, null);
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            String lud1 = cursor.getString(cursor.getColumnIndex("lastActivityOn"));
            // This is a string comparison, so it follows time order only when both values use the
            // same fixed-width format. For example, "9" sorts after "10".
            if(lud1 != null && lud1.compareTo(lud) > 0){
                lastUpdateCheck=true;
            }
        }

        cursor.close();
        return lastUpdateCheck;
    }

    /**
     * Returns the new row id cast to int, or -1 if the insert fails. unsuccessFull is stored in
     * unsuccessfullcallcount and totalDuration in callduration_success.
     */
    public int insertFeatureValuesCallDuration(String dealer_id, String feature_type, int countofFeature,
                                                        String status, String updateTimeStr, String updateTimeDayStr,
                                                        int lmsKey,int mCurrentStatus,int mFollowupStatus,
                                                        int mUpdatedStatus,int unsuccessFull,int successFull, long totalDuration,int attemptCount){
        long rowAffected = -1;
        SQLiteDatabase db = this.getWritableDatabase();

        // insert row
        ContentValues values = new ContentValues();
        values.put("dealerId", dealer_id);
        values.put("featureType", feature_type);
        values.put("day", updateTimeDayStr);
        values.put("featureUpdateTime", updateTimeStr);
        values.put("lms_key", lmsKey);
        values.put("featureCount", countofFeature);
        values.put("current_status",mCurrentStatus);
        values.put("followup_status",mFollowupStatus);
        values.put("updatedstatus",mUpdatedStatus);
        values.put("successfullcallcount",successFull);
        values.put("unsuccessfullcallcount",unsuccessFull);
        values.put("noofattemptsmade",attemptCount);
        values.put("callduration_success",totalDuration);
        long id = db.insert("leadinsertfeaturecount", null, values);
        rowAffected = (int) id;
        return (int) rowAffected;
    }

    public int insertCrossBrandValues(int lmsKey,String carModel,String carVariant) {

        SQLiteDatabase db = this.getWritableDatabase();

        // insert row
        ContentValues values = new ContentValues();
        values.put("carModel", carModel);
        values.put("carVariant", carVariant);
        values.put("lms_key", lmsKey);
        // Returns the new row id, or -1 if the insert fails. Nothing here stops a second row for
        // the same lms_key.
        long id = db.insert("leadcrossbrand", null, values);
        return (int)id;
    }

    public int getCountCrossBrandLeads( int LmsKeyOrModelName) {
        int featurfr_count = 0;
        // Counts the rows for one lms_key. A result above 0 means the key is already present.
        String countQuery = "SELECT  Count(*) FROM leadcrossbrand WHERE lms_key ='"+LmsKeyOrModelName +"' ;";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        featurfr_count = cursor.getInt(0);
        cursor.close();
        return featurfr_count;
    }

    public int updateCrossBrandValues(int lmsKey,String carModel,String carVariant) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("carModel", carModel);
        values.put("carVariant", carVariant);
        // Every row with this lms_key is changed.
        db.update("leadcrossbrand", values, "lms_key = ?", new String[]{""+lmsKey});
        // Always returns 0, whatever the update did.
        return 0;
    }

	// Get the leads count of the Lead Cross brand data 
	
	public int getLeadCrossbrandCount() {

		// COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) need no empty
		// check.
		String countQuery = "SELECT COUNT(*) FROM leadcrossbrand";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		cursor.moveToFirst();

		int count = cursor.getInt(0);

		cursor.close();

		return count;
	}
	
    // Get the Cross Brand Values from the DB

	public ArrayList<LeadCrossBrandModel> getLeadCrossBrandModel() {

		List<LeadCrossBrandModel> contactList = new ArrayList<LeadCrossBrandModel>();

		String selectQuery = "SELECT  * FROM leadcrossbrand";
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {

			do {
				LeadCrossBrandModel contact = new LeadCrossBrandModel();

				contact.setLms_key(cursor.getInt(cursor
						.getColumnIndex("lms_key")));
				contact.setModel(cursor.getString(cursor
						.getColumnIndex("carModel")));
				contact.setVariant(cursor.getString(cursor
						.getColumnIndex("carVariant")));

				contactList.add(contact);

			} while (cursor.moveToNext());
		}

		cursor.close();

		// return contact list
		return (ArrayList<LeadCrossBrandModel>) contactList;
	}
	
	// Get Caller Information based on the Given Contact Number
	
	public CallerInfo getCallerInfo(String mStrContactNumber) {

		SQLiteDatabase db = this.getWritableDatabase();

		// Leads in the listed sub statuses are skipped
		Cursor cursor = db.query(true, "leadsTable", new String[] { "name",
				"carModel", "favourite", "id", "subStatus", "lms_key", "smsSent" },
				"(contact=? OR alternateNumber=?) AND subStatus NOT IN (?,?,?,?,?,?) ",
				new String[] { mStrContactNumber, mStrContactNumber,
						String.valueOf(77),
						String.valueOf(10),
						String.valueOf(37),
						String.valueOf(38),
						String.valueOf(73),
						String.valueOf(118) }, null, null,
				"last_scheduled_date DESC", null);

		// Stays null when no lead matches the number, or when every match is in one of the
		// excluded sub statuses.
		CallerInfo mCallerInfo = null;
		if (cursor != null && cursor.moveToFirst()) {
			mCallerInfo = new CallerInfo();
			mCallerInfo.setName(cursor.getString(0));
			// favourite and smsSent are stored as text. Boolean.parseBoolean is true only for
			// "true", ignoring case; null or any other value gives false.
			mCallerInfo.setFavorite(Boolean.parseBoolean(cursor.getString(2)));
			mCallerInfo.setId(cursor.getInt(3));
			mCallerInfo.setFollowUpstatus(cursor.getInt(4));
			mCallerInfo.setLmsKey(cursor.getInt(5));
			mCallerInfo.setIsSmsSent(Boolean.parseBoolean(cursor.getString(6)));
			ArrayList<String> carModels = new ArrayList<String>();
			// Name, flags, id and keys come from the first row only, which has the latest
			// last_scheduled_date. carModel is collected from every row. DISTINCT applies to all
			// selected columns together, so one model can appear twice if the other columns
			// differ.
			do {
				carModels.add(cursor.getString(1));
			} while (cursor.moveToNext());
			mCallerInfo.setCarModels(carModels);
		}
		if (cursor != null) cursor.close();

		return mCallerInfo;
	}
	
	// Deletes the particular lead cross brand, Based on the Lms Key

	public void deleteLeadCrossBrandValues(int lms_key) {

		SQLiteDatabase db = this.getWritableDatabase();

		// Removes every cross brand row with this key. Nothing happens when none exists.
		db.delete("leadcrossbrand", "lms_key = ?",
				new String[] { "" + lms_key });

	}
	
	
	// Updates the lead cross brand data based on the lms key
	
	public int updateCrossBrandModel(int get_lmsKey, String mStrModel) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("carModel", mStrModel);

		// Only carModel changes. Rows are never inserted, and 0 is returned when no row has the
		// key.
		int row = db.update("leadcrossbrand", values, "lms_key = ?",
				new String[] { "" + get_lmsKey });
		
		return row;
	}
	
	// Update values in the database
	
	public int updateCrossBrandWithBrand(String brandName, String brandLinkRewrite, String modelName,String modelLinkRewrite, String variant,int get_lmsKey) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("brandName", brandName);
		values.put("brandLinkRewrite", brandLinkRewrite);
		values.put("carModel", modelName);
		values.put("modelLinkRewrite", modelLinkRewrite);
		values.put("carVariant", variant);

		// Unlike updateCrossBrandModel, this writes brand, model and variant to leadsTable, not
		// leadcrossbrand. It returns the number of rows changed, and 0 when no lead has that
		// lms_key.
		int row = db.update("leadsTable", values, "lms_key = ?",
				new String[] { "" + get_lmsKey });
		
		return row;
	}
	
	// Get the assigned leads count
	public int getAssignedLeadsCount() {

		// An officer id of 0 marks a lead as unassigned, so assigned means any non-zero id. Both
		// counts only include rows with isAlive = 0.
		String countQuery = "SELECT  Count(*) FROM leadsTable"
				+ " WHERE salesOfficerId != 0" + " AND isAlive = 0";
		Utility.showLog("Assigned leads query: ", countQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		cursor.moveToFirst();

		int count = cursor.getInt(0);

		cursor.close();

		return count;
	}
	// Get the un assigned leads count
	public int getUnAssignedLeadsCount() {

		String countQuery = "SELECT  Count(*) FROM leadsTable"
				+ " WHERE salesOfficerId = 0" + " AND isAlive = 0";
		Utility.showLog("UnAssigned leads query: ", countQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		cursor.moveToFirst();

		int count = cursor.getInt(0);

		cursor.close();

		return count;
	}
	
	public int getScheduledTDRCount() {

		// A scheduled test drive needs subStatus 5, a slot time that is neither 0 nor empty, and a
		// non-empty officer name. getPendingTDRCount counts the subStatus 5 rows that lack the
		// name.
		String countQuery = "SELECT  Count(*) FROM leadsTable"
				+ " WHERE subStatus = 5" + " AND tdSlotTime != 0"
				+" AND tdSlotTime != ''" +" AND salesOfficerName != ''"+ " AND isAlive = 0";
		Utility.showLog("Scheduled TDR leads query: ", countQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		cursor.moveToFirst();

		int count = cursor.getInt(0);

		cursor.close();

		return count;
	}
	
public int getPendingTDRCount() {

		// The parentheses group the two pending cases, Status 4 not yet at subStatus 5, or
		// subStatus 5 without an officer name. The slot-time and isAlive conditions then apply to
		// both cases.
		String countQuery = "SELECT  Count(*) FROM leadsTable"
				+ " WHERE ((Status = 4" + " AND subStatus != 5" + ")" + " OR " + " (subStatus = 5" +" AND salesOfficerName = '' ))" + " AND "  
						+ "tdSlotTime != 0" +" AND tdSlotTime != ''" + " AND isAlive = 0";
		Utility.showLog("Assigned leads query: ", countQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		cursor.moveToFirst();

		int count = cursor.getInt(0);

		cursor.close();

		return count;
	}
	
//Get the assigned leads count for Pending Leads

	public int getAssignedLeadsCountPending(String date) {

		// The date is bound twice. "<" compares text, so a stored value that starts with the date
		// and carries a time after it sorts after the bare date. The LIKE arm with date + "%"
		// catches those same-day rows, while earlier values match through "<".
		String countQuery = "SELECT  Count(*) FROM leadsTable"
				+ " WHERE salesOfficerId != 0" + " AND isAlive = 0" + 
				" AND " + "(nextScheduledDate < ?" + 
				" OR nextScheduledDate LIKE ?" + ")";
		Utility.showLog("Assigned leads query: ", countQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		// String.valueOf(date) gives "null" for a null date, and date + "%" gives "null%", so a
		// null date is bound as that literal text.
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(date), date + "%" });

		cursor.moveToFirst();

		int count = cursor.getInt(0);

		cursor.close();

		return count;
	}
	
	// Get the un assigned leads count for Pending Leads
	
	public int getUnAssignedLeadsCountPending(String date) {

		String countQuery = "SELECT  Count(*) FROM leadsTable"
				+ " WHERE salesOfficerId = 0" + " AND isAlive = 0"
				+" AND " + "(nextScheduledDate < ?" + 
				" OR nextScheduledDate LIKE ?" + ")";
		Utility.showLog("UnAssignedLeadsCountPending leads query: ", countQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(date), date + "%" });

		cursor.moveToFirst();

		int count = cursor.getInt(0);

		cursor.close();

		return count;
	}
	
	
	public int checkCountHavingSalesOfficerId() {
		String checkCount = "SELECT Count(*) FROM leadsTable WHERE salesOfficerId = 0";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(checkCount, null);

		 cursor.moveToFirst();
              cursor.getInt(0);
              int count = cursor.getInt(0);
		cursor.close();

		return count;

	}
	
	public int updateSalesOfficerIdInDB(int lms_key, int salesOfficerId,
			String salesOfficerName, String salesOfficerMobile) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(
				"salesOfficerId", salesOfficerId);
		values.put(
				"salesOfficerName", salesOfficerName);
		values.put("salesOfficerMobileNo", salesOfficerMobile);

		// The key is bound as text through "" + lms_key. The name and mobile are overwritten
		// together with the id, and the return value is the number of rows changed.
		int updatedRows = db.update("leadsTable", values, "lms_key = ?",
				new String[] { "" + lms_key });

		return updatedRows;

	}
 
	// Get the Assigned leads
	
	public List<LeadListModel> GetAssignedLeads() {
		// Rows are ordered by new DESC first, then lastActivityOn DESC within equal values of new.
		// On any exception, the rows added so far are returned rather than an empty list.
		List<LeadListModel> leadList = new ArrayList<LeadListModel>();

		try {

			String leadFilterQuery = "SELECT  * FROM leadsTable WHERE "
					+ "salesOfficerId != 0" + " AND isAlive = 0" +
					" ORDER BY new DESC" + "," + "lastActivityOn"
					+ " DESC";
			SQLiteDatabase database = this.getWritableDatabase();
			Cursor cursor = database.rawQuery(leadFilterQuery, null);
			if (cursor.moveToFirst()) {
				do {
					LeadListModel leadListModel = new LeadListModel();

					// id, subStatus and lms_key are read as strings and parsed. A null or
					// non-numeric value throws NumberFormatException, which the surrounding catch
					// absorbs.
					leadListModel.set_id(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex("id"))));
					leadListModel.set_name(cursor.getString(cursor
							.getColumnIndex("name")));
					leadListModel.set_contactNumber(cursor.getString(cursor
							.getColumnIndex("contact")));
					leadListModel
							.set_fallowUp(Integer.parseInt(cursor.getString(cursor
									.getColumnIndex("subStatus"))));
					leadListModel.set_lmsKey(Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("lms_key"))));
					leadListModel.setSalesOfficerName(cursor.getString(cursor
                            .getColumnIndex("salesOfficerName")));
					leadListModel.setSalesOfficerMobileNo(cursor.getString(cursor
                            .getColumnIndex("salesOfficerMobileNo")));
					leadListModel.set_carModelInterestedIn(cursor.getString(cursor
							.getColumnIndex("carModel")));

					leadList.add(leadListModel);
				} while (cursor.moveToNext());

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return leadList;
	}
	// Get the Un Assigned leads
	
	public List<LeadListModel> GetUnAssignedLeads() {
		List<LeadListModel> leadList = new ArrayList<LeadListModel>();

		try {

			String leadFilterQuery = "SELECT  * FROM leadsTable WHERE "
					+ "salesOfficerId = 0" + " AND isAlive = 0" +
					" ORDER BY new DESC" + "," + "lastActivityOn"
					+ " DESC";
			Utility.showLog("query", leadFilterQuery);
			SQLiteDatabase database = this.getWritableDatabase();
			Cursor cursor = database.rawQuery(leadFilterQuery, null);
			if (cursor.moveToFirst()) {
				do {
					LeadListModel leadListModel = new LeadListModel();

					leadListModel.set_id(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex("id"))));
					leadListModel.set_name(cursor.getString(cursor
							.getColumnIndex("name")));
					leadListModel.set_contactNumber(cursor.getString(cursor
							.getColumnIndex("contact")));
					leadListModel
							.set_fallowUp(Integer.parseInt(cursor.getString(cursor
									.getColumnIndex("subStatus"))));
					leadListModel.set_lmsKey(Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("lms_key"))));
					leadListModel.setSalesOfficerName(cursor.getString(cursor
                            .getColumnIndex("salesOfficerName")));
					leadListModel.setSalesOfficerMobileNo(cursor.getString(cursor
                            .getColumnIndex("salesOfficerMobileNo")));
					leadListModel.set_carModelInterestedIn(cursor.getString(cursor
							.getColumnIndex("carModel")));

					leadList.add(leadListModel);
				} while (cursor.moveToNext());

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return leadList;
	}
	
	//Get the Assigned Leads for Pending Leads
	
	public List<LeadListModel> GetAssignedLeadsPending(String date) {
		List<LeadListModel> leadList = new ArrayList<LeadListModel>();

		try {

			String leadFilterQuery = "SELECT  * FROM leadsTable WHERE "
					+ "salesOfficerId != 0" + " AND isAlive = 0"
					+" AND " + "(nextScheduledDate < ?" + 
					" OR nextScheduledDate LIKE ?" + ")" +
					" ORDER BY new DESC" + "," + "lastActivityOn"
					+ " DESC";
			Utility.showLog("query", leadFilterQuery);
			SQLiteDatabase database = this.getWritableDatabase();
			Cursor cursor = database.rawQuery(leadFilterQuery, new String[] { String.valueOf(date), date + "%" });
			if (cursor.moveToFirst()) {
				do {
					LeadListModel leadListModel = new LeadListModel();

					leadListModel.set_id(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex("id"))));
					leadListModel.set_name(cursor.getString(cursor
							.getColumnIndex("name")));
					leadListModel.set_contactNumber(cursor.getString(cursor
							.getColumnIndex("contact")));
					leadListModel
							.set_fallowUp(Integer.parseInt(cursor.getString(cursor
									.getColumnIndex("subStatus"))));
					leadListModel.set_lmsKey(Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("lms_key"))));
					leadListModel.setSalesOfficerName(cursor.getString(cursor
                            .getColumnIndex("salesOfficerName")));
					leadListModel.setSalesOfficerMobileNo(cursor.getString(cursor
                            .getColumnIndex("salesOfficerMobileNo")));
					leadListModel.set_carModelInterestedIn(cursor.getString(cursor
							.getColumnIndex("carModel")));

					leadList.add(leadListModel);
				} while (cursor.moveToNext());

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return leadList;
	}
	// Get the Un Assigned leads base on the Pending Leads
	public List<LeadListModel> GetUnAssignedLeadsPending(String date) {
		List<LeadListModel> leadList = new ArrayList<LeadListModel>();

		try {

			String leadFilterQuery = "SELECT  * FROM leadsTable WHERE "
					+ "salesOfficerId = 0" + " AND isAlive = 0"
					+" AND " + "(nextScheduledDate < ?" + 
					" OR nextScheduledDate LIKE ?" + ")" +
					" ORDER BY new DESC" + "," + "lastActivityOn"
					+ " DESC";
			Utility.showLog("query", leadFilterQuery);
			SQLiteDatabase database = this.getWritableDatabase();
			Cursor cursor = database.rawQuery(leadFilterQuery, new String[] { String.valueOf(date), date + "%" });
			if (cursor.moveToFirst()) {
				do {
					LeadListModel leadListModel = new LeadListModel();

					leadListModel.set_id(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex("id"))));
					leadListModel.set_name(cursor.getString(cursor
							.getColumnIndex("name")));
					leadListModel.set_contactNumber(cursor.getString(cursor
							.getColumnIndex("contact")));
					leadListModel
							.set_fallowUp(Integer.parseInt(cursor.getString(cursor
									.getColumnIndex("subStatus"))));
					leadListModel.set_lmsKey(Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("lms_key"))));
					leadListModel.setSalesOfficerName(cursor.getString(cursor
                            .getColumnIndex("salesOfficerName")));
					leadListModel.setSalesOfficerMobileNo(cursor.getString(cursor
                            .getColumnIndex("salesOfficerMobileNo")));
					leadListModel.set_carModelInterestedIn(cursor.getString(cursor
							.getColumnIndex("carModel")));

					leadList.add(leadListModel);
				} while (cursor.moveToNext());

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return leadList;
	}
	
	// Get the leads by using filters
	
	public List<LeadListModel> getLeadsBasedOnFiltersForSpokes(String whichFilters,
			String filterby, String assignedOrUnAssigned, int dseId) {

		String leadFilterQuery = null;

		List<LeadListModel> tceLeadList = new ArrayList<LeadListModel>();

		// Values bound to the "?" placeholders of the query
		List<String> selectionArgs = new ArrayList<String>();

		String[] filtersSelectedToCheckIn = null;

		// assignedOrUnAssigned must be non-null, since equalsIgnoreCase is called on it.
		// "Unassigned Leads" has no filterByDSE branch, and any unmatched combination leaves
		// leadFilterQuery null.
		if (assignedOrUnAssigned.equalsIgnoreCase("Assigned Leads")) {

			if (whichFilters != null
					&& whichFilters.equalsIgnoreCase("todayLeads")) {

				// filterby is used as a prefix of nextScheduledDate, so every time on that day
				// matches.
				leadFilterQuery = "SELECT  *  FROM leadsTable WHERE "
						+ "nextScheduledDate LIKE ?"
						+" AND isAlive = 0" + " AND salesOfficerId"
						+ " != " + 0 + " ORDER BY new DESC" + ","
						+ "lastActivityOn DESC";
				selectionArgs.add(filterby + "%");

			} else if (whichFilters != null
					&& whichFilters.equalsIgnoreCase("hotLeads")) {

				// favourite holds the text 'true', the same value getCallerInfo parses with
				// Boolean.parseBoolean.
				leadFilterQuery = "SELECT  *  FROM leadsTable WHERE "
						+ "favourite = " + "'true'" + " AND "
						+ "isAlive = 0"+" AND salesOfficerId" + " != " + 0
						+ " " + " ORDER BY new DESC" + ","
						+ "lastActivityOn DESC";

			} else if (whichFilters != null
					&& whichFilters.equalsIgnoreCase("filterByModel")) {

				if (filterby.length() > 0) {
					// filterby is a comma-separated list. Splitting on "\\," is the same as
					// splitting on ",". Each entry is trimmed before binding, so "A, B" matches
					// "A" and "B".
					filtersSelectedToCheckIn = filterby.split("\\,");
				}
				leadFilterQuery = "SELECT  *  FROM leadsTable WHERE ("
						+ "carModel = ";

				// Each pass adds one "?" and one trimmed value, so the SQL placeholders and
				// selectionArgs stay the same length. For example, filterby "A, B" builds
				// "(carModel = ? OR carModel = ? OR carModel = " with args ["A", "B"]. Cutting 15
				// characters, the length of " OR carModel = ", leaves "(carModel = ? OR carModel =
				// ?".
				for (int i = 0; i < filtersSelectedToCheckIn.length; i++) {

					leadFilterQuery += "?"
							+ " OR carModel = ";
					selectionArgs.add(filtersSelectedToCheckIn[i].trim());

				}

				// Drop the trailing " OR carModel = "
				leadFilterQuery = leadFilterQuery.substring(0,
						leadFilterQuery.length() - 15)
						+ ") AND "
						+ "salesOfficerId"
						+ " != "
						+ 0 + " AND isAlive = 0" + " ORDER BY "
						+ "new DESC" + "," + "lastActivityOn DESC";

				System.out.println("Select Query: " + leadFilterQuery);

			} else if (whichFilters != null
					&& whichFilters.equalsIgnoreCase("filterByDSE")) {

				if (filterby.length() > 0) {
					filtersSelectedToCheckIn = filterby.split("\\,");
				}
				leadFilterQuery = "SELECT  *  FROM leadsTable WHERE ("
						+ "salesOfficerName = ";

				// Same build as the model filter. The trailing " OR salesOfficerName = " is 23
				// characters long, which is why 23 is cut below.
				for (int i = 0; i < filtersSelectedToCheckIn.length; i++) {

					leadFilterQuery += "?"
							+ " OR salesOfficerName = ";
					selectionArgs.add(filtersSelectedToCheckIn[i].trim());

				}

				// Drop the trailing " OR salesOfficerName = "
				leadFilterQuery = leadFilterQuery.substring(0,
						leadFilterQuery.length() - 23)
						+ ") AND "
						+ "salesOfficerId"
						+ " != "
						+ 0 + " AND isAlive = 0" + " ORDER BY "
						+ "new DESC" + "," + "lastActivityOn DESC";

				System.out.println("Select Query: " + leadFilterQuery);

			}
		} else if (assignedOrUnAssigned
				.equalsIgnoreCase("Unassigned Leads")) {

			if (whichFilters != null
					&& whichFilters.equalsIgnoreCase("todayLeads")) {

				leadFilterQuery = "SELECT  *  FROM leadsTable WHERE "
						+ "nextScheduledDate LIKE ?"
						+" AND isAlive = 0" + " AND salesOfficerId"
						+ " = " + 0 + " ORDER BY new DESC" + ","
						+ "lastActivityOn DESC";
				selectionArgs.add(filterby + "%");

			} else if (whichFilters != null
					&& whichFilters.equalsIgnoreCase("hotLeads")) {

				leadFilterQuery = "SELECT  *  FROM leadsTable WHERE "
						+ "favourite = " + "'true'" + " AND "
						+ "isAlive = 0"+" AND salesOfficerId" + " = " + 0
						+ " " + " ORDER BY new DESC" + ","
						+ "lastActivityOn DESC";

			} else if (whichFilters != null
					&& whichFilters.equalsIgnoreCase("filterByModel")) {

				if (filterby.length() > 0) {
					filtersSelectedToCheckIn = filterby.split("\\,");
				}
				leadFilterQuery = "SELECT  *  FROM leadsTable WHERE ("
						+ "carModel = ";

				for (int i = 0; i < filtersSelectedToCheckIn.length; i++) {

					leadFilterQuery += "?"
							+ " OR carModel = ";
					selectionArgs.add(filtersSelectedToCheckIn[i].trim());

				}

				leadFilterQuery = leadFilterQuery.substring(0,
						leadFilterQuery.length() - 15)
						+ ") AND "
						+ "salesOfficerId"
						+ " = "
						+ 0 + " AND isAlive = 0" + " ORDER BY "
						+ "new DESC" + "," + "lastActivityOn DESC";

				System.out.println("Select Query: " + leadFilterQuery);

			}
		} else if (assignedOrUnAssigned.equalsIgnoreCase("DSE Leads")) {

			if (whichFilters != null
					&& whichFilters.equalsIgnoreCase("todayLeads")) {

				// For "DSE Leads", dseId is concatenated into the SQL as an int, so only that
				// officer's leads are returned. The user-supplied filter values are still bound as
				// arguments.
				leadFilterQuery = "SELECT  *  FROM leadsTable WHERE "
						+ "nextScheduledDate LIKE ?"
						+" AND isAlive = 0" + " AND salesOfficerId"
						+ " = " + dseId + " ORDER BY new DESC"
						+ "," + "lastActivityOn DESC";
				selectionArgs.add(filterby + "%");

			} else if (whichFilters != null
					&& whichFilters.equalsIgnoreCase("hotLeads")) {

				leadFilterQuery = "SELECT  *  FROM leadsTable WHERE "
						+ "favourite = " + "'true'" + " AND "
						+ "isAlive = 0"+" AND salesOfficerId" + " = " + dseId
						+ " " + " ORDER BY new DESC" + ","
						+ "lastActivityOn DESC";

			} else if (whichFilters != null
					&& whichFilters.equalsIgnoreCase("filterByModel")) {

				if (filterby.length() > 0) {

					filtersSelectedToCheckIn = filterby.split("\\,");
				}
				leadFilterQuery = "SELECT  *  FROM leadsTable WHERE ("
						+ "carModel = ";

				for (int i = 0; i < filtersSelectedToCheckIn.length; i++) {

					leadFilterQuery += "?"
							+ " OR carModel = ";
					selectionArgs.add(filtersSelectedToCheckIn[i].trim());

				}

				leadFilterQuery = leadFilterQuery.substring(0,
						leadFilterQuery.length() - 15)
						+ ") AND "
						+ "salesOfficerId"
						+ " = "
						+ dseId
						+ " AND "
						+ "isAlive = 0" + " ORDER BY new DESC"
						+ "," + "lastActivityOn DESC";

				System.out.println("Select Query: " + leadFilterQuery);

			} else if (whichFilters != null
					&& whichFilters.equalsIgnoreCase("filterByDSE")) {

				if (filterby.length() > 0) {
					filtersSelectedToCheckIn = filterby.split("\\,");
				}
				leadFilterQuery = "SELECT  *  FROM leadsTable WHERE ("
						+ "salesOfficerName = ";

				for (int i = 0; i < filtersSelectedToCheckIn.length; i++) {

					leadFilterQuery += "?"
							+ " OR salesOfficerName = ";
					selectionArgs.add(filtersSelectedToCheckIn[i].trim());

				}

				leadFilterQuery = leadFilterQuery.substring(0,
						leadFilterQuery.length() - 23)
						+ ") AND "
						+ "salesOfficerId"
						+ " = "
						+ dseId
						+ " AND "
						+ "isAlive = 0" + " ORDER BY new DESC"
						+ "," + "lastActivityOn DESC";

				System.out.println("Select Query: " + leadFilterQuery);

			}

		}

		// The number of bound values must equal the "?" count. todayLeads binds one, hotLeads
		// binds none, and the model and DSE filters bind one per comma-separated entry.
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(leadFilterQuery,
				selectionArgs.toArray(new String[selectionArgs.size()]));
		Utility.showLog("Query", leadFilterQuery);
		// Unlike the Get*Leads methods, there is no try/catch here. An Integer.parseInt failure on
		// id, subStatus or lms_key propagates to the caller.
		if (cursor.moveToFirst()) {
			do {
				LeadListModel leadListModel = new LeadListModel();

				leadListModel.set_id(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("id"))));
				leadListModel.set_name(cursor.getString(cursor
						.getColumnIndex("name")));
				leadListModel.set_contactNumber(cursor.getString(cursor
						.getColumnIndex("contact")));
				leadListModel
						.set_fallowUp(Integer.parseInt(cursor.getString(cursor
								.getColumnIndex("subStatus"))));
				leadListModel.setSalesOfficerName(cursor.getString(cursor
                        .getColumnIndex("salesOfficerName")));
				leadListModel.setSalesOfficerMobileNo(cursor.getString(cursor
                        .getColumnIndex("salesOfficerMobileNo")));
				leadListModel.set_lmsKey(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("lms_key"))));
				
				leadListModel.set_carModelInterestedIn(cursor.getString(cursor
						.getColumnIndex("carModel")));

				tceLeadList.add(leadListModel);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return tceLeadList;
	}

	/**************** DSE Resource Allocation**************************/
	public int getTodayAndAllLeadsCountOfDSE(String resource, int reportingDSEId,String dateString) {
		List<LeadListModel> loadList = new ArrayList<LeadListModel>();

		String selectQuery = null;
		String[] selectionArgs = null;
		if (resource != null)
			if(resource.equalsIgnoreCase("todayLeads")){
				// LIKE with a trailing % matches every nextScheduledDate that begins with
				// dateString, so a date-only string counts all times stored for that day.
				selectQuery = "SELECT  Count(*) FROM leadsTable WHERE nextScheduledDate LIKE ? AND isAlive = 0"+
						" AND salesOfficerId = " + reportingDSEId + " ORDER BY new DESC,lastActivityOn DESC";
				selectionArgs = new String[] { dateString + "%" };
			}else if(resource.equalsIgnoreCase("allLeads")){
				selectQuery = "SELECT  Count(*) FROM leadsTable WHERE " + 
					"salesOfficerId =" + reportingDSEId + " AND isAlive = 0 ORDER BY new" + 
					" DESC,lastActivityOn DESC";
			}

		SQLiteDatabase db = this.getReadableDatabase();
		// selectionArgs stays null for "allLeads" because that query has no placeholder.
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		// Count(*) always yields exactly one row, so column 0 of the first row is the total, or 0
		// when nothing matches.
		cursor.moveToFirst();
		int i = cursor.getInt(0);
		
		Utility.showLog("Query", selectQuery);

		cursor.close();
		return i;
	}
	
	/**
	* Getting all leads Assigned to SalesOfficer from leadsTable
	* */
	public List<LeadListModel> getLeadsUnderDSEForSpokes(int salesOfficerId) {
		List<LeadListModel> loadList = new ArrayList<LeadListModel>();

		// Both tables are filtered on the same id, so every lead row is paired with that DSE's row
		// and can read dseName and mobile from it. If DSEsTable has no row for the id, the result
		// is empty even when leads exist. If it has two rows for the id, each lead appears twice.
		String selectQuery = "SELECT  *  FROM leadsTable tl,"
				+ "DSEsTable tdse " + " WHERE tl.salesOfficerId"
				+ " = " + salesOfficerId + " AND tdse.dseId = " + salesOfficerId + " AND tl." +
						"isAlive = 0 ORDER BY tl.new DESC,tl." +
						"lastActivityOn DESC";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		Utility.showLog("Query", selectQuery);

		if (cursor.moveToFirst()) {
			do {
				LeadListModel leadListModel = new LeadListModel();
				leadListModel.set_id(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("id"))));
				leadListModel.set_name(cursor.getString(cursor
						.getColumnIndex("name")));
				leadListModel.set_contactNumber(cursor.getString(cursor
						.getColumnIndex("contact")));
				leadListModel.set_fallowUp(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("subStatus"))));
				leadListModel.setSalesOfficerName(cursor.getString(cursor.getColumnIndex("dseName")));
				leadListModel.setSalesOfficerMobileNo(cursor.getString(cursor.getColumnIndex("mobile")));
				leadListModel.set_lmsKey(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("lms_key"))));
				leadListModel.set_carModelInterestedIn(cursor.getString(cursor
						.getColumnIndex("carModel")));
								
				// Adding lead to List
				loadList.add(leadListModel);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// returns leads in ArrayList
		return loadList;
	}
	/**
	 * Getting count of leads Assigned to SalesOfficer
	 * from leadsTable
	 */
	public int getCountOfAssignedLeads() {

		// Assigned means salesOfficerId is other than 0. Rows with a NULL salesOfficerId match
		// neither this nor getCountOfUnAssignedLeads, so the two counts need not add up to the
		// table size.
		String selectQuery = "SELECT  * FROM leadsTable"
				+ " WHERE salesOfficerId != 0 ORDER BY " +
				"new DESC,"+
				"lastActivityOn DESC";
				
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// returning count
		int count = cursor.getCount();
		cursor.close();

		return count;
	}
	
	/**
	 * Getting count of leads Not Assigned to SalesOfficer
	 * from leadsTable
	 */
	public int getCountOfUnAssignedLeads() {

		String selectQuery = "SELECT  * FROM leadsTable"
				+ " WHERE salesOfficerId = 0 ORDER BY " +
				"new DESC,"+
				"lastActivityOn DESC";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// returning count
		int count = cursor.getCount();
		cursor.close();

		return count;
	}
	
	/**
	 * leadId is matched against lms_key, not the id column. Returns the number of updated rows, or
	 * 0 when the key is unknown.
	 */
	public int updateLeadSalesOfficerId(String leadId, String salesOfficerID, String mSelectedDseName, String salesOfficerMobileNo) {
		SQLiteDatabase leadsDB = this.getWritableDatabase();
		ContentValues values = new ContentValues();
			
		values.put("salesOfficerId", salesOfficerID);	
		values.put("salesOfficerName", mSelectedDseName);	
		values.put("salesOfficerMobileNo", salesOfficerMobileNo);
		// updating row
		return leadsDB.update("leadsTable", values, "lms_key = ?",
				new String[] { ""+leadId });
	}
	
	/*
	 * get leads Count unders DSE
	 */
	public int getLeadsCountUnderDSEForSpokes(int salesOfficerId) {
		// There is no join with DSEsTable here, so leads are counted even when the DSE row is
		// missing. The result can therefore differ from the size of getLeadsUnderDSEForSpokes.
		String countQuery = "SELECT  Count(*) FROM leadsTable WHERE "
				+ "salesOfficerId ='"+salesOfficerId+"' AND isAlive = '0' ;";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		cursor.moveToFirst();
		int i = cursor.getInt(0);
		cursor.close();
		return i;
	}

	/**
	 * update sales officer for lead
	 * */
	public int updateSalesOfficerForLead(String leadLmsKey, String salesOfficerId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("salesOfficerId", salesOfficerId);

		// updating row
		return db.update("leadsTable", values,
				"lms_key = ?", new String[] { ""
						+ leadLmsKey });

	}
	
	/**
	 * remove all DSEs from table
	 * */
	public void removeAllDSEs() {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "DELETE FROM DSEsTable";
		db.execSQL(query);
	}
	
	/**** Insert DSE into DSEsTable********/
	public int insertDSEList(DSEListModel model) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("dseId", model.getUserId());
		values.put("isDseOrTL", model.getRoleId());
		values.put("isActive", model.getIsActive());
		values.put("dseName", model.getName());
		values.put("mobile", model.getMobileNo());
		values.put("dseParentId", model.getParentId());
		values.put("dseParentName", model.getParentName());

		// Inserting Row
		long rowID = db.insert("DSEsTable", null, values);
		return (int) rowID;
	}
	
	/**** Insert a new DSE into DSEsTable********/
	public int insertDSE(String DSE_name, String DSE_mob_numb, int DSE_Id,String parentName, int parentId) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("dseId", DSE_Id);
		// A DSE added here starts out active.
		values.put("isDseOrTL", 6); // DSE role id is 6
		values.put("isActive", 1);
		values.put("dseName", DSE_name);
		values.put("mobile", DSE_mob_numb);
		//parent Name  
		values.put("dseParentName", parentName);
		values.put("dseParentId", parentId);
		
		// Inserting Row
		long rowID = db.insert("DSEsTable", null, values);
		return (int) rowID;
	}
	
	/*******
	 * Update DSE info
	 * 
	 ********/
	public int updateDSE(String DSE_name, int DSE_Id,String parentName, int parentId) {
		int flag = 0;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("dseName", DSE_name);
		values.put("dseParentName", parentName);
		values.put("dseParentId", parentId);
		flag = db.update("DSEsTable", values,	"dseId = ?", new String[] { "" + DSE_Id });
		
		return flag;
	}
	
	/************
	* update DSE Name inside Leads Table
	*  
	* *********/
	
	public int updateDSE_Leadstable(String DSE_name, int DSE_Id) {
		int flag = 0;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("salesOfficerName", DSE_name);;
		flag = db.update("leadsTable", values,	"salesOfficerId = ?", new String[] { "" + DSE_Id });

		return flag;
	}

	
	/**
	 * Returns the last DSE read, with the full list of rows attached through setDseList, so
	 * callers read the list from the returned object. Returns null when the table is empty or the
	 * query throws.
	 */
	public DSEListModel GetDSEList() {
		DSEListModel list = null;
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<DSEListModel> dseList = new ArrayList<DSEListModel>();
		try {
			Cursor cur = db.rawQuery("SELECT  * FROM DSEsTable",null);
			if (cur != null && cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					do {
						DSEListModel model = new DSEListModel(
								cur.getInt(cur.getColumnIndex("dseId")),//Dse Id
								cur.getInt(cur.getColumnIndex("isDseOrTL")), // RoleID
								cur.getInt(cur.getColumnIndex("isActive")),//isActive
								cur.getString(cur.getColumnIndex("dseName")),//DseName
								cur.getString(cur.getColumnIndex("mobile")),//mobile
								cur.getInt(cur.getColumnIndex("dseParentId")),// Dseparendid
								cur.getString(cur.getColumnIndex("dseParentName")));// parent name
						
						dseList.add(model);
						// Overwritten on every row, so after the loop it holds the final row,
						// which then carries the list.
						list = model;
					} while (cur.moveToNext());
					list.setDseList(dseList);
				}
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/** get Active DSE's list************/
	
	public DSEListModel getActiveDSEList() {
		DSEListModel list = null;
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<DSEListModel> dseList = new ArrayList<DSEListModel>();
		try {
			Cursor cur = db.rawQuery("SELECT  * FROM DSEsTable WHERE isActive=1",null);
			if (cur != null && cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					do {
						DSEListModel model = new DSEListModel(
								cur.getInt(cur.getColumnIndex("dseId")),//Dse Id
								cur.getInt(cur.getColumnIndex("isDseOrTL")), // RoleID
								cur.getInt(cur.getColumnIndex("isActive")),//isActive
								cur.getString(cur.getColumnIndex("dseName")),//DseName
								cur.getString(cur.getColumnIndex("mobile")),//mobile
								cur.getInt(cur.getColumnIndex("dseParentId")),// Dseparendid
								cur.getString(cur.getColumnIndex("dseParentName")));// parent name
						
						dseList.add(model);
						list = model;
					} while (cur.moveToNext());
					list.setDseList(dseList);
				}
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	// get list of all TL
	public List<DSEListModel> getTLList() {
		List<DSEListModel> loadList = new ArrayList<DSEListModel>();

		SQLiteDatabase db = this.getWritableDatabase();
		// Returns only active TLs. Mobile and isActive are not copied into the models.
		String selectQuery = "SELECT  * FROM DSEsTable WHERE "
				+ "isDseOrTL = '28' AND isActive= 1;"; // TL id is 28
		
		System.out.println(selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				DSEListModel loadModel = new DSEListModel();
				loadModel.setName(cursor.getString(cursor.getColumnIndex("dseName")));
				loadModel.setRoleId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("isDseOrTL"))));
				loadModel.setUserId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dseId"))));
				loadModel.setParentId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dseParentId"))));
				loadModel.setParentName(cursor.getString(cursor.getColumnIndex("dseParentName")));
				// Adding TL to List
				loadList.add(loadModel);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// returning TL list
		return loadList;
	}
	
	/*******
	 * Activate DSE
	 * *********/
	public int activateDSE(int DSE_Id) {
		// Returns the number of changed rows; 0 means no DSE has that id.
		int flag = 0;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("isActive", 1);;
		flag = db.update("DSEsTable", values,	"dseId = ?", new String[] { "" + DSE_Id });

		return flag;
	}
	
	/*******
	 * Deactivate DSE
	 * *********/
	public int DeactivateDSE(int DSE_Id) {
		// The row is kept and only isActive flips, so getActiveDSEList hides the DSE while
		// GetDSEList still returns it.
		int flag = 0;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("isActive", 0);
		flag = db.update("DSEsTable", values,	"dseId = ?", new String[] { "" + DSE_Id });

		return flag;
	}
	
	/**
	 * verification of Adding Duplicate LEADS based on
	 * contact number and car model
	 */
	public boolean verificationForDuplicateLead(String contactNumber, String carModel) {
		String countQuery = "SELECT contact FROM "
				+ "leadsTable WHERE contact"
				+ "=? AND carModel"
				+ "=?;";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(contactNumber), String.valueOf(carModel) });
		boolean isDuplicate;
		if (cursor.getCount() > 0) {
			isDuplicate = true;
		} else {
			isDuplicate = false;
		}
		cursor.close();
		return isDuplicate;
	}

	// ********get list of Test drive list ********//
	public List<Integer> getAllTestDriveRequestDetails(String requestType, int subStatus) {
		List<Integer> list = new ArrayList<Integer>();
		try {
			String selectQuery;
			// The match is case-sensitive, unlike the resource check in
			// getTodayAndAllLeadsCountOfDSE. A null requestType throws inside the try and yields
			// an empty list.
			if (requestType.equals("SCHEDULED"))  {
				// Selects live requests that have a DSE name and a slot time that is neither 0 nor
				// empty. They are ordered by test drive date, then by next scheduled date. date()
				// gives NULL for text SQLite cannot read as a date, and those rows sort first.
				selectQuery = "SELECT lms_key FROM "
						+ "leadsTable WHERE isAlive"
						+ " = 0 AND salesOfficerName != ''  AND "
						+ "subStatus = " + subStatus + " AND "
						+ "tdSlotTime"
						+ " != 0 AND "
						+ "tdSlotTime"
						+ " != ''  ORDER BY date(tdSchldDate) ASC,"
						+ "nextScheduledDate ASC";
			
		} else {
			// Matches requests that still need a slot or a DSE: status 4 with any subStatus but 5,
			// or subStatus 5 with no DSE name. The subStatus argument applies only to the
			// SCHEDULED branch.
			selectQuery = "SELECT lms_key FROM leadsTable WHERE (("+
		               "Status = 4 AND subStatus != 5) OR " +
		              " (subStatus = 5 AND salesOfficerName = '' )" +
		              ") AND tdSlotTime != 0 AND "+
		              "tdSlotTime != ''  AND isAlive = 0";
		}

			Utility.showLog("query", selectQuery);
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cur = db.rawQuery(selectQuery, null);
			if (cur.moveToFirst()) {
				do {
					list.add(Integer.parseInt(cur.getString(cur
							.getColumnIndex("lms_key"))));
				} while (cur.moveToNext());
			}
			cur.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	// **********get tesdtrive request details By lead id*********//
		public CruxTestDriveScheduleDetailsModel getTestDriveReqDetails(int lms_key) {
			SQLiteDatabase db = this.getReadableDatabase();
			CruxTestDriveScheduleDetailsModel tdReqmodel = null;
			try {
				// The correlated subquery depends on the leadsTBL alias, so renaming the alias
				// means changing it in both places. tdInventoryRegNo is NULL when no inventory row
				// has the lead's tdInventoryID.
				Cursor cur = db.rawQuery("SELECT lms_key,id," + 
						"Status,nextScheduledDate,last_scheduled_date,tdSchldDate," +
						"tdSlotTime,tdInventoryID," +
						"carModel,carVariant," +
						"(SELECT tdInventoryRegNo FROM TDINVNETORYTable WHERE tdInventoryID = "+
						"leadsTBL.tdInventoryID)" + " as tdInventoryRegNo,"+
						"salesOfficerId,salesOfficerName," + 
						"name,contact,subStatus," + 
						"tdSubStatus,testDriveAddress," +
						"locationLatitude,locationLongitude,address" +
						" FROM leadsTable leadsTBL WHERE lms_key = "+ lms_key, null);
				if (cur != null && cur.getCount() > 0) {
					if (cur.moveToFirst()) {
						do {
							tdReqmodel = new CruxTestDriveScheduleDetailsModel();
							tdReqmodel.setId(cur.getInt(cur.getColumnIndex("id")));
							tdReqmodel.setStatus(cur.getInt(cur.getColumnIndex("Status")));
							tdReqmodel.setLeadId(cur.getInt(cur.getColumnIndex("lms_key")));
							tdReqmodel.setNextScheduledDate(cur.getString(cur.getColumnIndex("nextScheduledDate")));
							tdReqmodel.setLastScheduledDate(cur.getString(cur.getColumnIndex("last_scheduled_date")));
							tdReqmodel.setTdScheduledDate(cur.getString(cur.getColumnIndex("tdSchldDate")));
							tdReqmodel.setTdScheduledSlotTime(cur.getString(cur.getColumnIndex("tdSlotTime")));
							tdReqmodel.setInventoryId(cur.getString(cur.getColumnIndex("tdInventoryID")));
							tdReqmodel.setCarModelName(cur.getString(cur.getColumnIndex("carModel")));
							tdReqmodel.setCarVariantName(cur.getString(cur.getColumnIndex("carVariant")));
							tdReqmodel.setCarRegNo(cur.getString(cur.getColumnIndex("tdInventoryRegNo")));
							tdReqmodel.setDseId(cur.getString(cur.getColumnIndex("salesOfficerId")));
							tdReqmodel.setDseName(cur.getString(cur.getColumnIndex("salesOfficerName")));
							tdReqmodel.setCustomerName(cur.getString(cur.getColumnIndex("name")));
							tdReqmodel.setCustomerContactNo(cur.getString(cur.getColumnIndex("contact")));
							tdReqmodel.setCustomerAddress(cur.getString(cur.getColumnIndex("address")));
							tdReqmodel.setTdAddress(cur.getString(cur.getColumnIndex("testDriveAddress")));
							tdReqmodel.setSubStatus(cur.getInt(cur.getColumnIndex("subStatus")));
							tdReqmodel.setTdSubStatus(cur.getInt(cur.getColumnIndex("tdSubStatus")));
							tdReqmodel.setLatitude(cur.getDouble(cur.getColumnIndex("locationLatitude")));
							tdReqmodel.setLongitude(cur.getDouble(cur.getColumnIndex("locationLongitude")));
						} while (cur.moveToNext());
					}
				}
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tdReqmodel;
		}
		
		
		/************** get all DSE's Name and ids from DSE table**********/
		public DSEListModel getAllDSEName() {
			DSEListModel list = null;
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<DSEListModel> dseList = new ArrayList<DSEListModel>();
			
			try {
				Cursor cur = db.rawQuery("SELECT dseId, dseName FROM DSEsTable",	null);
				if (cur != null && cur.getCount() > 0) {
					if (cur.moveToFirst()) {
						do {
							DSEListModel model = new DSEListModel();
							model.setUserId(cur.getInt(cur.getColumnIndex("dseId")));//Dse Id
							model.setName(cur.getString(cur.getColumnIndex("dseName")));//DseName
							
							dseList.add(model);
							list = model;
						} while (cur.moveToNext());
						list.setDseList(dseList);
					}
				}
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		
		/********* Inventory Table***********/
		/*****
		 * Insert Inventory Data
		 * 
		 *************/
		public int insertInventoryData( TestDriveInventoryItemModel model) {

			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("tdInventoryID", model.getInventoryId());
			values.put("tdInventoryModel", model.getModelName());
			values.put("tdInventoryVariant", model.getVariantName());
			values.put("tdInventoryRegNo", model.getRegistrationNumber());
			values.put("tdInventoryLoc", model.getLocation());
			values.put("tdInventoryLat", model.getLatitude());
			values.put("tdInventoryLong", model.getLongitude());
			values.put("tdInventoryUnAvlStartDate", model.getUnavailableStartDate());
			values.put("tdInventoryUnAvlEndDate", model.getUnavailableEndDate());
			values.put("tdInventoryObd", model.getOptId());
			values.put("tdInventoryComments", model.getComments());
			// Each Day slot column pairs with the LeadIds column of the same day number.
			// getInventoryList reads them back in the same pairing.
			values.put("tdInventoryDay1", model.getDay1Slots());
			values.put("tdInventoryDay2", model.getDay2Slots());
			values.put("tdInventoryDay3", model.getDay3Slots());
			values.put("tdInventoryDay4", model.getDay4Slots());
			values.put("tdInventoryDay1LeadIds", model.getDay1LeadIds());
			values.put("tdInventoryDay2LeadIds", model.getDay2LeadIds());
			values.put("tdInventoryDay3LeadIds", model.getDay3LeadIds());
			values.put("tdInventoryDay4LeadIds", model.getDay4LeadIds());
			values.put("tdInventoryLud", model.getLastupdatedDate());
						
			// Inserting Row
			long rowID = db.insert("TDINVNETORYTable", null, values);
			return (int) rowID;
		}

		/**
		 * remove all the previous data from table
		 * before Inserting new Data
		 * 
		 ******/
			public void deleteAllInventoryData() {
				SQLiteDatabase db = this.getWritableDatabase();
				String query = "DELETE FROM TDINVNETORYTable";
				db.execSQL(query);
			}
			
		/**** Get Inventory List from Inventory Table **********/
			public List<TestDriveInventoryItemModel> getInventoryList() {
				List<TestDriveInventoryItemModel> loadList = new ArrayList<TestDriveInventoryItemModel>();

				SQLiteDatabase db = this.getWritableDatabase();
				String selectQuery = "SELECT  * FROM TDINVNETORYTable;";
												
				System.out.println(selectQuery);
				Cursor cursor = db.rawQuery(selectQuery, null);

				if (cursor.moveToFirst()) {
					do {
						TestDriveInventoryItemModel model = new TestDriveInventoryItemModel();
						model.setInventoryId(cursor.getString(cursor.getColumnIndex("tdInventoryID")));
						model.setModelName(cursor.getString(cursor.getColumnIndex("tdInventoryModel")));
						model.setVariantName(cursor.getString(cursor.getColumnIndex("tdInventoryVariant")));
						model.setRegistrationNumber(cursor.getString(cursor.getColumnIndex("tdInventoryRegNo")));
						model.setLocation(cursor.getString(cursor.getColumnIndex("tdInventoryLoc")));
						// Latitude and longitude are read back as strings, whatever type
						// insertInventoryData stored.
						model.setLatitude(cursor.getString(cursor.getColumnIndex("tdInventoryLat")));
						model.setLongitude(cursor.getString(cursor.getColumnIndex("tdInventoryLong")));
						model.setUnavailableStartDate(cursor.getString(cursor.getColumnIndex("tdInventoryUnAvlStartDate")));
						model.setUnavailableEndDate(cursor.getString(cursor.getColumnIndex("tdInventoryUnAvlEndDate")));
						model.setOptId(cursor.getString(cursor.getColumnIndex("tdInventoryObd")));
						model.setComments(cursor.getString(cursor.getColumnIndex("tdInventoryComments")));
						model.setDay1Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay1")));
						model.setDay2Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay2")));
						model.setDay3Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay3")));
						model.setDay4Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay4")));
						model.setDay1LeadIds(cursor.getString(cursor.getColumnIndex("tdInventoryDay1LeadIds")));
						model.setDay2LeadIds(cursor.getString(cursor.getColumnIndex("tdInventoryDay2LeadIds")));
						model.setDay3LeadIds(cursor.getString(cursor.getColumnIndex("tdInventoryDay3LeadIds")));
						model.setDay4LeadIds(cursor.getString(cursor.getColumnIndex("tdInventoryDay4LeadIds")));	
						model.setLastupdatedDate(cursor.getString(cursor.getColumnIndex("tdInventoryLud")));	
						// Adding inventory item to List
						loadList.add(model);
					} while (cursor.moveToNext());
				}
				cursor.close();

				// returning inventory list
				return loadList;
			}

    /**
     * Reads only the four per-day slot columns and the id. The loop overwrites the same model for
     * every matching row, so the last row wins. With no row, the model is returned as freshly
     * constructed.
     */
    public TestDriveInventoryItemModel getInventorySlotDetails(String inventoryId) {
        TestDriveInventoryItemModel  objTDInventoryModel= new TestDriveInventoryItemModel();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT tdInventoryID,tdInventoryDay1,tdInventoryDay2,tdInventoryDay3,tdInventoryDay4" +
                " FROM TDINVNETORYTable WHERE tdInventoryID = ?";

        System.out.println(selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(inventoryId)});

        if (cursor.moveToFirst()) {
            do {
                objTDInventoryModel.setDay1Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay1")));
                objTDInventoryModel.setDay2Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay2")));
                objTDInventoryModel.setDay3Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay3")));
                objTDInventoryModel.setDay4Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay4")));
                objTDInventoryModel.setInventoryId(cursor.getString(cursor.getColumnIndex("tdInventoryID")));

            } while (cursor.moveToNext());
        }

        cursor.close();

        return objTDInventoryModel;
    }

    /**
     * Method to get Lead details from leadId for TestDrive
     */
    public List<TDScheduleSlotDataModel> getLeadDetailsFromLeadIds(String TDleadIds) {

        // The ids arrive as one comma separated string and are bound one per placeholder by
        // bindInList, so quoted or plain ids both work. Rows are ordered by nextScheduledDate
        // descending.
        List<TDScheduleSlotDataModel> testDriveList = new ArrayList<TDScheduleSlotDataModel>();

        TDScheduleSlotDataModel objTDBookingDataModel;
        SQLiteDatabase db = this.getReadableDatabase();

        List<String> queryArgs = new ArrayList<>();
        String TD_BOOKING_DETAILS_SQL = "SELECT lms_key,tdSchldDate,nextScheduledDate,last_scheduled_date," +
                "testDriveAddress,tdSlotTime,name,contact,subStatus,tdSubStatus,address,carModel,salesOfficerName" +
                " FROM leadsTable leadsTBL" +
                " WHERE lms_key IN (" + bindInList(TDleadIds, queryArgs) + ") ORDER BY nextScheduledDate DESC";
        // Any exception is printed, and the method returns the rows collected before it. The
        // result may be empty but is never null.
        try {
            Cursor cursor = db.rawQuery(TD_BOOKING_DETAILS_SQL, queryArgs.toArray(new String[0]));

            // looping through all rows and adding to list
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        objTDBookingDataModel = new TDScheduleSlotDataModel();
                        // lms_key is read as an int and turned back into its decimal text for the
                        // model.
                        objTDBookingDataModel.setTdLeadId(cursor.getInt(cursor.getColumnIndex("lms_key")) + "");
                        objTDBookingDataModel.setTdScheduledDate(cursor.getString(cursor.getColumnIndex("tdSchldDate")));
                        objTDBookingDataModel.setTdNextScheduledDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                        objTDBookingDataModel.setTdLastScheduledDate(cursor.getString(cursor.getColumnIndex("last_scheduled_date")));
                        objTDBookingDataModel.setTdSlotTime(cursor.getString(cursor.getColumnIndex("tdSlotTime")));
                        objTDBookingDataModel.setTdCustomerName(cursor.getString(cursor.getColumnIndex("name")));
                        objTDBookingDataModel.setTdCustomerNumber(cursor.getString(cursor.getColumnIndex("contact")));
                        objTDBookingDataModel.setFollowUpStatus(cursor.getString(cursor.getColumnIndex("subStatus")));
                        objTDBookingDataModel.setTdSubStatus(cursor.getString(cursor.getColumnIndex("tdSubStatus")));
                        objTDBookingDataModel.setTdCustomerAddress(cursor.getString(cursor.getColumnIndex("address")));
                        objTDBookingDataModel.setTdAddress(cursor.getString(cursor.getColumnIndex("testDriveAddress")));
                        objTDBookingDataModel.setTdModel(cursor.getString(cursor.getColumnIndex("carModel")));
                        objTDBookingDataModel.setTdDseName(cursor.getString(cursor.getColumnIndex("salesOfficerName")));
                        // Adding data model to list
                        testDriveList.add(objTDBookingDataModel);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return testDriveList;
    }


    /**
     * Does the same lookup as getInventorySlotDetails but maps every inventory column, including
     * the per-day lead ids and the last update value. The last matching row wins, and no match
     * leaves a default model.
     */
    public TestDriveInventoryItemModel getInventoryDataForInventoryId(String inventoryId) {
        TestDriveInventoryItemModel  objTDInventoryModel= new TestDriveInventoryItemModel();

        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM TDINVNETORYTable WHERE tdInventoryID = ?";

        System.out.println(selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(inventoryId)});

        if (cursor.moveToFirst()) {
            do {
                objTDInventoryModel.setInventoryId(cursor.getString(cursor.getColumnIndex("tdInventoryID")));
                objTDInventoryModel.setModelName(cursor.getString(cursor.getColumnIndex("tdInventoryModel")));
                objTDInventoryModel.setVariantName(cursor.getString(cursor.getColumnIndex("tdInventoryVariant")));
                objTDInventoryModel.setRegistrationNumber(cursor.getString(cursor.getColumnIndex("tdInventoryRegNo")));
                objTDInventoryModel.setLocation(cursor.getString(cursor.getColumnIndex("tdInventoryLoc")));
                objTDInventoryModel.setLatitude(cursor.getString(cursor.getColumnIndex("tdInventoryLat")));
                objTDInventoryModel.setLongitude(cursor.getString(cursor.getColumnIndex("tdInventoryLong")));
                objTDInventoryModel.setUnavailableStartDate(cursor.getString(cursor.getColumnIndex("tdInventoryUnAvlStartDate")));
                objTDInventoryModel.setUnavailableEndDate(cursor.getString(cursor.getColumnIndex("tdInventoryUnAvlEndDate")));
                objTDInventoryModel.setOptId(cursor.getString(cursor.getColumnIndex("tdInventoryObd")));
                objTDInventoryModel.setComments(cursor.getString(cursor.getColumnIndex("tdInventoryComments")));

                objTDInventoryModel.setDay1Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay1")));
                objTDInventoryModel.setDay2Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay2")));
                objTDInventoryModel.setDay3Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay3")));
                objTDInventoryModel.setDay4Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay4")));

                objTDInventoryModel.setDay1LeadIds(cursor.getString(cursor.getColumnIndex("tdInventoryDay1LeadIds")));
                objTDInventoryModel.setDay2LeadIds(cursor.getString(cursor.getColumnIndex("tdInventoryDay2LeadIds")));
                objTDInventoryModel.setDay3LeadIds(cursor.getString(cursor.getColumnIndex("tdInventoryDay3LeadIds")));
                objTDInventoryModel.setDay4LeadIds(cursor.getString(cursor.getColumnIndex("tdInventoryDay4LeadIds")));

                objTDInventoryModel.setLastupdatedDate(cursor.getString(cursor.getColumnIndex("tdInventoryLud")));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return objTDInventoryModel;
    }


    /**
     * method to update lead on test drive reschedule
     */
    public boolean updateLeadDataOnTestDriveReschedule(CruxTestDriveScheduleDetailsModel testDriveScheduleDetailsModel) {
        // Moves the lead to subStatus 5 together with the chosen slot, inventory and sales
        // officer. 5 is one of the statuses the today's test drive queries select. Returns true
        // only when at least one row with that lms_key changed.
        boolean isUpdated = false;
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("selectedvariant", testDriveScheduleDetailsModel.getCarVariantName());
        values.put("salesOfficerId", testDriveScheduleDetailsModel.getDseId());
        values.put("salesOfficerName", testDriveScheduleDetailsModel.getDseName());
        values.put("tdInventoryID", testDriveScheduleDetailsModel.getInventoryId());
        values.put("tdSchldDate", testDriveScheduleDetailsModel.getTdScheduledDate());
        values.put("tdSlotTime", testDriveScheduleDetailsModel.getTdScheduledSlotTime());
        values.put("subStatus", Integer.valueOf(Constants.TEST_DRIVE_SCHEDULED));
        values.put("locationLatitude", testDriveScheduleDetailsModel.getLatitude());
        values.put("locationLongitude", testDriveScheduleDetailsModel.getLongitude());

        int modifiedRecord = db.update("leadsTable",
                values, "lms_key = ?",
                new String[]{String.valueOf(testDriveScheduleDetailsModel.getLeadId())});

        if (modifiedRecord > 0) {
            isUpdated = true;
        }
        return isUpdated;
    }

    /**
     * method to cancel test drive
     */
    public boolean cancelTestDrive(String TDleadID) {
        // subStatus 115 is not among the statuses (4, 5, 116, 117) the today's test drive queries
        // select, so a cancelled lead drops out of them. Returns false when no row has that
        // lms_key.
        boolean isUpdated = false;
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("subStatus", Integer.valueOf(Constants.TEST_DRIVE_CANCELLED));

        int modifiedRecord = db.update("leadsTable", values,
                "lms_key = ?", new String[]{TDleadID});

        if (modifiedRecord > 0) {
            isUpdated = true;
        }
        return isUpdated;
    }


    /**
     * method used to check leadId exist
     */
    public boolean verificationForLeadIdExistOrNot(int leadId) {
        // Only the row count is used. Any row in leadAnalyticsTable with this leadId makes it
        // true.
        boolean leadIdExist = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorVinLead = db.rawQuery("SELECT * FROM leadAnalyticsTable WHERE leadId=?", new String[]{leadId + ""});
        if (cursorVinLead.getCount() > 0) {
            leadIdExist = true;
        } else {
            leadIdExist = false;
        }
        cursorVinLead.close();
        return leadIdExist;
    }


    /**
     * Method used to update call Data
     */
    public int updateCallDataForAnanlytics(int leadsGenCallId, String callStatus) {
        // Returns the number of analytics rows changed, which is 0 when no row has this leadId.
        // Nothing is inserted here in that case.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues callanalyticsContentValues = new ContentValues();

        callanalyticsContentValues.put("callStatus", callStatus);
        int result = db.update("leadAnalyticsTable", callanalyticsContentValues, "leadId = ?",
                new String[]{leadsGenCallId + ""});

        return result;
    }

    /**
     * Method using for get CallData from analytics Table by LeadId
     */
    public String getCallDataForAnalytics(int leadId) {

        // Returns the callStatus of the first matching row, or null when there is no row or the
        // query throws. leadId is an int, so concatenating it into the SQL yields a plain number.
        String callStatusForAnalyics = null;

        try {
            String selectQueryLeads = "SELECT  * FROM leadAnalyticsTable WHERE leadId = " + leadId;
            Utility.showLog("query",selectQueryLeads);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQueryLeads, null);

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    callStatusForAnalyics  = cursor.getString(cursor.getColumnIndex("callStatus"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callStatusForAnalyics;
    }




    /**
     * Method used to insert callLog data into Analytics data base
     */
    public void insertCallDataForAnalytics(int leadsGenCallId, String name, String callStatus){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues callanalyticsContentValues = new ContentValues();

        // leadId is the key updateCallDataForAnanlytics and getCallDataForAnalytics use to find
        // this row.
        callanalyticsContentValues.put("leadId", Integer.valueOf(leadsGenCallId));
        callanalyticsContentValues.put("name", name);
        callanalyticsContentValues.put("callStatus", callStatus);

        long rowInserted =  db.insert("leadAnalyticsTable", null, callanalyticsContentValues);
        int result = rowInserted < 0 ? -1 :(rowInserted == 0 ? 0 : 1);

    }




    /**
     * Method call to update Car Variant Id on basis of leadId
     */
    public void updateCarVarient(int leadId, String selectedCarVaraint) {
        // Changes carVariant on every lead row with this lms_key. The number of rows changed is
        // not reported.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("carVariant", selectedCarVaraint);

        db.update("leadsTable", values, "lms_key = ?",
                new String[]{ leadId+""});

    }

    /**
     * Method call to update Car Model and Varient Id on basis of leadId
     */
    public void updateCarModelAndVarient(int leadId, String selectedCarModel, String selectedCarVaraint) {
        // Works like updateCarVarient but also writes carModel, in one update so both columns
        // change together.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("carVariant", selectedCarVaraint);
        values.put("carModel", selectedCarModel);


        db.update("leadsTable", values, "lms_key = ?",
                new String[]{ leadId+""});

    }

    /**
     * method to store feature count
     */
    public int insertFeatureValuesName(String user_id, String callAction, int leadId,
                                       String lead_current_status, String date_added,String dayStr) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("dealerId", user_id);
        values.put("featureType", callAction);

        // featureCount receives the leadId argument.
        values.put("featureCount", Integer.valueOf(leadId));
        values.put("day", dayStr);
        values.put("featureUpdateTime", date_added);
        // Inserting Row
        int result = (int) db.insert("leadupdatefeaturecount", null, values);

        // Returns the new row id narrowed to int, or -1 when the insert fails.
        return result;
    }

    /**
     * from selects the filter, compared case-insensitively. "DSE" matches attributeValue against
     * salesOfficerId and "Model" matches it against carModel. Both also restrict lms_key to
     * TDleadIds. Unlike the other lead queries there is no status or date condition and no
     * ordering.
     */
    public List<TDScheduleSlotDataModel> getInventoriesByFilter(String from, String attributeValue, String TDleadIds) {

        List<TDScheduleSlotDataModel> testDriveList = new ArrayList<>();

        TDScheduleSlotDataModel objTDBookingDataModel;

        List<String> queryArgs = new ArrayList<>();
        String whereClause = null;
        if (from != null && from.equalsIgnoreCase("DSE")) {
            // attributeValue is bound before TDleadIds, matching the order of the two IN clauses
            // in the text. Swapping the calls would swap the arguments.
            whereClause = " WHERE salesOfficerId IN (" + bindInList(attributeValue, queryArgs) + ") AND lms_key IN ("
                    + bindInList(TDleadIds, queryArgs) + ") ";

        } else if (from != null && from.equalsIgnoreCase("Model")) {
            whereClause = " WHERE carModel IN (" + bindInList(attributeValue, queryArgs) + ") AND lms_key IN ("
                    + bindInList(TDleadIds, queryArgs) + ") ";
        }

        // without a known filter there is no query
        String TD_BOOKING_DETAILS_SQL = whereClause == null ? null :
                "SELECT lms_key,tdSchldDate,nextScheduledDate,tdSlotTime,name,contact,subStatus,tdSubStatus," +
                "address,carModel,salesOfficerName" +
                " FROM leadsTable leadsTBL" + whereClause;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(TD_BOOKING_DETAILS_SQL, queryArgs.toArray(new String[0]));

        Utility.showLog("Query",TD_BOOKING_DETAILS_SQL);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                objTDBookingDataModel = new TDScheduleSlotDataModel();

                objTDBookingDataModel.setTdLeadId(cursor.getInt(cursor.getColumnIndex("lms_key")) + "");
                objTDBookingDataModel.setTdScheduledDate(cursor.getString(cursor.getColumnIndex("tdSchldDate")));
                objTDBookingDataModel.setTdNextScheduledDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                objTDBookingDataModel.setTdSlotTime(cursor.getString(cursor.getColumnIndex("tdSlotTime")));
                objTDBookingDataModel.setTdCustomerName(cursor.getString(cursor.getColumnIndex("name")));
                objTDBookingDataModel.setTdCustomerNumber(cursor.getString(cursor.getColumnIndex("contact")));
                objTDBookingDataModel.setFollowUpStatus(cursor.getString(cursor.getColumnIndex("subStatus")));
                objTDBookingDataModel.setTdSubStatus(cursor.getString(cursor.getColumnIndex("tdSubStatus")));
                objTDBookingDataModel.setTdCustomerAddress(cursor.getString(cursor.getColumnIndex("address")));
                objTDBookingDataModel.setTdModel(cursor.getString(cursor.getColumnIndex("carModel")));
                objTDBookingDataModel.setTdDseName(cursor.getString(cursor.getColumnIndex("salesOfficerName")));
                // Adding data model to list
                testDriveList.add(objTDBookingDataModel);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return testDriveList;

    }


    /**
     * Method to get Lead details from leadId for Today's Tab
     */
    public List<TDScheduleSlotDataModel> getLeadDetailsForTodaysTD(String todayDate) {

        List<TDScheduleSlotDataModel> testDriveList = new ArrayList<TDScheduleSlotDataModel>();

        TDScheduleSlotDataModel objTDBookingDataModel;
        SQLiteDatabase db = this.getReadableDatabase();

        // Matches leads in subStatus 4, 5, 116 or 117 with isAlive = 0 whose nextScheduledDate
        // starts with todayDate. The prefix match needs todayDate in the same leading format as
        // the stored dates, and any % or _ in it acts as a wildcard.
        String TD_BOOKING_DETAILS_SQL = "SELECT lms_key,tdSchldDate,nextScheduledDate,last_scheduled_date," +
                "testDriveAddress,tdSlotTime,name,contact,subStatus,tdSubStatus,address,carModel,salesOfficerName" +
                " FROM leadsTable leadsTBL" +
                " WHERE (subStatus = 4 OR subStatus = 5 OR subStatus = 116 OR subStatus = 117)" +
                " AND nextScheduledDate LIKE ?" +
                " AND isAlive = 0" +
                " ORDER BY nextScheduledDate DESC";
        try {
            // The "%" is appended to the bound argument rather than written into the SQL, so
            // todayDate is never parsed as SQL.
            Cursor cursor = db.rawQuery(TD_BOOKING_DETAILS_SQL, new String[]{todayDate + "%"});

            // looping through all rows and adding to list
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        objTDBookingDataModel = new TDScheduleSlotDataModel();
                        objTDBookingDataModel.setTdLeadId(cursor.getInt(cursor.getColumnIndex("lms_key")) + "");
                        objTDBookingDataModel.setTdScheduledDate(cursor.getString(cursor.getColumnIndex("tdSchldDate")));
                        objTDBookingDataModel.setTdNextScheduledDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                        objTDBookingDataModel.setTdLastScheduledDate(cursor.getString(cursor.getColumnIndex("last_scheduled_date")));
                        objTDBookingDataModel.setTdSlotTime(cursor.getString(cursor.getColumnIndex("tdSlotTime")));
                        objTDBookingDataModel.setTdCustomerName(cursor.getString(cursor.getColumnIndex("name")));
                        objTDBookingDataModel.setTdCustomerNumber(cursor.getString(cursor.getColumnIndex("contact")));
                        objTDBookingDataModel.setFollowUpStatus(cursor.getString(cursor.getColumnIndex("subStatus")));
                        objTDBookingDataModel.setTdSubStatus(cursor.getString(cursor.getColumnIndex("tdSubStatus")));
                        objTDBookingDataModel.setTdCustomerAddress(cursor.getString(cursor.getColumnIndex("address")));
                        objTDBookingDataModel.setTdAddress(cursor.getString(cursor.getColumnIndex("testDriveAddress")));
                        objTDBookingDataModel.setTdModel(cursor.getString(cursor.getColumnIndex("carModel")));
                        objTDBookingDataModel.setTdDseName(cursor.getString(cursor.getColumnIndex("salesOfficerName")));
                        // Adding data model to list
                        testDriveList.add(objTDBookingDataModel);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return testDriveList;
    }

    /**
     * Uses the same status, isAlive and date prefix conditions as getLeadDetailsForTodaysTD,
     * narrowed to rows whose carModel is in the TDleadIds list. testDriveAddress and
     * last_scheduled_date are not selected, so those model fields stay unset.
     */
    public List<TDScheduleSlotDataModel> getInventoriesByFilterForTodaysTD(String TDleadIds,
                                                                           String todayDate) {

        List<TDScheduleSlotDataModel> testDriveList = new ArrayList<>();

        TDScheduleSlotDataModel objTDBookingDataModel;

        List<String> queryArgs = new ArrayList<>();
        // The date argument is added first because its LIKE placeholder comes before the IN
        // placeholders in the SQL.
        queryArgs.add(todayDate + "%");
        String whereClause = " AND carModel IN (" + bindInList(TDleadIds, queryArgs) + ") ";


        String TD_BOOKING_DETAILS_SQL = "SELECT lms_key,tdSchldDate,nextScheduledDate,tdSlotTime,name,contact," +
                "subStatus,tdSubStatus,address,carModel,salesOfficerName" +
                " FROM leadsTable leadsTBL" +
                " WHERE (subStatus = 4 OR subStatus = 5 OR subStatus = 116 OR subStatus = 117)" +
                " AND nextScheduledDate LIKE ?" +
                " AND isAlive = 0" +
                whereClause;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(TD_BOOKING_DETAILS_SQL, queryArgs.toArray(new String[0]));

        Utility.showLog("Query",TD_BOOKING_DETAILS_SQL);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                objTDBookingDataModel = new TDScheduleSlotDataModel();

                objTDBookingDataModel.setTdLeadId(cursor.getInt(cursor.getColumnIndex("lms_key")) + "");
                objTDBookingDataModel.setTdScheduledDate(cursor.getString(cursor.getColumnIndex("tdSchldDate")));
                objTDBookingDataModel.setTdNextScheduledDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                objTDBookingDataModel.setTdSlotTime(cursor.getString(cursor.getColumnIndex("tdSlotTime")));
                objTDBookingDataModel.setTdCustomerName(cursor.getString(cursor.getColumnIndex("name")));
                objTDBookingDataModel.setTdCustomerNumber(cursor.getString(cursor.getColumnIndex("contact")));
                objTDBookingDataModel.setFollowUpStatus(cursor.getString(cursor.getColumnIndex("subStatus")));
                objTDBookingDataModel.setTdSubStatus(cursor.getString(cursor.getColumnIndex("tdSubStatus")));
                objTDBookingDataModel.setTdCustomerAddress(cursor.getString(cursor.getColumnIndex("address")));
                objTDBookingDataModel.setTdModel(cursor.getString(cursor.getColumnIndex("carModel")));
                objTDBookingDataModel.setTdDseName(cursor.getString(cursor.getColumnIndex("salesOfficerName")));
                // Adding data model to list
                testDriveList.add(objTDBookingDataModel);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return testDriveList;

    }

    /**
     * method to store data for interested in exchange cars
     */
    public boolean insertInterestedInExchangeData(int leadId, int lmskey,String brand, String brandLinkRewrite,
                                                  String model, String modelLinkRewrite, int year, int kmDriven,String city) {


        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("exchangeCarLeadID", Integer.valueOf(leadId));
        values.put("exchangeCarLmsKey", Integer.valueOf(lmskey));

        values.put("exchangeCarBrand", brand);
        values.put("exchangeCarBrandLinkRewrite", brandLinkRewrite);
        values.put("exchangeCarModel", model);
        values.put("exchangeCarModelLinkRewrite", modelLinkRewrite);
        values.put("exchangeCarYear", Integer.valueOf(year));
        values.put("exchangeCarKms", Integer.valueOf(kmDriven));
        values.put("exchangeCarCity", city);

        long rowInserted =  db.insert("ExchangeCarDetailTable", null, values);

        // Returns true only for a positive row id, since insert reports failure as -1.
        return rowInserted > 0 ? true : false;
    }

    /**
     * method to get Exchange vehicle name
     */
    public String getExchangedVehicleName(int lmskey){

        // Uses only the first row for this lms key. The name is the brand and model joined by one
        // space, as in "Brand Model". Returns null when there is no row.
        String exchangeCarInterestedInName = null;

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQueryLeads = "SELECT * FROM ExchangeCarDetailTable WHERE exchangeCarLmsKey = " + lmskey;
        Cursor cursor = db.rawQuery(selectQueryLeads, null);
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            exchangeCarInterestedInName =  cursor.getString(cursor.getColumnIndex("exchangeCarBrand"));
            exchangeCarInterestedInName +=" ";
            exchangeCarInterestedInName +=cursor.getString(cursor.getColumnIndex("exchangeCarModel"));
        }
        cursor.close();

        return exchangeCarInterestedInName;
    }

//* METHODS TO HANDLE VIN FUNCTIONS FUNCTIONS *//

//ADD SINGLE VIN

    public int Add_VinLead(LeadListModel lead) {

        // The row is inserted only when the existence check on the lead's lms key finds nothing.
        // -1 means the row already existed or the insert failed; otherwise the result is the new
        // row id narrowed to int.
        int lastRowAdded = -1;

        if (!isVinLeadExist(lead.get_lmsKey())) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues vinleadsTableValues = new ContentValues();
            // The lead's own id is stored explicitly in the id column.
            // isVinLeadExist(LeadListModel) and updateVinLead look rows up by this column.
            vinleadsTableValues.put("id", Integer.valueOf(lead.get_id()));
            vinleadsTableValues.put("lms_key", Integer.valueOf(lead.get_lmsKey()));
            vinleadsTableValues.put("bookingDate", lead.get_bookingDate());
            vinleadsTableValues.put("lead_current_Status", Integer.valueOf(lead.getLead_current_Status()));
            vinleadsTableValues.put("updatedStatus", lead.getUpdateStatus());
            vinleadsTableValues.put("vinpinnumber", lead.getVinpin_no());
            vinleadsTableValues.put("bookingammount", lead.getBookingammount());
            vinleadsTableValues.put("Color", lead.getColor());
            vinleadsTableValues.put("ColourCode", lead.getColorCode());
            Log.d("Add All Vin Lead  ", "{ KEY_LMS_KEY = "+lead.get_lmsKey()+ " KEY_VIN_COLORCODE= "+lead.getColorCode()+"}");

            lastRowAdded = (int) db.insert("vinleadsTable", null, vinleadsTableValues);

        }

        return lastRowAdded;
    }


    /**
     * Checks by the id column, not lms_key. Any matching row makes it true.
     */
    public boolean isVinLeadExist(LeadListModel lead) {
        boolean isExist = false;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("vinleadsTable",
                new String[]{"id"},
                "id = ? ",
                new String[]{lead.get_id()+""},
                null, null, null
        );

        if (cursor.getCount() > 0)
            isExist = true;
        else
            isExist = false;

        cursor.close();

        return isExist;
    }
    /**
     * Runs the same check as isVinLeadExist(LeadListModel), but against proformaTable.
     */
    public boolean isProformaExist(LeadListModel lead) {
        boolean isExist = false;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("proformaTable",
                new String[]{"id"},
                "id = ? ",
                new String[]{lead.get_id()+""},
                null, null, null
        );

        if (cursor.getCount() > 0)
            isExist = true;
        else
            isExist = false;

        cursor.close();
        return isExist;
    }


    /**
     * Finds the row by id and rewrites every other column, leaving id unchanged. Returns the
     * number of rows updated, 0 when no row has that id.
     */
    public int updateVinLead(LeadListModel lead) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues vinLeadTableValues = new ContentValues();

        vinLeadTableValues.put("lms_key", Integer.valueOf(lead.get_lmsKey()));
        vinLeadTableValues.put("bookingDate", lead.get_bookingDate());
        vinLeadTableValues.put("lead_current_Status", Integer.valueOf(lead.getLead_current_Status()));
        vinLeadTableValues.put("updatedStatus", lead.getUpdateStatus());
        vinLeadTableValues.put("vinpinnumber", lead.getVinpin_no());
        vinLeadTableValues.put("bookingammount", lead.getBookingammount());
        vinLeadTableValues.put("Color", lead.getColor());
        vinLeadTableValues.put("ColourCode", lead.getColorCode());

        return db.update("vinleadsTable", vinLeadTableValues,
                "id = ? ", new String[]{lead.get_id()+""} );

    }

    /**
     * Splits a comma separated value list (plain or quoted values) into query arguments
     * and returns the matching placeholders for an IN clause.
     */
    private static String bindInList(String list, List<String> args) {
        // Each list item adds one string to args and one "?" to the result, in list order. The
        // placeholders only line up with args if the caller writes them into the SQL in the same
        // order it called this method. Example: the list 'O''Neil', b ,"x" adds O'Neil, b and x
        // and returns "?,?,?". A null or empty list adds nothing and returns "", which leaves an
        // empty IN list.
        StringBuilder placeholders = new StringBuilder();
        int n = list == null ? 0 : list.length();
        int i = 0;
        while (i < n) {
            while (i < n && Character.isWhitespace(list.charAt(i))) i++;
            StringBuilder value = new StringBuilder();
            // A value that starts with a single or double quote runs to the matching quote. A
            // doubled quote inside it stands for one literal quote, as in SQL literals.
            if (i < n && (list.charAt(i) == '\'' || list.charAt(i) == '"')) {
                char quote = list.charAt(i++);
                while (i < n) {
                    char c = list.charAt(i++);
                    if (c != quote) {
                        value.append(c);
                    } else if (i < n && list.charAt(i) == quote) {
                        value.append(quote);
                        i++;
                    } else {
                        // An unpaired closing quote ends the value. An unclosed quote takes
                        // everything to the end of the list.
                        break;
                    }
                }
                while (i < n && list.charAt(i) != ',') i++;
                args.add(value.toString());
            } else {
                while (i < n && list.charAt(i) != ',') value.append(list.charAt(i++));
                // Unquoted values run to the next comma and are trimmed at both ends. An empty
                // item, as in "a,,b", becomes an empty string argument.
                args.add(value.toString().trim());
            }
            placeholders.append(placeholders.length() == 0 ? "?" : ",?");
            // Steps over the comma. A single trailing comma adds no extra value, so "a," gives one
            // placeholder.
            i++;
        }
        return placeholders.toString();
    }

    // Reads a single lead from the vin lead table by its LMS key
    public LeadListModel Get_VinLead(int lms_key) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM vinleadsTable WHERE lms_key = " + lms_key;
        LeadListModel vinLead = null;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                vinLead = new LeadListModel();
                vinLead.set_id(cursor.getInt(cursor.getColumnIndex("id")));
                vinLead.set_lmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                vinLead.set_bookingDate(cursor.getString(cursor.getColumnIndex("bookingDate")));
                vinLead.setLead_current_Status((cursor.getInt(cursor.getColumnIndex("lead_current_Status"))));
                vinLead.setUpdateStatus(cursor.getString(cursor.getColumnIndex("updatedStatus")));
                vinLead.setVinpin_no(cursor.getString(cursor.getColumnIndex("vinpinnumber")));
                vinLead.setBookingammount(cursor.getString(cursor.getColumnIndex("bookingammount")));
                vinLead.setColor(cursor.getString(cursor.getColumnIndex("Color")));
                vinLead.setColorCode(cursor.getString(cursor.getColumnIndex("ColourCode")));
            }

        }

        // close the cursor
        cursor.close();

        return vinLead;
    }


    /**
     * Returns null, not an empty list, when no lead has Status 8, so callers must check for null
     * before iterating.
     */
    public ArrayList<LeadListModel> getAllBookingRequestLeads() {

        ArrayList<LeadListModel> listJsonLeadInfo = null;


        String selectQuery = "SELECT  * FROM leadsTable WHERE Status = 8 OR Status = 8";


        Utility.showLog("Request All Booked leads query: ",selectQuery);
        SQLiteDatabase sqldb = this.getReadableDatabase();

        Cursor cursor = sqldb.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            listJsonLeadInfo = new ArrayList<>();

            while (cursor.moveToNext()) {

                LeadListModel lead = new LeadListModel();
                lead.set_id(cursor.getInt(cursor.getColumnIndex("id")));
                lead.set_name(cursor.getString(cursor.getColumnIndex("name")));
                lead.setBrandName(cursor.getString(cursor.getColumnIndex("brandName")));
                lead.set_carModelInterestedIn(cursor.getString(cursor.getColumnIndex("carModel")));
                lead.set_bookingName(cursor.getString(cursor.getColumnIndex("bookingName")));
                lead.setModel_link_rewrite(cursor.getString(cursor.getColumnIndex("modelLinkRewrite")));
                lead.set_bookingDate(cursor.getString(cursor.getColumnIndex("bookingDate")));
                lead.set_lmsKey((cursor.getInt(cursor.getColumnIndex("lms_key"))));
                lead.set_testDriveAdress(cursor.getString(cursor.getColumnIndex("testDriveAddress")));
                lead.setAlternateMobileNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                lead.set_remarks(cursor.getString(cursor.getColumnIndex("remark")));
                lead.setEmailId(cursor.getString(cursor.getColumnIndex("emailId")));
                lead.setFollowup_status_for_Complete(cursor.getInt(cursor.getColumnIndex("isFallowUpCompleted")));
                lead.set_isAppLead(cursor.getString(cursor.getColumnIndex("isAppLead")));
                lead.setSalesManagerId(cursor.getInt(cursor.getColumnIndex("salesOfficerId")));
                lead.set_pin(cursor.getString(cursor.getColumnIndex("pin")));
                lead.set_fallowUp(cursor.getInt(cursor.getColumnIndex("subStatus")));
                lead.set_address(cursor.getString(cursor.getColumnIndex("address")));
                lead.set_buyingDays(cursor.getString(cursor.getColumnIndex("buyingDays")));
                lead.set_city(cursor.getString(cursor.getColumnIndex("city")));
                lead.setBrand_link_rewrite(cursor.getString(cursor.getColumnIndex("brandLinkRewrite")));
                lead.set_scheduleDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                lead.set_status(cursor.getInt(cursor.getColumnIndex("Status")));
                listJsonLeadInfo.add(lead);
            }

        }
        cursor.close();
        return listJsonLeadInfo;
    }

    /**
     * Selects leads by subStatus 120, unlike the Status 8 filter used by the counts. subStatus is
     * stored on the model through set_fallowUp. Returns null when nothing matches.
     */
    public ArrayList<LeadListModel> getVinPinRequestLeads() {

        ArrayList<LeadListModel> listJsonLeadInfo = null;

        String selectQuery = " SELECT * FROM leadsTable WHERE subStatus = 120";

        SQLiteDatabase sqldb = this.getReadableDatabase();

        Cursor cursor = sqldb.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            listJsonLeadInfo = new ArrayList<>();

            while (cursor.moveToNext()) {

                LeadListModel lead = new LeadListModel();
                lead.set_id(cursor.getInt(cursor
                        .getColumnIndex("id")));
                lead.set_name(cursor.getString(cursor
                        .getColumnIndex("name")));
                lead.setBrandName(cursor.getString(cursor
                        .getColumnIndex("brandName")));
                lead.set_carModelInterestedIn(cursor.getString(cursor
                        .getColumnIndex("carModel")));
                lead.set_bookingName(cursor.getString(cursor
                        .getColumnIndex("bookingName")));
                lead.setModel_link_rewrite(cursor.getString(cursor
                        .getColumnIndex("modelLinkRewrite")));
                lead.set_bookingDate(cursor.getString(cursor
                        .getColumnIndex("bookingDate")));
                lead.set_lmsKey((cursor.getInt(cursor
                        .getColumnIndex("lms_key"))));
                lead.set_testDriveAdress(cursor.getString(cursor
                        .getColumnIndex("testDriveAddress")));
                lead.setAlternateMobileNo(cursor.getString(cursor
                        .getColumnIndex("alternateNumber")));
                lead.set_remarks(cursor.getString(cursor
                        .getColumnIndex("remark")));
                lead.setEmailId(cursor.getString(cursor
                        .getColumnIndex("emailId")));
                lead.setFollowup_status_for_Complete(cursor.getInt(cursor
                        .getColumnIndex("isFallowUpCompleted")));
                lead.set_isAppLead(cursor.getString(cursor
                        .getColumnIndex("isAppLead")));
                lead.setSalesManagerId((cursor.getInt(cursor
                        .getColumnIndex("salesOfficerId"))));
                lead.set_pin(cursor.getString(cursor
                        .getColumnIndex("pin")));
                lead.set_fallowUp(cursor.getInt(cursor
                        .getColumnIndex("subStatus")));
                lead.set_address(cursor.getString(cursor
                        .getColumnIndex("address")));
                lead.set_buyingDays(cursor.getString(cursor
                        .getColumnIndex("buyingDays")));
                lead.set_city(cursor.getString(cursor
                        .getColumnIndex("city")));
                lead.setBrand_link_rewrite(cursor.getString(cursor
                        .getColumnIndex("brandLinkRewrite")));

                lead.set_scheduleDate(cursor.getString(cursor.
                        getColumnIndex("nextScheduledDate")));

                lead.setLeadRequestId(cursor.getString(cursor.
                        getColumnIndex("leadRequestId")));
                listJsonLeadInfo.add(lead);
            }

        }
        cursor.close();
        return listJsonLeadInfo;
    }

    public int getRequestVinPinLeadsCount() {

        // COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) succeed and return
        // 0 when no lead matches.
        String selectQuery = "SELECT  Count(*) FROM leadsTable WHERE Status = 8";

        Utility.showLog("Request VinPin leads query: ",selectQuery);
        SQLiteDatabase sqldb = this.getReadableDatabase();

        Cursor cursor = sqldb.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        int leadCount = cursor.getInt(0);

        cursor.close();

        return leadCount;
    }

    public int getAssignedVinPinLeadsCount() {
        String selectQuery = "SELECT  Count(*) FROM leadsTable WHERE Status = 8";

        Utility.showLog("Request VinPin leads query: ",selectQuery);
        SQLiteDatabase sqldb = this.getReadableDatabase();

        Cursor cursor = sqldb.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        int leadCount = cursor.getInt(0);

        cursor.close();

        return leadCount;
    }

    /**********************
     * Get Vin Number based on
     * Lead ID
     **********************/
    public String getVinNumberFromLead(int leadId) {

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT vinpinnumber From vinleadsTable WHERE id = ?";
        Cursor cursor = db.rawQuery(query, new String[]{leadId + ""});

        String vinNumber = null;
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                vinNumber = cursor.getString(cursor
                        .getColumnIndex("vinpinnumber"));
            }
        }
        cursor.close();
        return vinNumber;
    }

    /***********************
     * Update Book/Unbook
     * status of lead
     **********************/
    public int Update_Lead_BookingStatus(int leadid, int leadsubstatus, int status) {
        int returnval;
        SQLiteDatabase sqlitedb = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("subStatus", leadsubstatus);
        values.put("Status", status);


        String whereClause = "id = ?";
        String[] whereArgs = {String.valueOf(leadid)};

        returnval = sqlitedb.update(
                "leadsTable", // table
                values, // column/value
                whereClause, whereArgs);

        return returnval;
    }


    // Updates the sub status of a lead
    public int Update_Lead_Status(int key, int leadsubstatus) {

        int return_val;

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put("subStatus", leadsubstatus);

        String where = "id = ?";

        return_val = db.update(
                "leadsTable", // table
                cv, // column/value
                where, new String[]{key + ""});

        return return_val;
    }


    // Updates the sub status and car variant of a lead
    public int Update_Lead_Status(int key, int leadsubstatus, String carVariant) {

        int return_val;

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put("subStatus", leadsubstatus);
        cv.put("carVariant", carVariant);
        String where = "id = ?";

        return_val = db.update(
                "leadsTable", // table
                cv, // column/value
                where, new String[]{key + ""});

        return return_val;

    }

    // Updates the vin pin and statuses in vinleadsTable
    public int Update_Lead_VinPin(int lmsKey, String vinPinNumber, int bookingStatus, int updateStatus) {


        int return_val;

        SQLiteDatabase sqlLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("vinpinnumber", vinPinNumber);
        contentValues.put("lead_current_Status", bookingStatus);
        contentValues.put("updatedStatus", updateStatus);

        String where = "lms_key = ?";

        return_val = sqlLiteDatabase.update(
                "vinleadsTable", // table
                contentValues, // column/value
                where, new String[]{lmsKey + ""});

        return return_val;
    }


    // Updates the lead table after a vin has been allotted
    public int Update_LeadTableAfterAllotVin(LeadListModel leadInfo) {


        int return_val;

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("receivingAmount", leadInfo.getReceivingAmount());
        contentValues.put("bookingReceiptNumber", leadInfo.getBookingReceiptNumber());
        contentValues.put("Status", leadInfo.get_status());


        String where = "lms_key = ?";

        return_val = db.update(
                "leadsTable", // table
                contentValues,
                where, new String[]{leadInfo.get_lmsKey() + ""});

        // updating row
        return return_val;
    }


    // Deletes a lead from the vin lead table
    public void Delete_Vin_Lead(int lms_key) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = "lms_key = ?";
        db.delete("vinleadsTable", where, new String[]{lms_key + ""});
    }


    // Updates the car variant of a lead
    public int Update_Lead_Variant(int key, String carVariant) {

        int return_val;

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put("carVariant", carVariant);
        String where = "id = ?";

        return_val = db.update(
                "leadsTable", // table
                cv, // column/value
                where, new String[]{key + ""});

        return return_val;

    }


    /************************
     * Adds a vin proforma if none exists for the lead
     ****************/
    public int Add_VinProforma(LeadListModel leadInfo) {
        int returnVal = -1;
        if (!isVinProformaExisting(leadInfo)) {

            SQLiteDatabase sqldb = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("id", leadInfo.get_id());
            cv.put("lms_key", leadInfo.get_lmsKey());
            cv.put("lead_current_Status", leadInfo.get_fallowUp());
            cv.put("proformadetails", leadInfo.getProformaDetails());

            returnVal = (int) sqldb.insert(
                    "proformaTable",
                    null,
                    cv);
        }
        return returnVal;
    }


    /************************
     * Updates a vin proforma
     ****************/
    public int updateProforma(LeadListModel leadInfo) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put("lms_key", leadInfo.get_lmsKey());
        cv.put("lead_current_Status", leadInfo.getLead_current_Status());
        cv.put("proformadetails", leadInfo.getProformaDetails());

        return db.update(
                "proformaTable", // table
                cv, // Column/values
                "id = ? ",
                new String[]{leadInfo.get_id() + ""});
    }

    /**
     * Here leadId is matched against lms_key, not id, in both tables. The second update copies
     * leadStatus into leadsTable.subStatus and runs even when the first matched no rows. Only the
     * proformaTable row count is returned.
     */
    public int updateProforma(int leadId, int leadStatus, String proformaDetails) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("lead_current_Status", leadStatus);
        cv.put("proformadetails", proformaDetails);

        int id = db.update(
                "proformaTable", // table
                cv, // Column/values
                "lms_key = ? ",
                new String[]{leadId + ""});

        ContentValues cv2 = new ContentValues();
        cv2.put("subStatus", leadStatus);
        // Keeps the lead's subStatus equal to the proforma's lead_current_Status, which
        // Add_VinProforma seeds from the same field.
        db.update("leadsTable", cv2,
                "lms_key = ? ",
                new String[]{leadId + ""});
        return id;
    }

    /*****************************
     * Checks whether a proforma exists for the lead
     *****************************/
    public boolean isVinProformaExisting(LeadListModel leadInfo) {

        boolean isAvailable = false;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(
                "proformaTable", // Table Name
                new String[]{"id"},
                "id = ? ",
                new String[]{leadInfo.get_id() + ""}, // selection args
                null, // group by
                null, // having
                null // order by
        );
        if (cursor.getCount() > 0) {
            isAvailable = true;
        }
        cursor.close();

        return isAvailable;
    }


    /**
     * leadId is matched against proformaTable.id. It returns null when no row matches or when the
     * stored details are null.
     */
    public String getProforma(int leadId) {

        String proformaDetails = null;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT proformadetails From proformaTable WHERE id = ?";
        Cursor cursor = db.rawQuery(query, new String[]{leadId + ""});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                proformaDetails = cursor.getString(cursor
                        .getColumnIndex("proformadetails"));

            }
        }
        // close the cursor
        cursor.close();

        return proformaDetails;
    }


    /**
     * The comma join with l.id = p.id is an inner join, so leads without a proforma row are left
     * out. Returns null, not an empty list, when nothing matches.
     */
    public ArrayList<LeadListModel> getLeadProformaDetails() {

        ArrayList<LeadListModel> listJsonLeadInfo = null;
        String selectQuery = " SELECT l.id, l.lms_key, l.subStatus, l.carVariant, l.lms_key, l.name,"
                + " l.brandName, l.carModel, l.bookingName, l.modelLinkRewrite, l.bookingDate,"
                + " l.testDriveAddress, l.alternateNumber, l.emailId, l.isFallowUpCompleted, l.isAppLead,"
                + " l.salesOfficerId, l.pin, l.address, l.buyingDays, l.city, l.brandLinkRewrite,"
                + " l.nextScheduledDate, l.remark, l.leadRequestId, p.proformadetails"
                + " FROM leadsTable l ,proformaTable p"
                + " WHERE  l.id =  p.id";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {

            listJsonLeadInfo = new ArrayList<>();

            while (cursor.moveToNext()) {

                LeadListModel lead = new LeadListModel();
                lead.set_id(cursor.getInt(cursor
                        .getColumnIndex("id")));
                lead.set_lmsKey(cursor.getInt(cursor
                        .getColumnIndex("lms_key")));
                lead.set_fallowUp(cursor.getInt(cursor
                        .getColumnIndex("subStatus")));
                lead.set_carVariant(cursor.getString(cursor
                        .getColumnIndex("carVariant")));

                lead.set_name(cursor.getString(cursor
                        .getColumnIndex("name")));
                lead.setBrandName(cursor.getString(cursor
                        .getColumnIndex("brandName")));
                lead.set_carModelInterestedIn(cursor.getString(cursor
                        .getColumnIndex("carModel")));
                lead.set_bookingName(cursor.getString(cursor
                        .getColumnIndex("bookingName")));
                lead.setModel_link_rewrite(cursor.getString(cursor
                        .getColumnIndex("modelLinkRewrite")));
                lead.set_bookingDate(cursor.getString(cursor
                        .getColumnIndex("bookingDate")));

                lead.set_testDriveAdress(cursor.getString(cursor
                        .getColumnIndex("testDriveAddress")));
                lead.setAlternateMobileNo(cursor.getString(cursor
                        .getColumnIndex("alternateNumber")));
                lead.set_remarks(cursor.getString(cursor
                        .getColumnIndex("remark")));
                lead.setEmailId(cursor.getString(cursor
                        .getColumnIndex("emailId")));
                lead.setFollowup_status_for_Complete(cursor.getInt(cursor
                        .getColumnIndex("isFallowUpCompleted")));
                lead.set_isAppLead(cursor.getString(cursor
                        .getColumnIndex("isAppLead")));
                lead.setSalesManagerId((cursor.getInt(cursor
                        .getColumnIndex("salesOfficerId"))));
                lead.set_pin(cursor.getString(cursor
                        .getColumnIndex("pin")));
                lead.set_address(cursor.getString(cursor
                        .getColumnIndex("address")));
                lead.set_buyingDays(cursor.getString(cursor
                        .getColumnIndex("buyingDays")));
                lead.set_city(cursor.getString(cursor
                        .getColumnIndex("city")));
                lead.setBrand_link_rewrite(cursor.getString(cursor
                        .getColumnIndex("brandLinkRewrite")));

                lead.set_scheduleDate(cursor.getString(cursor.
                        getColumnIndex("nextScheduledDate")));

                lead.setProformaDetails(cursor.getString(cursor
                        .getColumnIndex("proformadetails")));

                lead.setLeadRequestId(cursor.getString(cursor.
                        getColumnIndex("leadRequestId")));
                listJsonLeadInfo.add(lead);
            }

        }
        cursor.close();

        return listJsonLeadInfo;

    }

    /**
     * Removes the proforma whose id equals key_id. The leadsTable row is left untouched.
     */
    public void Delete_Proforma(int key_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("proformaTable", "id = ?",
                new String[]{String.valueOf(key_id)});
    }


    // Adds all colour codes of the model to the colours table
    public void Add_ColorCode(ColorCodeModel colorCodeModel) {

        SQLiteDatabase sqldb = this.getWritableDatabase();

        for (ColorCodeModel colorMOdel : colorCodeModel.getColorsArrayList()) {


            ContentValues cv = new ContentValues();

            cv.put("hexaColorCode", colorMOdel.getHexaColor());
            cv.put("Color", colorMOdel.getColourName());
            cv.put("ColourCode", colorMOdel.getColourCode());
            sqldb.insert("colorsTable", null, cv);
        }

    }

    public String getColorCode(String hexaColorCode) {

        String colorCode = null;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT ColourCode From colorsTable WHERE hexaColorCode = ?";
        // Concatenating with "" turns a null argument into the text "null", so a null
        // hexaColorCode matches only rows storing that literal text. When several rows share a hex
        // code, the last one read is returned.
        Cursor cursor = db.rawQuery(query, new String[]{hexaColorCode + ""});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                colorCode = cursor.getString(cursor
                        .getColumnIndex("ColourCode"));

            }
        }
        // close the cursor
        cursor.close();

        return colorCode;
    }


    /**
     * This is the reverse of getColorCode: it maps a ColourCode to its hexaColorCode. It returns
     * null when no row matches.
     */
    public String getFourDigitColorCode(String fourDigitColorCode) {
        String hexaColorCode = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String[] projection = {"hexaColorCode"};

        String selection = "ColourCode = ?";
        String[] selectionArgs = {fourDigitColorCode};

        Cursor cursor = db.query("colorsTable", projection,
                selection, selectionArgs, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                hexaColorCode = cursor.getString(cursor
                        .getColumnIndex("hexaColorCode"));

            }
        }
        // close the cursor
        cursor.close();

        return hexaColorCode;
    }

    /**
     * True as soon as colorsTable holds any row, whatever its content.
     */
    public boolean isColorsAvailable() {

        boolean isColorAvaiable = false;

        SQLiteDatabase db = this.getReadableDatabase();
        String[] projection = {"hexaColorCode"};
        Cursor cursor = db.query("colorsTable", projection, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            isColorAvaiable = true;
        } else
            isColorAvaiable = false;

        cursor.close();

        return isColorAvaiable;
    }


    /**
     * here is to check the vinLead existing in their table
     *
     * @param lmsKey = leadId
     */

    public boolean isVinLeadExist(int lmsKey) {

        boolean isAvailable = false;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(
                "vinleadsTable", // Table Name
                new String[]{"id"},
                "lms_key = ? ",
                new String[]{lmsKey + ""}, // Selection ARgs
                null, // Group By
                null, // Having
                null  // Order By
        );
        if (cursor.getCount() > 0) {
            isAvailable = true;
        }
        cursor.close();

        return isAvailable;
    }


    /**
     * @param lmsKey       = leadId
     * @param vinPinNumber = vin pin number to store
     */

    public int updateVinLead(int lmsKey, String vinPinNumber) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("vinpinnumber", vinPinNumber);
        return db.update(
                "vinleadsTable", // Table
                cv, // Content  Values
                "lms_key = ? ",
                new String[]{lmsKey + ""}
                // whereArgs
        );
    }

    /**
     * Inserts only when no row with this lms_key exists. It returns -1 both when the row already
     * exists and when insert fails, and otherwise the new row id cast to int. The Color column is
     * not written here, so Get_VinLead reads it back as whatever the table holds by default.
     */
    public int Add_VinLead(LeadsListModelForInsertingAndGettingUpdatedLeads leadInfo) {
        int returnVal = -1;
        if (!isVinLeadExist(leadInfo.get_lmsKey())) {

            SQLiteDatabase sqldb = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // The row's id is set to the lms_key, so id-based lookups such as getVinNumberFromLead
            // and lms_key-based ones such as Get_VinLead and Delete_Vin_Lead find the same row.
            cv.put("id", leadInfo.get_lmsKey());
            cv.put("lms_key", leadInfo.get_lmsKey());
            cv.put("bookingDate", leadInfo.get_bookingDate());
            cv.put("lead_current_Status", leadInfo.getLead_current_status());
            cv.put("vinpinnumber", leadInfo.getVinPinNumber());
            cv.put("bookingammount", leadInfo.get_bookingAmount());
            cv.put("ColourCode", leadInfo.getColorCode());
            returnVal = (int) sqldb.insert("vinleadsTable", null, cv);
        }

        return returnVal;
    }


    /************************
     * Updates the VIN and proforma approval status of a lead
     ****************/
    public int updateStatusForVinAndProforma(int leadId, int vinApproveStatus, int approveStatus) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("vinApprovalStatus", vinApproveStatus);
        cv.put("proformaApprovalStatus", approveStatus);

        return db.update(
                "leadsTable", // table
                cv, // Column/values
                "lms_key = ? ",
                new String[]{leadId + ""});
    }


    /**
     * Returns {vinApprovalStatus, proformaApprovalStatus} for the lead with this lms_key. When no
     * row matches, both entries stay at 0, so a caller cannot tell a missing lead from a zero
     * status. When several rows match, the last one read wins.
     */
    public int[] isProformaOrVinPending(int lmsKey) {
        int vinFollowUpStatus[] = new int[2];
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(
                "leadsTable", // Table Name

                new String[]{
                        "vinApprovalStatus",
                        "proformaApprovalStatus"
                },

                "lms_key = ? ",
                new String[]{lmsKey + ""}, // selection args
                null, // group by
                null, // having
                null // order by
        );

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                vinFollowUpStatus[0] = cursor.getInt(cursor
                        .getColumnIndex("vinApprovalStatus"));
                vinFollowUpStatus[1] = cursor.getInt(cursor
                        .getColumnIndex("proformaApprovalStatus"));
            }
        }
        cursor.close();

        return vinFollowUpStatus;
    }


    /**
     * Get all live leads scheduled on the given date; for today, overdue leads are included too.
     */
    public List<Lead> getAllLeads(String currentDate) {
        List<Lead> leadNote = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor;
        // The < test compares text, so overdue rows are found in date order only when stored
        // values and currentDate share a fixed-width, year-first layout. LIKE with a trailing %
        // matches any value that starts with currentDate, so a time part after the date still
        // matches.
        if (Utility.getCurrentDate().equalsIgnoreCase(currentDate)) {
            // For today only: rows scheduled before today or on today, limited to isAlive = 0.
            cursor = db.query(false, "leadsTable", new String[]{"name", "carModel", "favourite", "id", "subStatus", "contact", "lms_key", "alternateNumber",
                            "new", "Status", "nextScheduledDate", "hot_desc", "webid"},
                    "(nextScheduledDate < '" + currentDate + "' OR nextScheduledDate LIKE '" + currentDate + "%') AND isAlive = 0",
                    null, null, null, "nextScheduledDate DESC", null);
        }else {
            // For any other date: only rows scheduled on that date, limited to isAlive = 0.
            cursor= db.query(false, "leadsTable", new String[]{"name", "carModel", "favourite", "id", "subStatus", "contact", "lms_key", "alternateNumber",
                            "new", "Status", "nextScheduledDate", "hot_desc", "webid"}, "nextScheduledDate LIKE '" + currentDate + "%' AND isAlive = 0",
                    null, null, null, "nextScheduledDate DESC", null);

        }

        // A null cursor gives null, while a cursor with no rows gives an empty list.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Lead lead = new Lead();
                    lead.setName(cursor.getString(cursor.getColumnIndex("name")));
                    lead.setModel(cursor.getString(cursor.getColumnIndex("carModel")));
                    lead.setHotScore(cursor.getString(cursor.getColumnIndex("hot_desc")));
                    lead.setWebid(cursor.getString(cursor.getColumnIndex("webid")));
                    // Boolean.parseBoolean gives true only for "true" in any letter case; null or
                    // any other text gives false.
                    lead.setFavorite(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("favourite"))));
                    lead.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    lead.setFollowUpStatus(cursor.getInt(cursor.getColumnIndex("subStatus")));
                    lead.setPhone(cursor.getString(cursor.getColumnIndex("contact")));
                    lead.setLmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                    lead.setAlternateNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                    lead.setIsNew(cursor.getString(cursor.getColumnIndex("new")));
                    lead.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
                    lead.setNextScheduleDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                    leadNote.add(lead);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            leadNote = null;
        }
        return leadNote;
    }

    /**
     * @return non-app leads whose SMS is neither sent nor scheduled, or null if there are none
     */
    public ArrayList<LeadListModel> getLeadsForSMS() {
        ArrayList<LeadListModel> leadList;
        SQLiteDatabase db = this.getReadableDatabase();
        // The flags are matched as the text "false" or "true". A row holding anything else, such
        // as 0 or 1, is in neither SMS list.
        Cursor cursor = db.query(true, "leadsTable", new String[]{"lms_key", "contact", "name", "carModel", "dseLeadAllocationTime", "smsSent"},
                "isAppLead  =? AND smsSent =? AND smsScheduled =?", new String[]{"false", "false", "false"},
                null, null, null, null);
        // No rows gives null rather than an empty list. moveToNext starts from before the first
        // row, so the loop reads every row.
        if (cursor.getCount() > 0) {
            leadList = new ArrayList<>();
            while (cursor.moveToNext()) {
                LeadListModel leadListModel = new LeadListModel();
                leadListModel.set_lmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                leadListModel.set_name(cursor.getString(cursor.getColumnIndex("name")));
                leadListModel.set_carModelInterestedIn(cursor.getString(cursor.getColumnIndex("carModel")));
                leadListModel.set_contactNumber(cursor.getString(cursor.getColumnIndex("contact")));
                leadListModel.setDseAllocationTime(cursor.getString(cursor.getColumnIndex("dseLeadAllocationTime")));
                leadListModel.setSmsSent(cursor.getString(cursor.getColumnIndex("smsSent")));
                leadList.add(leadListModel);
            }
        } else {
            leadList = null;
        }

        cursor.close();

        return leadList;
    }

    /**
     * @return non-app leads whose SMS is scheduled but not yet sent, or null if there are none
     */
    public ArrayList<LeadListModel> getLeadsForPendingSMS() {
        ArrayList<LeadListModel> leadList;
        SQLiteDatabase db = this.getReadableDatabase();
        // Same columns and reading as getLeadsForSMS; only smsScheduled must be "true" here.
        Cursor cursor = db.query(true, "leadsTable", new String[]{"lms_key", "contact", "name", "carModel", "dseLeadAllocationTime", "smsSent"},
                "isAppLead  =? AND smsSent =? AND smsScheduled =?", new String[]{"false", "false", "true"},
                null, null, null, null);
        if (cursor.getCount() > 0) {
            leadList = new ArrayList<>();
            while (cursor.moveToNext()) {
                LeadListModel leadListModel = new LeadListModel();
                leadListModel.set_lmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                leadListModel.set_name(cursor.getString(cursor.getColumnIndex("name")));
                leadListModel.set_carModelInterestedIn(cursor.getString(cursor.getColumnIndex("carModel")));
                leadListModel.set_contactNumber(cursor.getString(cursor.getColumnIndex("contact")));
                leadListModel.setDseAllocationTime(cursor.getString(cursor.getColumnIndex("dseLeadAllocationTime")));
                leadListModel.setSmsSent(cursor.getString(cursor.getColumnIndex("smsSent")));
                leadList.add(leadListModel);
            }
        } else {
            leadList = null;
        }

        cursor.close();

        return leadList;
    }

    /**
     * Marks the SMS of the lead with the given lms key as sent and no longer scheduled.
     */
    public void setSmsSentValue(String lmsKeyID) {
        int resultCount;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Setting both flags takes the lead out of getLeadsForSMS and getLeadsForPendingSMS alike.
        values.put("smsSent", "true");
        values.put("smsScheduled", "false");
        // Every row with this lms_key is updated. When none match, the count is 0 and nothing is
        // logged.
        resultCount = db.update("leadsTable", values, "lms_key =?", new String[]{lmsKeyID});
        if (resultCount > 0) {
            Log.d("DatabaseHandler", "setSmsSentValue: status updated for key " + lmsKeyID);
        }
    }

    /**
     * Clears the scheduled flag of every lead whose SMS is scheduled.
     */
    public void setSmsScheduledValue(boolean isScheduled) {
        int rowCount;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("smsScheduled", "false");
        // After this every scheduled flag is false, so getLeadsForPendingSMS returns null until
        // something schedules again. Leads with smsSent "false" show up in getLeadsForSMS once
        // more.
        rowCount = db.update("leadsTable", values, "smsScheduled =?",
                new String[]{"true"});
        if (rowCount > 0) {
            Log.d("DatabaseHandler", "setSmsScheduledValue: status updated for " + rowCount + " rows");
        }
    }

    /**
     * @param dseLeadAllocationTime
     * @return true if the allocation hour is before 10am or from 8pm on, false otherwise or if it cannot be parsed
     */
    private boolean isValidAllocationTime(String dseLeadAllocationTime) {
        try {
            SimpleDateFormat inputTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Parsing uses the device's default time zone and only needs the text to begin with
            // the pattern. Text that does not match throws ParseException and yields false. A null
            // argument throws NullPointerException, which is not caught.
            Date allocatedDate = inputTimeFormat.parse(dseLeadAllocationTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(allocatedDate);
            int dseLeadTime = calendar.get(Calendar.HOUR_OF_DAY);
            // Hours 10 through 19 give false. For example, 09:59 is hour 9 and gives true, 19:59
            // is hour 19 and gives false, and 20:00 gives true.
            return !(dseLeadTime >= 10 && dseLeadTime <= 19);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * @return schedule details of the lead with the given id, or null if it is not found
     */
    public ScheduleCard getScheduledLeadDetail(String id) {

        ScheduleCard scheduleCard = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // With LIMIT 1 and ascending nextScheduledDate, the earliest-scheduled row wins if several
        // share this id.
        Cursor cursor = db.query(true, "leadsTable", new String[]{"contact", "name", "carModel", "subStatus", "nextScheduledDate"},
                "id  =?", new String[]{id}, null, null, "nextScheduledDate", "1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                scheduleCard = new ScheduleCard();
                // The card takes the id string as passed in, not the value read from the row.
                scheduleCard.setLeadId(id);
                String scheduleLeadName = cursor.getString(cursor.getColumnIndex("name"));
                String scheduleModel = cursor.getString(cursor.getColumnIndex("carModel"));
                String scheduleNumber = cursor.getString(cursor.getColumnIndex("contact"));
                int scheduleFolowupStatus = cursor.getInt(cursor.getColumnIndex("subStatus"));
                String scheduleTime = cursor.getString(cursor.getColumnIndex("nextScheduledDate"));

                scheduleCard.setLeadName(scheduleLeadName);
                scheduleCard.setLeadModel(scheduleModel);
                scheduleCard.setPrimaryContact(scheduleNumber);
                scheduleCard.setFollowUpStatus(scheduleFolowupStatus);
                scheduleCard.setTime(scheduleTime);
            }
            cursor.close();
        }
        return scheduleCard;
    }

    /**
     * fetch favorite leads only
     *
     * @return favorite leads only
     */
    public List<Lead> getFavoriteLeads() {
        List<Lead> leadNote = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // favourite is matched as the text "true".
        Cursor cursor = db.query(false, "leadsTable", new String[]{"name", "carModel", "favourite", "id", "subStatus", "contact", "lms_key", "alternateNumber",
                        "new", "Status", "nextScheduledDate", "hot_desc", "webid"}, "favourite =? ", new String[]{"true"},
                null, null, "nextScheduledDate DESC", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Lead lead = new Lead();
                    lead.setName(cursor.getString(cursor.getColumnIndex("name")));
                    lead.setModel(cursor.getString(cursor.getColumnIndex("carModel")));
                    lead.setHotScore(cursor.getString(cursor.getColumnIndex("hot_desc")));
                    lead.setWebid(cursor.getString(cursor.getColumnIndex("webid")));
                    lead.setFavorite(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("favourite"))));
                    lead.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    lead.setFollowUpStatus(cursor.getInt(cursor.getColumnIndex("subStatus")));
                    lead.setPhone(cursor.getString(cursor.getColumnIndex("contact")));
                    lead.setLmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                    lead.setAlternateNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                    lead.setIsNew(cursor.getString(cursor.getColumnIndex("new")));
                    lead.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
                    lead.setNextScheduleDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                    leadNote.add(lead);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            leadNote = null;
        }
        return leadNote;
    }

    /**
     * -------------Function for hot score---------------------
     */

    /**
     * fetch leads with a Hot, Warm or Cold score
     *
     * @return leads
     */
    public List<Lead> getAllHotScoreLeads() {
        List<Lead> leadNote = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // = compares text case-sensitively in SQLite by default, so "hot" or "HOT" would not
        // match.
        Cursor cursor = db.query(false, "leadsTable", new String[]{"name", "carModel", "favourite", "id", "subStatus", "contact", "lms_key", "alternateNumber",
                        "new", "Status", "nextScheduledDate", "hot_desc", "webid"}, "hot_desc  =? OR hot_desc =? OR hot_desc =? ", new String[]{"Hot", "Warm", "Cold"},
                null, null, "nextScheduledDate DESC", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Lead lead = new Lead();
                    lead.setName(cursor.getString(cursor.getColumnIndex("name")));
                    lead.setModel(cursor.getString(cursor.getColumnIndex("carModel")));
                    lead.setHotScore(cursor.getString(cursor.getColumnIndex("hot_desc")));
                    lead.setWebid(cursor.getString(cursor.getColumnIndex("webid")));
                    lead.setFavorite(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("favourite"))));
                    lead.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    lead.setFollowUpStatus(cursor.getInt(cursor.getColumnIndex("subStatus")));
                    lead.setPhone(cursor.getString(cursor.getColumnIndex("contact")));
                    lead.setLmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                    lead.setAlternateNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                    lead.setIsNew(cursor.getString(cursor.getColumnIndex("new")));
                    lead.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
                    lead.setNextScheduleDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                    leadNote.add(lead);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            leadNote = null;
        }
        return leadNote;
    }

    /**
     * fetch leads having the given hot score
     *
     * @return leads with that hot score only
     */
    public List<Lead> getHotScoreLeads(String hotScore) {
        List<Lead> leadNote = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // hotScore must match hot_desc exactly, including case. Android rejects a null bind
        // argument with IllegalArgumentException.
        Cursor cursor = db.query(false, "leadsTable", new String[]{"name", "carModel", "favourite", "id", "subStatus", "contact", "lms_key", "alternateNumber",
                        "new", "Status", "nextScheduledDate", "hot_desc", "webid"}, "hot_desc  =? ", new String[]{hotScore},
                null, null, "nextScheduledDate DESC", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Lead lead = new Lead();
                    lead.setName(cursor.getString(cursor.getColumnIndex("name")));
                    lead.setModel(cursor.getString(cursor.getColumnIndex("carModel")));
                    lead.setHotScore(cursor.getString(cursor.getColumnIndex("hot_desc")));
                    lead.setWebid(cursor.getString(cursor.getColumnIndex("webid")));
                    lead.setFavorite(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("favourite"))));
                    lead.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    lead.setFollowUpStatus(cursor.getInt(cursor.getColumnIndex("subStatus")));
                    lead.setPhone(cursor.getString(cursor.getColumnIndex("contact")));
                    lead.setLmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                    lead.setAlternateNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                    lead.setIsNew(cursor.getString(cursor.getColumnIndex("new")));
                    lead.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
                    lead.setNextScheduleDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                    leadNote.add(lead);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            leadNote = null;
        }
        return leadNote;
    }

    /**
     * fetch Booking leads .
     *
     * @return booking leads.
     */
    public List<Lead> getBookingLeads() {
        List<Lead> leadNote = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // A row matches when subStatus is 17, 76 or 8, or when Status is 8. The codes are bound as
        // strings.
        Cursor cursor = db.query(false, "leadsTable", new String[]{"name", "carModel", "favourite", "id", "subStatus", "contact", "lms_key", "alternateNumber",
                        "new", "Status", "nextScheduledDate", "hot_desc", "webid"}, "subStatus =?  OR subStatus =?  OR Status =?  OR subStatus =? ",
                new String[]{String.valueOf(17), String.valueOf(76), String.valueOf(8), String.valueOf(8)},
                null, null, "nextScheduledDate DESC", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Lead lead = new Lead();
                    lead.setName(cursor.getString(cursor.getColumnIndex("name")));
                    lead.setModel(cursor.getString(cursor.getColumnIndex("carModel")));
                    lead.setHotScore(cursor.getString(cursor.getColumnIndex("hot_desc")));
                    lead.setWebid(cursor.getString(cursor.getColumnIndex("webid")));
                    lead.setFavorite(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("favourite"))));
                    lead.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    lead.setFollowUpStatus(cursor.getInt(cursor.getColumnIndex("subStatus")));
                    lead.setPhone(cursor.getString(cursor.getColumnIndex("contact")));
                    lead.setLmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                    lead.setAlternateNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                    lead.setIsNew(cursor.getString(cursor.getColumnIndex("new")));
                    lead.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
                    lead.setNextScheduleDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                    leadNote.add(lead);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            leadNote = null;
        }
        return leadNote;
    }

    /**
     * fetch search leads .
     *
     * @param searchKey text matched against name, contact and status
     * @return Search list.
     */
    public ArrayList<Lead> getSearchLeadsForBooking(String searchKey) {
        ArrayList<Lead> leadNotes = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // % and _ inside searchKey also act as wildcards. An empty key matches every row with a
        // non-null name, contact or Status, and a null key becomes the text "%null%".
        String pattern = "%" + searchKey + "%";
        // LIKE in SQLite ignores case for ASCII letters. SELECT * returns every column, so the
        // values below are read by column name. Rows come out by "new" descending, then by latest
        // lastActivityOn.
        Cursor cursor = db.rawQuery("SELECT  *  FROM leadsTable WHERE name LIKE ? OR contact LIKE ? OR Status LIKE ?  ORDER BY new DESC,lastActivityOn DESC", new String[]{pattern, pattern, pattern});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Lead lead = new Lead();
                    lead.setName(cursor.getString(cursor.getColumnIndex("name")));
                    lead.setModel(cursor.getString(cursor.getColumnIndex("carModel")));
                    lead.setHotScore(cursor.getString(cursor.getColumnIndex("hot_desc")));
                    lead.setWebid(cursor.getString(cursor.getColumnIndex("webid")));
                    lead.setFavorite(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("favourite"))));
                    lead.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    lead.setFollowUpStatus(cursor.getInt(cursor.getColumnIndex("subStatus")));
                    lead.setPhone(cursor.getString(cursor.getColumnIndex("contact")));
                    lead.setLmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                    lead.setAlternateNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                    lead.setIsNew(cursor.getString(cursor.getColumnIndex("new")));
                    lead.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
                    lead.setNextScheduleDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                    leadNotes.add(lead);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            leadNotes = null;
        }
        return leadNotes;
    }

    /**
     * Clear All tables from the databse
     */
    public void clearAllTables() {
        // Every table in the database is listed, including SQLite's and Android's own, which the
        // loop skips.
        Cursor c = getWritableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        try {
            ArrayList<String> tables = new ArrayList<>();
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
            c.close();
            Utility.showLog("Notification", "Tables size : " + tables.size());
            for (String table : tables) {
                // skip SQLite and Android internal tables
                if (table.startsWith("sqlite_") || table.startsWith("android_")) {
                    continue;
                }
                // DELETE removes rows but keeps each table and its schema. The deletes run outside
                // a transaction, so an exception partway leaves earlier tables emptied and later
                // ones untouched.
                getWritableDatabase().execSQL("DELETE FROM " + table);
                Utility.showLog("Notification", "DELETE :" + table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteReviewTableData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row of reviewleadsTable; the table itself stays.
        db.execSQL("delete from reviewleadsTable");
    }


    /**
     * fetch leads of provided ids only: today's first, then upcoming, then past ones
     *
     * @param leadKeys ids of the leads to be fetched
     * @return list of leads having the provided ids, or null if the list is null or empty
     */
    public List<Lead> getLeadsFromKeysNew(ArrayList<Integer> leadKeys) {
        // A null list and an empty list both return null, not an empty list.
        if (leadKeys == null) return null;
        List<Lead> leadNote = new ArrayList<>();
        try {
            if (leadKeys.size() < 1) return null;

            // Three blocks are joined with UNION ALL: leads due today, then later ones, then
            // earlier ones, each sorted inside its own subquery. leadKeys.toString() turns [3, 7]
            // into "(3, 7)" for the IN list. A lead whose nextScheduledDate is null, or is not a
            // date SQLite can read, gets a null DATE(), fails all three tests and is left out.
            // DATE('now') is the current UTC date.
            String query = "SELECT * FROM (SELECT name, carModel, favourite, id, subStatus, contact, lms_key, " +
                    "alternateNumber, new, Status, nextScheduledDate, hot_desc, webid  " +
                    "FROM leadsTable WHERE DATE(nextScheduledDate) = DATE('now') AND id IN " + leadKeys.toString().replace("[", "(").replace("]", ")") + " ORDER BY nextScheduledDate DESC)" +
                    " UNION ALL SELECT * FROM (SELECT name, carModel, favourite, id, subStatus, contact, lms_key, " +
                    "alternateNumber, new, Status, nextScheduledDate, hot_desc, webid " +
                    "FROM leadsTable WHERE DATE(nextScheduledDate) > DATE('now')" + " AND id IN " + leadKeys.toString().replace("[", "(").replace("]", ")") + " ORDER BY nextScheduledDate ASC)" +
                    " UNION ALL SELECT * FROM (SELECT name, carModel, favourite, id, subStatus, contact, lms_key, " +
                    "alternateNumber, new, Status, nextScheduledDate, hot_desc, webid " +
                    "FROM leadsTable WHERE DATE(nextScheduledDate) < DATE('now') AND id IN " + leadKeys.toString().replace("[", "(").replace("]", ")") + " ORDER BY nextScheduledDate DESC)";

            Utility.showLog("query", query);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Lead lead = new Lead();
                        lead.setName(cursor.getString(cursor.getColumnIndex("name")));
                        lead.setModel(cursor.getString(cursor.getColumnIndex("carModel")));
                        lead.setFavorite(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("favourite"))));
                        lead.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        lead.setFollowUpStatus(cursor.getInt(cursor.getColumnIndex("subStatus")));
                        lead.setPhone(cursor.getString(cursor.getColumnIndex("contact")));
                        lead.setLmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                        lead.setAlternateNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                        lead.setIsNew(cursor.getString(cursor.getColumnIndex("new")));
                        lead.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
                        lead.setNextScheduleDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
                        lead.setHotScore(cursor.getString(cursor.getColumnIndex("hot_desc")));
                        lead.setWebid(cursor.getString(cursor.getColumnIndex("webid")));
                        leadNote.add(lead);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } else {
                leadNote = null;
            }
        } catch (Exception e) {
            // Any exception is printed and whatever rows were read so far are returned, which may
            // be an empty list.
            e.printStackTrace();
        }
        return leadNote;
    }

    public List<Lead> getManyLeadsFromKeys(ArrayList<Integer> keys, String orderBy) {
        List<Lead> contactList = new ArrayList<Lead>();

        try {
            StringBuilder sb = new StringBuilder();
            // Builds a comma-separated id list, e.g. keys [3, 7, 9] gives "3,7,9".
            for (int i =0; i< keys.size(); i++){
                sb.append(String.valueOf(keys.get(i)));
                if (i < keys.size()-1)    sb.append(",");
            }

            // Select the leads with the given ids
            String selectQuery = "SELECT  * FROM leadsTable"
                    + " WHERE id in ( " + sb.toString() + " ) ORDER BY nextScheduledDate" + orderBy;

            Utility.showLog("query","" + selectQuery);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    Lead lead = new Lead();

                    lead.setName(cursor.getString(cursor.getColumnIndex("name")));
                    lead.setModel(cursor.getString(cursor.getColumnIndex("carModel")));
                    lead.setHotScore(cursor.getString(cursor.getColumnIndex("hot_desc")));
                    lead.setWebid(cursor.getString(cursor.getColumnIndex("webid")));
                    lead.setFavorite(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("favourite"))));
                    lead.setId(cursor.getInt(cursor.getColumnIndex("id")));

                    lead.setFollowUpStatus(cursor.getInt(cursor.getColumnIndex("subStatus")));
                    lead.setPhone(cursor.getString(cursor.getColumnIndex("contact")));
                    lead.setLmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                    lead.setAlternateNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                    lead.setIsNew(cursor.getString(cursor.getColumnIndex("new")));
                    lead.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
                    lead.setNextScheduleDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));


                    // Adding lead to list
                    contactList.add(lead);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return contactList;
    }


    public boolean insertInterestedInExchangeDataWithFieldId(ExchangeCarDetailModel data){
        boolean createSuccessful = false;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("exchangeCarLeadID", data.getLeadId());
        values.put("exchangeCarLmsKey", data.getLmskey());
        values.put("exchangeCarBrand", data.getManufacturerName());
        values.put("exchangeCarBrandLinkRewrite", data.getManufacturerId());
        values.put("exchangeCarModel", data.getModelName());
        values.put("exchangeCarModelLinkRewrite", data.getModelName());
        values.put("exchangeCarYear", data.getPeriod());
        values.put("exchangeCarKms", data.getKiloMeter());
        values.put("exchangeCarCity", data.getCityName());
        values.put("city_id", data.getCityId());
        values.put("model_variant_id", data.getVariantId());
        values.put("model_variant_name", data.getVariantName());
        values.put("ownership", data.getOwner_count());
        values.put("ref_code", data.getRefId());

        // insert returns -1 when it fails, so only a positive row id counts as success.
        createSuccessful = db.insert("ExchangeCarDetailTable", null, values) > 0;

        return createSuccessful;
    }

    public void updateInterestedInExchangeDataWithFieldId(ExchangeCarDetailModel data){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("exchangeCarLeadID", data.getLeadId());
        values.put("exchangeCarLmsKey", data.getLmskey());
        values.put("exchangeCarBrand", data.getManufacturerName());
        values.put("exchangeCarBrandLinkRewrite", data.getManufacturerId());
        values.put("exchangeCarModel", data.getModelName());
        values.put("exchangeCarModelLinkRewrite", data.getModelName());
        values.put("exchangeCarYear", data.getPeriod());
        values.put("exchangeCarKms", data.getKiloMeter());
        values.put("exchangeCarCity", data.getCityName());
        values.put("city_id", data.getCityId());
        values.put("model_variant_id", data.getVariantId());
        values.put("model_variant_name", data.getVariantName());
        values.put("ownership", data.getOwner_count());
        values.put("ref_code", data.getRefId());

        // Rows are matched by lead id alone, so this overwrites every exchange row for that lead
        // whatever its lms key.
        db.update("ExchangeCarDetailTable", values, "exchangeCarLeadID = ?",
                new String[] {
                        String.valueOf(data.getLeadId())
                });

    }

    /**
     * Always returns a model, never null. When no row matches, its fields are left at their
     * defaults. When several rows match, the last one read wins.
     */
    public ExchangeCarDetailModel getRefDataBasedOnLMSid(int id, int lms) {

        ExchangeCarDetailModel exchangeCarDetailModel = new ExchangeCarDetailModel();
        SQLiteDatabase db = this.getReadableDatabase();

        // Unlike the update, this matches on both lead id and lms key.
        Cursor cursor = db.query(true, "ExchangeCarDetailTable", new String[]{},
                "exchangeCarLeadID  =? AND exchangeCarLmsKey =? ",
                new String[]{"" + id, "" + lms}, null, null, null, null);

        // The cursor starts before the first row, so moveToNext alone visits every row.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                exchangeCarDetailModel.setLeadId(cursor.getInt(cursor.getColumnIndex("exchangeCarLeadID")));
                exchangeCarDetailModel.setLmskey(cursor.getInt(cursor.getColumnIndex("exchangeCarLmsKey")));
                exchangeCarDetailModel.setManufacturerName(cursor.getString(cursor.getColumnIndex("exchangeCarBrand")));
                exchangeCarDetailModel.setManufacturerId(cursor.getString(cursor.getColumnIndex("exchangeCarBrandLinkRewrite")));
                exchangeCarDetailModel.setModelName(cursor.getString(cursor.getColumnIndex("exchangeCarModel")));
                exchangeCarDetailModel.setModelName(cursor.getString(cursor.getColumnIndex("exchangeCarModelLinkRewrite")));
                exchangeCarDetailModel.setPeriod(cursor.getString(cursor.getColumnIndex("exchangeCarYear")));
                exchangeCarDetailModel.setKiloMeter(cursor.getString(cursor.getColumnIndex("exchangeCarKms")));
                exchangeCarDetailModel.setCityName(cursor.getString(cursor.getColumnIndex("exchangeCarCity")));
                exchangeCarDetailModel.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                exchangeCarDetailModel.setVariantId(cursor.getString(cursor.getColumnIndex("model_variant_id")));
                exchangeCarDetailModel.setVariantName(cursor.getString(cursor.getColumnIndex("model_variant_name")));
                exchangeCarDetailModel.setOwner_count(cursor.getString(cursor.getColumnIndex("ownership")));
                exchangeCarDetailModel.setRefId(cursor.getString(cursor.getColumnIndex("ref_code")));

            }

        }
        cursor.close();
        return exchangeCarDetailModel;
    }

    public int getLeadCountBasedOnStatusAndFilterDateRange(int statusId, String startDate, String endDate){
        int count = 0;
        try{
            String myDate = Utility.getCurrentDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Utility.getCurrentDate must return "yyyy-MM-dd", otherwise parse throws and the
            // method returns 0. The parsed value is midnight today in the default time zone.
            Date mDate = sdf.parse(myDate);
            long todayMillis= mDate.getTime();

            String selectQuery;

            // 15 matches every subStatus except 104, 105, 4 and 5; 104 and 105 match exactly; 4
            // also takes in 5, 116 and 117; any other id matches exactly.
            if (statusId == Constants.CALLBACK || statusId == Constants.HOME_VISIT || statusId == Constants.DEALERSHIP_VISIT)
            {
                if (statusId == Constants.CALLBACK)
                    selectQuery = "SELECT * FROM leadsTable WHERE subStatus != 104 AND subStatus != 105 AND subStatus != 4 AND subStatus != 5 AND nextScheduledDate between ? AND ? AND isAlive = 0";
                else
                    selectQuery = "SELECT * FROM leadsTable WHERE subStatus=" +statusId+ " AND nextScheduledDate between ? AND ? AND isAlive = 0";
            }
            else if (statusId == Constants.TEST_DRIVE_REQUESTED)
            {
                // Status 4 is a group: rows with subStatus 4, 5, 116 or 117 all count toward it.
                selectQuery = "SELECT * FROM leadsTable WHERE (subStatus = 4 OR subStatus = 5 OR subStatus = 116 OR subStatus = 117) "
                        + "AND nextScheduledDate between ? AND ? AND isAlive = 0";
            }
            else
            {
                selectQuery = "SELECT * FROM leadsTable WHERE subStatus = " +statusId+ " AND nextScheduledDate between ? AND ? AND isAlive = 0";
            }

            SQLiteDatabase db = this.getReadableDatabase();
            // BETWEEN compares text and includes both ends. Text order matches time order only
            // while dates are stored as "yyyy-MM-dd HH:mm:ss".
            Cursor cursor = db.rawQuery(selectQuery, new String[]{startDate, endDate});

            if (cursor.moveToFirst()) {
                do {
                    String time = cursor.getString(cursor.getColumnIndex("nextScheduledDate"));
                    SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // A ParseException on any row jumps to the catch, so the method returns the
                    // count reached so far rather than skipping that row.
                    Date dateObj = simpleTimeFormat.parse(time);
                    long timeinMillisecond = dateObj.getTime();
                    int status = cursor.getInt(cursor.getColumnIndex("subStatus"));
                    // Count only leads scheduled after the start of today
                    if (todayMillis < timeinMillisecond) {
                            count++;
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch(ParseException e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Same filter as the status-based count but over all subStatus values: live leads in
     * [startDate, endDate] scheduled after midnight today.
     */
    public int getLeadCountBasedOnAllLead(String startDate, String endDate){

        int count = 0;
        try{
            String myDate = Utility.getDateTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date mDate = sdf.parse(myDate);
            long nowMillis= mDate.getTime();


            String myDate1 = Utility.getCurrentDate();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date mDate1 = sdf1.parse(myDate1);
            // The later comparison uses this midnight value, not the current time parsed above.
            long todayMillis= mDate1.getTime();

            String selectQuery;

            selectQuery = "SELECT * FROM leadsTable WHERE nextScheduledDate between ? AND ? AND isAlive = 0";

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{startDate, endDate});

            if (cursor.moveToFirst()) {
                do {
                    String time = cursor.getString(cursor.getColumnIndex("nextScheduledDate"));
                    SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date dateObj = simpleTimeFormat.parse(time);
                    long timeinMillisecond = dateObj.getTime();
                    int status = cursor.getInt(cursor.getColumnIndex("subStatus"));
                    if (todayMillis < timeinMillisecond) {
                        count++;
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch(ParseException e){
            e.printStackTrace();
        }
        return count;

    }

    /**
     * Returns live leads in the half-open range [startDate, endDate), newest first.
     */
    public List<Lead> getAllLeadsFilterDate(String startDate, String endDate) {
        List<Lead> contactList = new ArrayList<Lead>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query(false, "leadsTable", new String[]{"name",
                "carModel", "favourite", "id",
                "subStatus", "contact", "lms_key", "alternateNumber",
                "new", "Status", "nextScheduledDate", "hot_desc", "webid"},
                " ( nextScheduledDate >= ? AND nextScheduledDate < ? )  AND isAlive = 0", new String[]{startDate, endDate}, null, null, "nextScheduledDate DESC", null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                do {

                    Lead lead = new Lead();

                    lead.setName(cursor.getString(cursor.getColumnIndex("name")));
                    lead.setModel(cursor.getString(cursor.getColumnIndex("carModel")));
                    lead.setHotScore(cursor.getString(cursor.getColumnIndex("hot_desc")));
                    lead.setWebid(cursor.getString(cursor.getColumnIndex("webid")));
                    lead.setFavorite(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("favourite"))));
                    lead.setId(cursor.getInt(cursor.getColumnIndex("id")));

                    lead.setFollowUpStatus(cursor.getInt(cursor.getColumnIndex("subStatus")));
                    lead.setPhone(cursor.getString(cursor.getColumnIndex("contact")));
                    lead.setLmsKey(cursor.getInt(cursor.getColumnIndex("lms_key")));
                    lead.setAlternateNo(cursor.getString(cursor.getColumnIndex("alternateNumber")));
                    lead.setIsNew(cursor.getString(cursor.getColumnIndex("new")));
                    lead.setStatus(cursor.getInt(cursor.getColumnIndex("Status")));
                    lead.setNextScheduleDate(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));

                    // Adding lead to list
                    contactList.add(lead);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            // Callers must handle a null result on this branch as well as an empty list.
            contactList = null;
        }

        return contactList;
    }

    /**
     * Counts leads in [startDate, endDate) that are still pending, meaning scheduled no later than
     * midnight today; status ids are grouped the same way as in the filter-range count.
     */
    public int getPendingLeadCountBasedOnStatusAndDateRange(int statusId, String startDate, String endDate){
        int count = 0;

        String selectQuery;

        if (statusId == Constants.CALLBACK || statusId == Constants.HOME_VISIT || statusId == Constants.DEALERSHIP_VISIT)
        {
            if (statusId == Constants.CALLBACK)
                selectQuery = "SELECT * FROM leadsTable WHERE subStatus != 104 AND subStatus != 105 AND subStatus != 4 AND subStatus != 5 AND  ( nextScheduledDate >= ? AND nextScheduledDate < ? )  AND isAlive = 0";
            else
                selectQuery = "SELECT * FROM leadsTable WHERE subStatus=" +statusId+ " AND  ( nextScheduledDate >= ? AND nextScheduledDate < ? )  AND isAlive = 0";
        }
        else if (statusId == Constants.TEST_DRIVE_REQUESTED)
        {
            selectQuery = "SELECT * FROM leadsTable WHERE (subStatus = 4 OR subStatus = 5 OR subStatus = 116 OR subStatus = 117) AND "
                    + " ( nextScheduledDate >= ? AND nextScheduledDate < ? )  AND isAlive = 0";
        }
        else
        {
            selectQuery = "SELECT * FROM leadsTable WHERE subStatus=" +statusId+ " AND  ( nextScheduledDate >= ? AND nextScheduledDate < ? )  AND isAlive = 0";
        }

        Utility.showLog("selectQuery***",""+selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{startDate, endDate});

        if (cursor.moveToFirst()) {
            do {
                // Each row is counted before its date is parsed, so a row whose date fails to
                // parse stays counted; the result is the rows in [startDate, endDate) scheduled at
                // or before midnight today.
                count++;
                try {
                    String time = cursor.getString(cursor.getColumnIndex("nextScheduledDate"));
                    SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date dateObj = simpleTimeFormat.parse(time);
                    long timeinMillisecond = dateObj.getTime();

                    // Today's midnight is re-read for every row, so a run that crosses midnight
                    // can use two different cut-offs.
                    String myDate = Utility.getCurrentDate();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date mDate = sdf.parse(myDate);
                    long nowMillis = mDate.getTime();

                    int status = cursor.getInt(cursor.getColumnIndex("subStatus"));

                    // Leads scheduled after the start of today are not pending
                    if (nowMillis < timeinMillisecond) {
                            count--;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
        }

        cursor.close();

        return count;
    }

    /**
     * Same pending count as the status-based version but across all subStatus values.
     */
    public int getPendingLeadCountBasedOnDateRange(String startDate, String endDate) {
        int count = 0;

        String selectQuery;

        selectQuery = "SELECT * FROM leadsTable WHERE  ( nextScheduledDate >= ? AND nextScheduledDate < ? )  AND isAlive = 0";


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{startDate, endDate});

        if (cursor.moveToFirst()) {
            do {
                // Each row is counted before its date is parsed, so a row whose date fails to
                // parse stays counted; the net count is the rows in [startDate, endDate) scheduled
                // at or before midnight today.
                count++;
                try {
                    String time = cursor.getString(cursor.getColumnIndex("nextScheduledDate"));
                    SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date dateObj = simpleTimeFormat.parse(time);
                    long timeinMillisecond = dateObj.getTime();

                    String myDate = Utility.getCurrentDate();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date mDate = sdf.parse(myDate);
                    long nowMillis = mDate.getTime();

                    int status = cursor.getInt(cursor.getColumnIndex("subStatus"));
                    if (nowMillis < timeinMillisecond) {
                            count--;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
        }

        cursor.close();

        return count;
    }

    /**
     * Matches on lms_key, so every lead row with that key gets the reference id. Returns true if
     * at least one row changed.
     */
    public boolean updateRefId(int lmsId, String refId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The column name is used exactly as spelled in the table.
        values.put("refrence_id", refId);
        return db.update("leadsTable", values, "lms_key = ?", new String[]{String.valueOf(lmsId)}) > 0;
    }
}
