package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.galtenex.lmsapp.model.ColorCodeModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;

/**
 * Lookups key leadsTable rows by id in some methods and by lms_key in others, so a caller must
 * pass whichever key the method's where clause uses. Each method closes its cursor but leaves the
 * database open for the helper to reuse.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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
        cv.put("proformadetails", leadInfo.getLead_current_Status());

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
                + " l.nextScheduledDate, p.proformadetails"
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
}
