package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.galtenex.lmsapp.model.CustomerListModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LeadListModelforNotification;
import com.galtenex.lmsapp.util.Utility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Get_LeadHistory returns this same list object on every call and clears and refills it. A
	 * list returned earlier changes under its holder.
	 */
	private	final ArrayList<LeadHistoryModel> history_list = new ArrayList<LeadHistoryModel>();
	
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
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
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


	
}
