package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.SearchCategory;
import com.galtenex.lmsapp.model.SearchOption;
import com.galtenex.lmsapp.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Reads and updates lead rows in leadsTable and their entries in leadHistory. Schedule columns are
 * text in "yyyy-MM-dd HH:mm:ss" form, which every parse below assumes. The counting queries only
 * see rows whose isAlive is 0.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Counts live leads whose nextScheduledDate starts with time and that are still ahead. A lead
	 * counts if it is scheduled after now, or, for subStatus outside 15, 4, 5, 104 and 105, after
	 * the start of today. Returns 0 if the current time or date fails to parse.
	 */
	public int getLeadCountBasedOnStatusAndTime(int status, String time) {

		long currentDate = 0;
		String selectQuery = null;
		long startDate = 0;
		long currentTime = 0;

		try {
			SimpleDateFormat sdfDateAndTime = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date nowDateAndTime = sdfDateAndTime.parse(Utility.getDateTime());
			currentTime = nowDateAndTime.getTime();
			
			
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Date now = sdf1.parse(Utility.getCurrentDate());
			// Parsed from a date-only string, so this is midnight at the start of today in the
			// default time zone.
			currentDate = now.getTime();

			// Status 15 selects every subStatus except 4, 5, 104 and 105. Status 4 stands for 4,
			// 5, 116 and 117. Any other status matches only itself. The same grouping is repeated
			// in the other status counts and must stay in step.
			if (status == 15)
				selectQuery = "SELECT * FROM leadsTable WHERE subStatus != 104 AND "
						+ "subStatus != 105 AND subStatus != 4 AND subStatus != 5 AND nextScheduledDate"
						+ " LIKE ? AND isAlive = 0";
			else if (status == 104 || status == 105)
				selectQuery = "SELECT * FROM leadsTable WHERE subStatus=" + status + " AND "
						+ "nextScheduledDate LIKE ? AND "
						+ "isAlive = 0";
			else if(status == 4)
				selectQuery = "SELECT * FROM leadsTable WHERE (subStatus = 4 OR subStatus = 5 OR subStatus = 116 OR " 
						+ "subStatus = 117) AND "					
						+ "nextScheduledDate"
						+ " LIKE ? AND isAlive = 0";
			else
				selectQuery = "SELECT * FROM leadsTable WHERE subStatus = " + status + " AND "
						+ "nextScheduledDate LIKE ? AND "
						+ "isAlive = 0";

			SQLiteDatabase db = this.getReadableDatabase();
			int count = 0;
			// Prefix match: a time of "yyyy-MM-dd" selects the whole day, and "yyyy-MM-dd HH"
			// selects one hour.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { time + "%" });

			if (cursor.moveToFirst()) {
				do {
					try {
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						Date date = sdf.parse(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
						startDate = date.getTime();

						status = cursor.getInt(cursor
								.getColumnIndex("subStatus"));
						// counted when scheduled after now, or after today's start for other follow-up statuses
						if (currentTime < startDate)
							count++;
						else if (status != 15
								&& status != 4 && status != 5
								&& status != 104 && status != 105
								&& currentDate < startDate) {
							count++;
						}
					} catch (ParseException e) {
						e.printStackTrace();
						return count;
					}

				} while (cursor.moveToNext());
			}
			cursor.close();
			return count;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Uses the same status grouping, but counts in SQL every live lead on the matching date
	 * prefix, past or future.
	 */
	public int getLeadCountBasedOnStatusAndDate(int status, String date) {
		String query;
		if (status == 15)
			query = "SELECT  Count(*) FROM leadsTable WHERE subStatus != 104 AND "
					+ "subStatus != 105 AND subStatus != 4 AND subStatus != 5 AND nextScheduledDate"
					+ " LIKE ? AND isAlive = 0";
		else if (status == 104 || status == 105)
			query = "SELECT  Count(*) FROM leadsTable WHERE subStatus=" + status + " AND "
					+ "nextScheduledDate LIKE ? AND isAlive = 0";
		else if(status == 4)
			query = "SELECT  Count(*) FROM leadsTable WHERE (subStatus = 4 OR subStatus = 5 OR subStatus = 116 OR " 
					+ "subStatus = 117) AND "						
					+ "nextScheduledDate LIKE ? AND isAlive = 0";
		else
			query = "SELECT  Count(*)  FROM leadsTable WHERE subStatus = " + status + " AND "
					+ "nextScheduledDate LIKE ? AND isAlive = 0";

		SQLiteDatabase db = this.getReadableDatabase();
		int count = 0;
		Cursor cursor = db.rawQuery(query, new String[] { date + "%" });
		// A Count(*) query always returns exactly one row, so moveToFirst needs no check.
		cursor.moveToFirst();
		count = cursor.getInt(0);
		cursor.close();

		// return total count
		return count;

	}

	/**
	 * With dateAndTime set, date is ignored and the cutoff is the current moment, formatted in the
	 * column's own pattern.
	 */
	public int getPendingLeadCountBasedOnStatusAndDate(int status, String date, boolean dateAndTime) {
		if (dateAndTime) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			return getPendingLeadCountBasedOnStatusAndDate(status, sdf.format(calendar.getTime()));
		} else {
			return getPendingLeadCountBasedOnStatusAndDate(status, date);
		}
	}

	/**
	 * Counts live leads scheduled before date. Leads with subStatus outside 15, 4, 5, 104 and 105
	 * are pending only if scheduled before the start of today, so the others are counted and then
	 * taken back off. Statuses 104 and 105 have no branch of their own here and match themselves
	 * through the last one.
	 */
	public int getPendingLeadCountBasedOnStatusAndDate(int status, String date) {
		String selectQuery;
		int count = 0;
		long startDate = 0;
		long currentDate = 0;

		if (status == 15)
			selectQuery = "SELECT * FROM leadsTable WHERE subStatus != 104 AND "
					+ "subStatus != 105 AND subStatus != 4 AND subStatus != 5 AND nextScheduledDate" 
					+ " < ? AND isAlive = 0";
		else if(status == 4)
			selectQuery = "SELECT * FROM leadsTable WHERE (subStatus = 4 OR subStatus = 5 OR subStatus = 116 OR " 
					+ "subStatus = 117) AND "						
					+ "nextScheduledDate < ? AND isAlive = 0";
		else
			selectQuery = "SELECT * FROM leadsTable WHERE subStatus=" + status + " AND "
					+ "nextScheduledDate < ? AND isAlive = 0";

		SQLiteDatabase db = this.getReadableDatabase();
		// The < compares text. Zero-padding makes text order equal time order: "08:30:00" sorts
		// before "18:00:00", while an unpadded "8:30:00" would sort after it.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { date });

		if (cursor.moveToFirst()) {
			do {
				// The row is counted before parsing, so a row whose date fails to parse still
				// counts as pending.
				count++;
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					Date date1 = sdf.parse(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
					startDate = date1.getTime();
					
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
					Date now = sdf1.parse(Utility.getCurrentDate());
					currentDate = now.getTime();
					
					status = cursor.getInt(cursor.getColumnIndex("subStatus"));
					// leads of other follow-up statuses scheduled after today's start are not pending
					if (status != 15
							&& status != 4 && status != 5 && status != 104
							&& status != 105 && currentDate < startDate) {
						count--;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return total count
		return count;
	}

	public int getPendingLeadCountBasedOnDate(String date, boolean dateAndTime) {

		if (dateAndTime) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			return getPendingLeadCountBasedOnDate(sdf.format(calendar.getTime()));
		} else {
			return getPendingLeadCountBasedOnDate(date);
		}

	}

	/**
	 * Pending count over all statuses, with the same before-today rule for statuses outside 15, 4,
	 * 5, 104 and 105.
	 */
	public int getPendingLeadCountBasedOnDate(String date) {
		String selectQuery;
		int count = 0;
		long startDate = 0;
		long currentDate = 0;

		selectQuery = "SELECT * FROM leadsTable WHERE "
					+ "nextScheduledDate < ? AND "
					+ "isAlive = 0";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { date });

		if (cursor.moveToFirst()) {
			do {
				count++;
				try {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					Date date1 = sdf.parse(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
					startDate = date1.getTime();
					
					SimpleDateFormat sdf1 = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.getDefault());
					Date now = sdf1.parse(Utility.getCurrentDate());
					currentDate = now.getTime();
					
					int status = cursor
							.getInt(cursor.getColumnIndex("subStatus"));
					if (status != 15
							&& status != 4 && status != 5 && status != 104
							&& status != 105 && currentDate < startDate) {
						count--;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			} while (cursor.moveToNext());
		}

		cursor.close();
		// return total count
		return count;
	}

	/**
	 * Applies the same rule as getLeadCountBasedOnStatusAndTime across all statuses. A parse
	 * failure anywhere returns the count reached so far.
	 */
	public int getLeadCountBasedOnCurrentTime(String time) {

		int count = 0;
		try {
			long currentDate = 0;
			String selectQuery = null;
			long startDate = 0;
			long currentTime = 0;

			SimpleDateFormat sdfDateAndTime = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date nowDateAndTime = sdfDateAndTime.parse(Utility.getDateTime());
			currentTime = nowDateAndTime.getTime();
			
			
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Date now = sdf1.parse(Utility.getCurrentDate());
			currentDate = now.getTime();

			selectQuery = "SELECT * FROM leadsTable WHERE "					
					+ "nextScheduledDate"
					+ " LIKE ? AND isAlive = 0";

			SQLiteDatabase db = this.getReadableDatabase();
			int status = 0;
			Cursor cursor = db.rawQuery(selectQuery, new String[] { time + "%" });

			if (cursor.moveToFirst()) {
				do {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					Date date = sdf.parse(cursor.getString(cursor.getColumnIndex("nextScheduledDate")));
					startDate = date.getTime();

					status = cursor.getInt(cursor
							.getColumnIndex("subStatus"));
					if (currentTime < startDate)
						count++;
					else if (status != 15
							&& status != 4 && status != 5
							&& status != 104 && status != 105
							&& currentDate < startDate) {
						count++;
					}
				} while (cursor.moveToNext());
			}

			cursor.close();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return count;

	}

	/**
	 * Counts every live lead on the date prefix, regardless of time or status.
	 */
	public int getLeadCountBasedOnDate(String date) {

		String selectQuery;

		selectQuery = "SELECT * FROM leadsTable WHERE "
				+ "nextScheduledDate LIKE ? AND "
				+ "isAlive = 0";

		SQLiteDatabase db = this.getReadableDatabase();
		int count = 0;
		Cursor cursor = db.rawQuery(selectQuery, new String[] { date + "%" });

		if (cursor.moveToFirst()) {
			do {
				count++;
			} while (cursor.moveToNext());
		}

		cursor.close();

		// return total count
		return count;
	}

	public List<LeadListModel> getFavouriteLeads() {
		List<LeadListModel> leadList = new ArrayList<LeadListModel>();

		// favourite is matched as the text 'true'. Rows are sorted by new, then lastActivityOn,
		// both descending.
		String selectQuery = "SELECT  * " + " FROM leadsTable WHERE "
				+ "favourite = 'true"
				+ "' "
				+ " ORDER BY new DESC,"
				+ "lastActivityOn DESC";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				LeadListModel lead = new LeadListModel();
				// Only the id is filled in. An id that is not an integer string throws
				// NumberFormatException.
				lead.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
				
				leadList.add(lead);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return lead list
		return leadList;
	}

	public List<LeadListModel> getSearchLeads(String searchString) {
		List<LeadListModel> leadList = new ArrayList<LeadListModel>();

		String selectQuery = "SELECT  * " + " FROM leadsTable WHERE "
				+ "name LIKE ? OR "
				+ "contact LIKE ? OR "
				+ "Status LIKE ? " + " ORDER BY new DESC,"
				+ "lastActivityOn DESC";
		// The text is bound rather than spliced into the SQL, but % and _ inside it still act as
		// LIKE wildcards. An empty string matches every row whose name, contact or Status is
		// non-null.
		String likeArg = "%" + searchString + "%";

		SQLiteDatabase db = this.getReadableDatabase();
		// There is one argument per placeholder, and the three must stay in step.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { likeArg, likeArg, likeArg });

		if (cursor.moveToFirst()) {
			do {
				LeadListModel lead = new LeadListModel();
				lead.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

				leadList.add(lead);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return lead list
		return leadList;
	}

	/**
	 * searchString is run as a complete SQL statement, and its result must carry an id column.
	 */
	public List<LeadListModel> getAdvanceSearchLeads(String searchString) {

		List<LeadListModel> leadList = new ArrayList<LeadListModel>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(searchString, null);

		if (cursor.moveToFirst()) {
			do {
				LeadListModel lead = new LeadListModel();
				lead.set_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

				leadList.add(lead);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return lead list
		return leadList;
	}

	/**
	 * Builds a query that groups the checked options. Options within a category are joined by OR,
	 * and categories are joined by AND, each group in parentheses.
	 */
	public String showFilterResult(List<SearchCategory> advanceFilterList) {

		HashSet<String> check = new HashSet<>();
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM leadsTable WHERE ( ");
		int j = 0;
		boolean flag = false;
		for (SearchCategory searchCategory : advanceFilterList) {
			// A separator is added only when the previous category contributed an option, so a
			// category with nothing checked adds no group.
			if (j != 0 && flag != false) {
				query.append(" ) AND ( ");
				flag = false;
			}
			int i = 0;
			j++;
			flag = false;

			for (SearchOption option : searchCategory.getSearchOptionList()) {

				if (option.isChecked()) {
					if (i != 0) {
						query.append(" OR ");
					}
					i++;

					// date and pending-days values carry their own operator
					if (searchCategory.getType().equals("Date Search") || searchCategory.getType().equals("Lead Pending Days")) {
						query.append(option.getColumnName());
						query.append("  ");
						query.append(option.getValue());
						query.append(" ");

					} else {
						query.append(option.getColumnName());
						query.append(" = ");
						// Plain values are quoted and escaped as SQL string literals.
						query.append(DatabaseUtils.sqlEscapeString(option.getValue()));
					}
					flag = true;

				}
			}
			if (!flag) {
				j--;
			}
		}

		query.append(" ) ");

		System.out.println(query.toString());

		return query.toString().substring(0,
				query.length() - 9);
	}

	public boolean Update_Lead(int id, int requestId) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Changes the row's key from id to requestId. Returns true when a row was updated.
		values.put("id", requestId);

		// update row
		return db.update("leadsTable", values, "id = ?",
				new String[] { String.valueOf(id) }) > 0;
	}

	public boolean Update_isCustomerInterestedInBuyingCar(int id) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("isInterestedInBuyingCar", "y");

		// update row
		return db.update("leadsTable", values, "id = ?",
				new String[] { String.valueOf(id + "") }) > 0;
	}

	public boolean Update_lead_address(int id, String userAddress) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("address", userAddress);

		// update row
		return db.update("leadsTable", values, "id = ?",
				new String[] { String.valueOf(id) }) > 0;
	}

	public boolean updateLMsKeyForSuccessfulInsertion(String leadId, int leadKey, String isUpdate) {
		boolean result;
		
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("lms_key", leadKey);
		// isUpdate keeps its stored value when null or empty.
		if(!Utility.isValueNullOrEmpty(isUpdate))
			values.put("isUpdate", isUpdate);

		// Rows are matched by leadRequestId, not by id.
		result = db.update("leadsTable", values, "leadRequestId = ?",
				new String[] { String.valueOf(leadId) }) > 0;

		// update history entry
		ContentValues cv = new ContentValues();
		cv.put("lmsKey_h", leadKey);
		// The result of the history update is ignored, so the return value reflects leadsTable
		// only.
		db.update("leadHistory", cv, "lead_id_h = ?",
				new String[] { String.valueOf(GetLeadIdFromRequest(leadId)) });
		
		return result;
	}

	public int getLmsKeyForRequestId(int leadId) {
		String selectQuery = "SELECT  *  FROM leadsTable WHERE "
				+ "id = " + leadId;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);
		// When no row matches, getInt fails on the empty cursor. The exception is caught and 0 is
		// returned, so 0 also means not found.
		cursor.moveToFirst();
		
		try{
			int lmsKey = cursor.getInt(cursor.getColumnIndex("lms_key"));
			
			cursor.close();
		    return lmsKey;
		}catch(Exception e){
			e.printStackTrace();
		}
		cursor.close();
		return 0;
	}
	
	public boolean updateLMSByLmskey(int key, String isUpdate) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("isUpdate", isUpdate);

		// update row
		return db.update("leadsTable", values, "lms_key = ?",
				new String[] { String.valueOf(key) }) > 0;
	}

    public boolean updateIsAliveForLostAndRetailLeads(){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The counts require isAlive = 0, so rows marked here drop out of them. The order matters:
        // a row matching both sets ends with 10.
        values.put("isAlive", 37);

        db.update("leadsTable", values, "Status = ? OR Status = ? OR "
                        + "Status = ? OR subStatus = ? OR subStatus = ? OR "
                        + "subStatus = ? ",
                new String[] {  "37",
                        "38", "73", "37",
                        "38", "73" });

        ContentValues cv = new ContentValues();
        cv.put("isAlive", 10);

        // Only this second update decides the return value.
        return db.update("leadsTable", cv, "Status = ? OR "
                        + "Status = ? OR subStatus = ? OR "
                        + "subStatus = ? ",
                new String[] {  "10",
                        "77",
                        "10",
                        "77" }) > 0;
    }
	
	public boolean updateLeadHistoryByLmskeyAndId(int key, String isUpdate, int id) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("isUpdated_h", isUpdate);

		// update row
		return db.update("leadHistory", values, "lmsKey_h = ? AND id = ? ",
				new String[] { String.valueOf(key), String.valueOf(id) }) > 0;
	}
	
	/**
	 * Optional strings left null or empty keep their stored values. lastActivityOn, comment, new,
	 * isAlive and the two completion fields are always written, so a null there clears the column.
	 * userAddress goes to testDriveAddress only.
	 */
	public boolean Update_Lead_Status(int leadId, String nextScheduledDate,
			int leadStatus, int followUpStatus, String lastScheduledDate,
			String userAddress, String lastActivityOn, String carModel,
			String bookingName,String comment, String mIsHomeVisitDone, String isNew, String isUpdate, int isAlive,
			int previousStatus, int newFollowUpStatus) {

		boolean flag = false;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("lastActivityOn", lastActivityOn);
		values.put("comment", comment);
		values.put("new", isNew);
		values.put("isAlive", isAlive);

		if (!Utility.isValueNullOrEmpty(mIsHomeVisitDone)) {
			values.put("isHomeVisitDone", mIsHomeVisitDone);
		}
		
		if (!Utility.isValueNullOrEmpty(isUpdate)) {
			values.put("isUpdate", isUpdate);
		}
		
		if (!Utility.isValueNullOrEmpty(bookingName)) {
			values.put("bookingName", bookingName);
		}

		if (!Utility.isValueNullOrEmpty(nextScheduledDate)) {
			values.put("nextScheduledDate", nextScheduledDate);
		}
		if (!Utility.isValueNullOrEmpty(lastScheduledDate)) {
			values.put("last_scheduled_date", lastScheduledDate);
		}
		// leadStatus + "" is never empty, so Status and subStatus are always written, as text.
		if (!Utility.isValueNullOrEmpty(leadStatus + "")) {
			values.put("Status", leadStatus + "");
		}
		if (!Utility.isValueNullOrEmpty(followUpStatus + "")) {
			values.put("subStatus", followUpStatus + "");
		}
		if (!Utility.isValueNullOrEmpty(userAddress)) {
			values.put("testDriveAddress", userAddress);
		}
		if (!Utility.isValueNullOrEmpty(carModel)) {
			values.put("carModel", carModel);
		}
		
		values.put("previousStatusForComplete", previousStatus);
		values.put("isFallowUpCompleted", newFollowUpStatus);
		
		// update row
		flag = db.update("leadsTable", values, "id = ?",
				new String[] { String.valueOf(leadId) }) > 0;

		return flag;
	}
	
	/**
	 * Works like Update_Lead_Status, but userAddress also fills address. The sales officer and
	 * test-drive fields are always written, so a null clears them.
	 */
	public boolean Update_Lead_StatusAnd_TD_Data(int leadId, String nextScheduledDate,
			int leadStatus, int followUpStatus, String lastScheduledDate,
			String userAddress, String lastActivityOn, String carModel,
			String bookingName,String comment, String mIsHomeVisitDone, String isNew, String isUpdate, int isAlive,
			int previousStatus, int newFollowUpStatus, String leadDSEId, String dseName, String tSchldDate, String tTime,
			String tInventoryID) {

		boolean flag = false;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("lastActivityOn", lastActivityOn);
		values.put("comment", comment);
		values.put("new", isNew);
		values.put("isAlive", isAlive);

		if (!Utility.isValueNullOrEmpty(mIsHomeVisitDone)) {
			values.put("isHomeVisitDone", mIsHomeVisitDone);
		}
		
		if (!Utility.isValueNullOrEmpty(isUpdate)) {
			values.put("isUpdate", isUpdate);
		}
		
		if (!Utility.isValueNullOrEmpty(bookingName)) {
			values.put("bookingName", bookingName);
		}

		if (!Utility.isValueNullOrEmpty(nextScheduledDate)) {
			values.put("nextScheduledDate", nextScheduledDate);
		}
		if (!Utility.isValueNullOrEmpty(lastScheduledDate)) {
			values.put("last_scheduled_date", lastScheduledDate);
		}
		if (!Utility.isValueNullOrEmpty(leadStatus + "")) {
			values.put("Status", leadStatus + "");
		}
		if (!Utility.isValueNullOrEmpty(followUpStatus + "")) {
			values.put("subStatus", followUpStatus + "");
		}
		if (!Utility.isValueNullOrEmpty(userAddress)) {
			values.put("address", userAddress);
			values.put("testDriveAddress", userAddress);
		}
		if (!Utility.isValueNullOrEmpty(carModel)) {
			values.put("carModel", carModel);
		}
		
		values.put("previousStatusForComplete", previousStatus);
		values.put("isFallowUpCompleted", newFollowUpStatus);
		
		values.put("salesOfficerId", leadDSEId);
		values.put("salesOfficerName", dseName);
		values.put("tdSchldDate", tSchldDate);
		values.put("tdSlotTime", tTime);
		values.put("tdInventoryID", tInventoryID);
		
		// update row
		flag = db.update("leadsTable", values, "id = ?",
				new String[] { String.valueOf(leadId) }) > 0;

		return flag;
	}
	
}
