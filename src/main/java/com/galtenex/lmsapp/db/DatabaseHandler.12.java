package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.galtenex.lmsapp.model.Lead;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.ScheduleCard;
import com.galtenex.lmsapp.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * SQLiteOpenHelper for the app's lead data. Queries here read leadsTable, where yes/no flags such
 * as favourite, smsSent and smsScheduled are stored as the text "true" or "false".
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static DatabaseHandler instance;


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

}
