package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.TDScheduleSlotDataModel;
import com.galtenex.lmsapp.model.TestDriveInventoryItemModel;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens the database through getReadableDatabase or getWritableDatabase and does not
 * close it here. Cursors are closed on the normal return path.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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
        values.put("subStatus", Integer.valueOf(5));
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
        values.put("subStatus", Integer.valueOf(115));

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



}
