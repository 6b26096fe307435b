package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.galtenex.lmsapp.model.CallerInfo;
import com.galtenex.lmsapp.model.LeadCrossBrandModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Query and update helpers over the leadsTable and leadcrossbrand tables.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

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
			cursor.close();
		}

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
              int count = cursor.getCount();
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

	}
