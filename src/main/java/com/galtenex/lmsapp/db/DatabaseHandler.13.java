package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.galtenex.lmsapp.model.Lead;
import com.galtenex.lmsapp.model.exchange_model.ExchangeCarDetailModel;
import com.galtenex.lmsapp.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseHandler extends SQLiteOpenHelper {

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
            if (statusId == 15 || statusId == 104 || statusId == 105)
            {
                if (statusId == 15)
                    selectQuery = "SELECT * FROM leadsTable WHERE subStatus != 104 AND subStatus != 105 AND subStatus != 4 AND subStatus != 5 AND nextScheduledDate between ? AND ? AND isAlive = 0";
                else
                    selectQuery = "SELECT * FROM leadsTable WHERE subStatus=" +statusId+ " AND nextScheduledDate between ? AND ? AND isAlive = 0";
            }
            else if (statusId == 4)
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

        if (statusId == 15 || statusId == 104 || statusId == 105)
        {
            if (statusId == 15)
                selectQuery = "SELECT * FROM leadsTable WHERE subStatus != 104 AND subStatus != 105 AND subStatus != 4 AND subStatus != 5 AND  ( nextScheduledDate >= ? AND nextScheduledDate < ? )  AND isAlive = 0";
            else
                selectQuery = "SELECT * FROM leadsTable WHERE subStatus=" +statusId+ " AND  ( nextScheduledDate >= ? AND nextScheduledDate < ? )  AND isAlive = 0";
        }
        else if (statusId == 4)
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
