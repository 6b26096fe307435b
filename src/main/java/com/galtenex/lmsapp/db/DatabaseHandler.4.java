package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * All reads go through rawQuery and build model objects by column name, except
 * getNotificationStatusType, which reads by position. Every method opens and closes its own
 * cursor.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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
            if (status != 15 && status != 104 && status != 105) {
                if (status == 4)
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
                if (status == 15)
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
            if (status != 15 && status != 104 && status != 105) {
                if (status == 4) {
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
                if (status == 15)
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

}
