package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galtenex.lmsapp.model.AnalyticsModel;
import com.galtenex.lmsapp.model.AnalyticsModelCall;
import com.galtenex.lmsapp.model.EditLeadDetailsUpdateModel;
import com.galtenex.lmsapp.model.LeadListModelforNotification;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the lead, notification, status-flow and analytics tables through a single
 * SQLiteOpenHelper. Most lookups key on either "id" or "lms_key", and each method below states
 * which one it uses.
 */
public class DatabaseHandler extends SQLiteOpenHelper {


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

}
