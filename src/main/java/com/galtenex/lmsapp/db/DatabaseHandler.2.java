package com.galtenex.lmsapp.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's local SQLite database and builds its schema on first use. SQLiteOpenHelper calls
 * onCreate only when no database file exists yet, so changes to these statements reach fresh
 * installs only. Databases already on a device keep the tables they were first built with.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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

}
