package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.galtenex.lmsapp.model.CruxTestDriveScheduleDetailsModel;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.TestDriveInventoryItemModel;
import com.galtenex.lmsapp.util.Utility;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**************** DSE Resource Allocation**************************/
	public int getTodayAndAllLeadsCountOfDSE(String resource, int reportingDSEId,String dateString) {
		List<LeadListModel> loadList = new ArrayList<LeadListModel>();

		String selectQuery = null;
		String[] selectionArgs = null;
		if (resource != null)
			if(resource.equalsIgnoreCase("todayLeads")){
				// LIKE with a trailing % matches every nextScheduledDate that begins with
				// dateString, so a date-only string counts all times stored for that day.
				selectQuery = "SELECT  Count(*) FROM leadsTable WHERE nextScheduledDate LIKE ? AND isAlive = 0"+
						" AND salesOfficerId = " + reportingDSEId + " ORDER BY new DESC,lastActivityOn DESC";
				selectionArgs = new String[] { dateString + "%" };
			}else if(resource.equalsIgnoreCase("allLeads")){
				selectQuery = "SELECT  Count(*) FROM leadsTable WHERE " + 
					"salesOfficerId =" + reportingDSEId + " AND isAlive = 0 ORDER BY new" + 
					" DESC,lastActivityOn DESC";
			}

		SQLiteDatabase db = this.getReadableDatabase();
		// selectionArgs stays null for "allLeads" because that query has no placeholder.
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		// Count(*) always yields exactly one row, so column 0 of the first row is the total, or 0
		// when nothing matches.
		cursor.moveToFirst();
		int i = cursor.getInt(0);
		
		Utility.showLog("Query", selectQuery);

		cursor.close();
		return i;
	}
	
	/**
	* Getting all leads Assigned to SalesOfficer from leadsTable
	* */
	public List<LeadListModel> getLeadsUnderDSEForSpokes(int salesOfficerId) {
		List<LeadListModel> loadList = new ArrayList<LeadListModel>();

		// Both tables are filtered on the same id, so every lead row is paired with that DSE's row
		// and can read dseName and mobile from it. If DSEsTable has no row for the id, the result
		// is empty even when leads exist. If it has two rows for the id, each lead appears twice.
		String selectQuery = "SELECT  *  FROM leadsTable tl,"
				+ "DSEsTable tdse " + " WHERE tl.salesOfficerId"
				+ " = " + salesOfficerId + " AND tdse.dseId = " + salesOfficerId + " AND tl." +
						"isAlive = 0 ORDER BY tl.new DESC,tl." +
						"lastActivityOn DESC";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		Utility.showLog("Query", selectQuery);

		if (cursor.moveToFirst()) {
			do {
				LeadListModel leadListModel = new LeadListModel();
				leadListModel.set_id(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("id"))));
				leadListModel.set_name(cursor.getString(cursor
						.getColumnIndex("name")));
				leadListModel.set_contactNumber(cursor.getString(cursor
						.getColumnIndex("contact")));
				leadListModel.set_fallowUp(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("subStatus"))));
				leadListModel.setSalesOfficerName(cursor.getString(cursor.getColumnIndex("dseName")));
				leadListModel.setSalesOfficerMobileNo(cursor.getString(cursor.getColumnIndex("mobile")));
				leadListModel.set_lmsKey(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("lms_key"))));
				leadListModel.set_carModelInterestedIn(cursor.getString(cursor
						.getColumnIndex("carModel")));
								
				// Adding lead to List
				loadList.add(leadListModel);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// returns leads in ArrayList
		return loadList;
	}
	/**
	 * Getting count of leads Assigned to SalesOfficer
	 * from leadsTable
	 */
	public int getCountOfAssignedLeads() {

		// Assigned means salesOfficerId is other than 0. Rows with a NULL salesOfficerId match
		// neither this nor getCountOfUnAssignedLeads, so the two counts need not add up to the
		// table size.
		String selectQuery = "SELECT  * FROM leadsTable"
				+ " WHERE salesOfficerId != 0 ORDER BY " +
				"new DESC,"+
				"lastActivityOn DESC";
				
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// returning count
		int count = cursor.getCount();
		cursor.close();

		return count;
	}
	
	/**
	 * Getting count of leads Not Assigned to SalesOfficer
	 * from leadsTable
	 */
	public int getCountOfUnAssignedLeads() {

		String selectQuery = "SELECT  * FROM leadsTable"
				+ " WHERE salesOfficerId = 0 ORDER BY " +
				"new DESC,"+
				"lastActivityOn DESC";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// returning count
		int count = cursor.getCount();
		cursor.close();

		return count;
	}
	
	/**
	 * leadId is matched against lms_key, not the id column. Returns the number of updated rows, or
	 * 0 when the key is unknown.
	 */
	public int updateLeadSalesOfficerId(String leadId, String salesOfficerID, String mSelectedDseName, String salesOfficerMobileNo) {
		SQLiteDatabase leadsDB = this.getWritableDatabase();
		ContentValues values = new ContentValues();
			
		values.put("salesOfficerId", salesOfficerID);	
		values.put("salesOfficerName", mSelectedDseName);	
		values.put("salesOfficerMobileNo", salesOfficerMobileNo);
		// updating row
		return leadsDB.update("leadsTable", values, "lms_key = ?",
				new String[] { ""+leadId });
	}
	
	/*
	 * get leads Count unders DSE
	 */
	public int getLeadsCountUnderDSEForSpokes(int salesOfficerId) {
		// There is no join with DSEsTable here, so leads are counted even when the DSE row is
		// missing. The result can therefore differ from the size of getLeadsUnderDSEForSpokes.
		String countQuery = "SELECT  Count(*) FROM leadsTable WHERE "
				+ "salesOfficerId ='"+salesOfficerId+"' AND isAlive = '0' ;";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		cursor.moveToFirst();
		int i = cursor.getInt(0);
		cursor.close();
		return i;
	}

	/**
	 * update sales officer for lead
	 * */
	public int updateSalesOfficerForLead(String leadLmsKey, String salesOfficerId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("salesOfficerId", salesOfficerId);

		// updating row
		return db.update("leadsTable", values,
				"lms_key = ?", new String[] { ""
						+ leadLmsKey });

	}
	
	/**
	 * remove all DSEs from table
	 * */
	public void removeAllDSEs() {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "DELETE FROM DSEsTable";
		db.execSQL(query);
	}
	
	/**** Insert DSE into DSEsTable********/
	public int insertDSEList(DSEListModel model) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("dseId", model.getUserId());
		values.put("isDseOrTL", model.getRoleId());
		values.put("isActive", model.getIsActive());
		values.put("dseName", model.getName());
		values.put("mobile", model.getMobileNo());
		values.put("dseParentId", model.getParentId());
		values.put("dseParentName", model.getParentName());

		// Inserting Row
		long rowID = db.insert("DSEsTable", null, values);
		return (int) rowID;
	}
	
	/**** Insert a new DSE into DSEsTable********/
	public int insertDSE(String DSE_name, String DSE_mob_numb, int DSE_Id,String parentName, int parentId) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("dseId", DSE_Id);
		// A DSE added here starts out active.
		values.put("isDseOrTL", 6); // DSE role id is 6
		values.put("isActive", 1);
		values.put("dseName", DSE_name);
		values.put("mobile", DSE_mob_numb);
		//parent Name  
		values.put("dseParentName", parentName);
		values.put("dseParentId", parentId);
		
		// Inserting Row
		long rowID = db.insert("DSEsTable", null, values);
		return (int) rowID;
	}
	
	/*******
	 * Update DSE info
	 * 
	 ********/
	public int updateDSE(String DSE_name, int DSE_Id,String parentName, int parentId) {
		int flag = 0;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("dseName", DSE_name);
		values.put("dseParentName", parentName);
		values.put("dseParentId", parentId);
		flag = db.update("DSEsTable", values,	"dseId = ?", new String[] { "" + DSE_Id });
		
		return flag;
	}
	
	/************
	* update DSE Name inside Leads Table
	*  
	* *********/
	
	public int updateDSE_Leadstable(String DSE_name, int DSE_Id) {
		int flag = 0;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("salesOfficerName", DSE_name);;
		flag = db.update("leadsTable", values,	"salesOfficerId = ?", new String[] { "" + DSE_Id });

		return flag;
	}

	
	/**
	 * Returns the last DSE read, with the full list of rows attached through setDseList, so
	 * callers read the list from the returned object. Returns null when the table is empty or the
	 * query throws.
	 */
	public DSEListModel GetDSEList() {
		DSEListModel list = null;
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<DSEListModel> dseList = new ArrayList<DSEListModel>();
		try {
			Cursor cur = db.rawQuery("SELECT  * FROM DSEsTable",null);
			if (cur != null && cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					do {
						DSEListModel model = new DSEListModel(
								cur.getInt(cur.getColumnIndex("dseId")),//Dse Id
								cur.getInt(cur.getColumnIndex("isDseOrTL")), // RoleID
								cur.getInt(cur.getColumnIndex("isActive")),//isActive
								cur.getString(cur.getColumnIndex("dseName")),//DseName
								cur.getString(cur.getColumnIndex("mobile")),//mobile
								cur.getInt(cur.getColumnIndex("dseParentId")),// Dseparendid
								cur.getString(cur.getColumnIndex("dseParentName")));// parent name
						
						dseList.add(model);
						// Overwritten on every row, so after the loop it holds the final row,
						// which then carries the list.
						list = model;
					} while (cur.moveToNext());
					list.setDseList(dseList);
				}
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/** get Active DSE's list************/
	
	public DSEListModel getActiveDSEList() {
		DSEListModel list = null;
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<DSEListModel> dseList = new ArrayList<DSEListModel>();
		try {
			Cursor cur = db.rawQuery("SELECT  * FROM DSEsTable WHERE isActive=1",null);
			if (cur != null && cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					do {
						DSEListModel model = new DSEListModel(
								cur.getInt(cur.getColumnIndex("dseId")),//Dse Id
								cur.getInt(cur.getColumnIndex("isDseOrTL")), // RoleID
								cur.getInt(cur.getColumnIndex("isActive")),//isActive
								cur.getString(cur.getColumnIndex("dseName")),//DseName
								cur.getString(cur.getColumnIndex("mobile")),//mobile
								cur.getInt(cur.getColumnIndex("dseParentId")),// Dseparendid
								cur.getString(cur.getColumnIndex("dseParentName")));// parent name
						
						dseList.add(model);
						list = model;
					} while (cur.moveToNext());
					list.setDseList(dseList);
				}
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	// get list of all TL
	public List<DSEListModel> getTLList() {
		List<DSEListModel> loadList = new ArrayList<DSEListModel>();

		SQLiteDatabase db = this.getWritableDatabase();
		// Returns only active TLs. Mobile and isActive are not copied into the models.
		String selectQuery = "SELECT  * FROM DSEsTable WHERE "
				+ "isDseOrTL = '28' AND isActive= 1;"; // TL id is 28
		
		System.out.println(selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				DSEListModel loadModel = new DSEListModel();
				loadModel.setName(cursor.getString(cursor.getColumnIndex("dseName")));
				loadModel.setRoleId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("isDseOrTL"))));
				loadModel.setUserId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dseId"))));
				loadModel.setParentId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("dseParentId"))));
				loadModel.setParentName(cursor.getString(cursor.getColumnIndex("dseParentName")));
				// Adding TL to List
				loadList.add(loadModel);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// returning TL list
		return loadList;
	}
	
	/*******
	 * Activate DSE
	 * *********/
	public int activateDSE(int DSE_Id) {
		// Returns the number of changed rows; 0 means no DSE has that id.
		int flag = 0;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("isActive", 1);;
		flag = db.update("DSEsTable", values,	"dseId = ?", new String[] { "" + DSE_Id });

		return flag;
	}
	
	/*******
	 * Deactivate DSE
	 * *********/
	public int DeactivateDSE(int DSE_Id) {
		// The row is kept and only isActive flips, so getActiveDSEList hides the DSE while
		// GetDSEList still returns it.
		int flag = 0;

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("isActive", 0);
		flag = db.update("DSEsTable", values,	"dseId = ?", new String[] { "" + DSE_Id });

		return flag;
	}
	
	/**
	 * verification of Adding Duplicate LEADS based on
	 * contact number and car model
	 */
	public boolean verificationForDuplicateLead(String contactNumber, String carModel) {
		String countQuery = "SELECT contact FROM "
				+ "leadsTable WHERE contact"
				+ "=? AND carModel"
				+ "=?;";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(contactNumber), String.valueOf(carModel) });
		boolean isDuplicate;
		if (cursor.getCount() > 0) {
			isDuplicate = true;
		} else {
			isDuplicate = false;
		}
		cursor.close();
		return isDuplicate;
	}

	// ********get list of Test drive list ********//
	public List<Integer> getAllTestDriveRequestDetails(String requestType, int subStatus) {
		List<Integer> list = new ArrayList<Integer>();
		try {
			String selectQuery;
			// The match is case-sensitive, unlike the resource check in
			// getTodayAndAllLeadsCountOfDSE. A null requestType throws inside the try and yields
			// an empty list.
			if (requestType.equals("SCHEDULED"))  {
				// Selects live requests that have a DSE name and a slot time that is neither 0 nor
				// empty. They are ordered by test drive date, then by next scheduled date. date()
				// gives NULL for text SQLite cannot read as a date, and those rows sort first.
				selectQuery = "SELECT lms_key FROM "
						+ "leadsTable WHERE isAlive"
						+ " = 0 AND salesOfficerName != ''  AND "
						+ "subStatus = " + subStatus + " AND "
						+ "tdSlotTime"
						+ " != 0 AND "
						+ "tdSlotTime"
						+ " != ''  ORDER BY date(tdSchldDate) ASC,"
						+ "nextScheduledDate ASC";
			
		} else {
			// Matches requests that still need a slot or a DSE: status 4 with any subStatus but 5,
			// or subStatus 5 with no DSE name. The subStatus argument applies only to the
			// SCHEDULED branch.
			selectQuery = "SELECT lms_key FROM leadsTable WHERE (("+
		               "Status = 4 AND subStatus != 5) OR " +
		              " (subStatus = 5 AND salesOfficerName = '' )" +
		              ") AND tdSlotTime != 0 AND "+
		              "tdSlotTime != ''  AND isAlive = 0";
		}

			Utility.showLog("query", selectQuery);
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cur = db.rawQuery(selectQuery, null);
			if (cur.moveToFirst()) {
				do {
					list.add(Integer.parseInt(cur.getString(cur
							.getColumnIndex("lms_key"))));
				} while (cur.moveToNext());
			}
			cur.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	// **********get tesdtrive request details By lead id*********//
		public CruxTestDriveScheduleDetailsModel getTestDriveReqDetails(int lms_key) {
			SQLiteDatabase db = this.getReadableDatabase();
			CruxTestDriveScheduleDetailsModel tdReqmodel = null;
			try {
				// The correlated subquery depends on the leadsTBL alias, so renaming the alias
				// means changing it in both places. tdInventoryRegNo is NULL when no inventory row
				// has the lead's tdInventoryID.
				Cursor cur = db.rawQuery("SELECT lms_key,id," + 
						"Status,nextScheduledDate,last_scheduled_date,tdSchldDate," +
						"tdSlotTime,tdInventoryID," +
						"carModel,carVariant," +
						"(SELECT tdInventoryRegNo FROM TDINVNETORYTable WHERE tdInventoryID = "+
						"leadsTBL.tdInventoryID)" + " as tdInventoryRegNo,"+
						"salesOfficerId,salesOfficerName," + 
						"name,contact,subStatus," + 
						"tdSubStatus,testDriveAddress," +
						"locationLatitude,locationLongitude,address" +
						" FROM leadsTable leadsTBL WHERE lms_key = "+ lms_key, null);
				if (cur != null && cur.getCount() > 0) {
					if (cur.moveToFirst()) {
						do {
							tdReqmodel = new CruxTestDriveScheduleDetailsModel();
							tdReqmodel.setId(cur.getInt(cur.getColumnIndex("id")));
							tdReqmodel.setStatus(cur.getInt(cur.getColumnIndex("Status")));
							tdReqmodel.setLeadId(cur.getInt(cur.getColumnIndex("lms_key")));
							tdReqmodel.setNextScheduledDate(cur.getString(cur.getColumnIndex("nextScheduledDate")));
							tdReqmodel.setLastScheduledDate(cur.getString(cur.getColumnIndex("last_scheduled_date")));
							tdReqmodel.setTdScheduledDate(cur.getString(cur.getColumnIndex("tdSchldDate")));
							tdReqmodel.setTdScheduledSlotTime(cur.getString(cur.getColumnIndex("tdSlotTime")));
							tdReqmodel.setInventoryId(cur.getString(cur.getColumnIndex("tdInventoryID")));
							tdReqmodel.setCarModelName(cur.getString(cur.getColumnIndex("carModel")));
							tdReqmodel.setCarVariantName(cur.getString(cur.getColumnIndex("carVariant")));
							tdReqmodel.setCarRegNo(cur.getString(cur.getColumnIndex("tdInventoryRegNo")));
							tdReqmodel.setDseId(cur.getString(cur.getColumnIndex("salesOfficerId")));
							tdReqmodel.setDseName(cur.getString(cur.getColumnIndex("salesOfficerName")));
							tdReqmodel.setCustomerName(cur.getString(cur.getColumnIndex("name")));
							tdReqmodel.setCustomerContactNo(cur.getString(cur.getColumnIndex("contact")));
							tdReqmodel.setCustomerAddress(cur.getString(cur.getColumnIndex("address")));
							tdReqmodel.setTdAddress(cur.getString(cur.getColumnIndex("testDriveAddress")));
							tdReqmodel.setSubStatus(cur.getInt(cur.getColumnIndex("subStatus")));
							tdReqmodel.setTdSubStatus(cur.getInt(cur.getColumnIndex("tdSubStatus")));
							tdReqmodel.setLatitude(cur.getDouble(cur.getColumnIndex("locationLatitude")));
							tdReqmodel.setLongitude(cur.getDouble(cur.getColumnIndex("locationLongitude")));
						} while (cur.moveToNext());
					}
				}
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tdReqmodel;
		}
		
		
		/************** get all DSE's Name and ids from DSE table**********/
		public DSEListModel getAllDSEName() {
			DSEListModel list = null;
			SQLiteDatabase db = this.getReadableDatabase();
			ArrayList<DSEListModel> dseList = new ArrayList<DSEListModel>();
			
			try {
				Cursor cur = db.rawQuery("SELECT dseId, dseName FROM DSEsTable",	null);
				if (cur != null && cur.getCount() > 0) {
					if (cur.moveToFirst()) {
						do {
							DSEListModel model = new DSEListModel();
							model.setUserId(cur.getInt(cur.getColumnIndex("dseId")));//Dse Id
							model.setName(cur.getString(cur.getColumnIndex("dseName")));//DseName
							
							dseList.add(model);
							list = model;
						} while (cur.moveToNext());
						list.setDseList(dseList);
					}
				}
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		
		/********* Inventory Table***********/
		/*****
		 * Insert Inventory Data
		 * 
		 *************/
		public int insertInventoryData( TestDriveInventoryItemModel model) {

			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("tdInventoryID", model.getInventoryId());
			values.put("tdInventoryModel", model.getModelName());
			values.put("tdInventoryVariant", model.getVariantName());
			values.put("tdInventoryRegNo", model.getRegistrationNumber());
			values.put("tdInventoryLoc", model.getLocation());
			values.put("tdInventoryLat", model.getLatitude());
			values.put("tdInventoryLong", model.getLongitude());
			values.put("tdInventoryUnAvlStartDate", model.getUnavailableStartDate());
			values.put("tdInventoryUnAvlEndDate", model.getUnavailableEndDate());
			values.put("tdInventoryObd", model.getOptId());
			values.put("tdInventoryComments", model.getComments());
			// Each Day slot column pairs with the LeadIds column of the same day number.
			// getInventoryList reads them back in the same pairing.
			values.put("tdInventoryDay1", model.getDay1Slots());
			values.put("tdInventoryDay2", model.getDay2Slots());
			values.put("tdInventoryDay3", model.getDay3Slots());
			values.put("tdInventoryDay4", model.getDay4Slots());
			values.put("tdInventoryDay1LeadIds", model.getDay1LeadIds());
			values.put("tdInventoryDay2LeadIds", model.getDay2LeadIds());
			values.put("tdInventoryDay3LeadIds", model.getDay3LeadIds());
			values.put("tdInventoryDay4LeadIds", model.getDay4LeadIds());
			values.put("tdInventoryLud", model.getLastupdatedDate());
						
			// Inserting Row
			long rowID = db.insert("TDINVNETORYTable", null, values);
			return (int) rowID;
		}

		/**
		 * remove all the previous data from table
		 * before Inserting new Data
		 * 
		 ******/
			public void deleteAllInventoryData() {
				SQLiteDatabase db = this.getWritableDatabase();
				String query = "DELETE FROM TDINVNETORYTable";
				db.execSQL(query);
			}
			
		/**** Get Inventory List from Inventory Table **********/
			public List<TestDriveInventoryItemModel> getInventoryList() {
				List<TestDriveInventoryItemModel> loadList = new ArrayList<TestDriveInventoryItemModel>();

				SQLiteDatabase db = this.getWritableDatabase();
				String selectQuery = "SELECT  * FROM TDINVNETORYTable;";
												
				System.out.println(selectQuery);
				Cursor cursor = db.rawQuery(selectQuery, null);

				if (cursor.moveToFirst()) {
					do {
						TestDriveInventoryItemModel model = new TestDriveInventoryItemModel();
						model.setInventoryId(cursor.getString(cursor.getColumnIndex("tdInventoryID")));
						model.setModelName(cursor.getString(cursor.getColumnIndex("tdInventoryModel")));
						model.setVariantName(cursor.getString(cursor.getColumnIndex("tdInventoryVariant")));
						model.setRegistrationNumber(cursor.getString(cursor.getColumnIndex("tdInventoryRegNo")));
						model.setLocation(cursor.getString(cursor.getColumnIndex("tdInventoryLoc")));
						// Latitude and longitude are read back as strings, whatever type
						// insertInventoryData stored.
						model.setLatitude(cursor.getString(cursor.getColumnIndex("tdInventoryLat")));
						model.setLongitude(cursor.getString(cursor.getColumnIndex("tdInventoryLong")));
						model.setUnavailableStartDate(cursor.getString(cursor.getColumnIndex("tdInventoryUnAvlStartDate")));
						model.setUnavailableEndDate(cursor.getString(cursor.getColumnIndex("tdInventoryUnAvlEndDate")));
						model.setOptId(cursor.getString(cursor.getColumnIndex("tdInventoryObd")));
						model.setComments(cursor.getString(cursor.getColumnIndex("tdInventoryComments")));
						model.setDay1Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay1")));
						model.setDay2Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay2")));
						model.setDay3Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay3")));
						model.setDay4Slots(cursor.getString(cursor.getColumnIndex("tdInventoryDay4")));
						model.setDay1LeadIds(cursor.getString(cursor.getColumnIndex("tdInventoryDay1LeadIds")));
						model.setDay2LeadIds(cursor.getString(cursor.getColumnIndex("tdInventoryDay2LeadIds")));
						model.setDay3LeadIds(cursor.getString(cursor.getColumnIndex("tdInventoryDay3LeadIds")));
						model.setDay4LeadIds(cursor.getString(cursor.getColumnIndex("tdInventoryDay4LeadIds")));	
						model.setLastupdatedDate(cursor.getString(cursor.getColumnIndex("tdInventoryLud")));	
						// Adding inventory item to List
						loadList.add(model);
					} while (cursor.moveToNext());
				}
				cursor.close();

				// returning inventory list
				return loadList;
			}
		
}
