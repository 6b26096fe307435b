package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite access for leads and lead history. Lead rows live in leadsTable, review copies in
 * reviewleadsTable, and status changes in leadHistory. Column names are passed as plain strings
 * here, so they must match the table definitions exactly.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static Context mContext;

    /**
     * Probes for a column by compiling a SELECT on it. Any exception, including an unknown table,
     * is reported as "column missing".
     */
    private boolean isColumnExisting(String keyNewColumn, String tableName, SQLiteDatabase db) {
        try {
            String query = "SELECT " + keyNewColumn + " from " + tableName;
            db.rawQuery(query,null);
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
            dbh.rawQuery(query, null);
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
        return (cursor != null && cursor.getCount() > 0);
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
            if (cursor != null && cursor.getCount() == 0)
                cursor = db.query("leadsTable", null, "lms_key=?", new String[]{String.valueOf(id)}, null, null, null, null);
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

}
