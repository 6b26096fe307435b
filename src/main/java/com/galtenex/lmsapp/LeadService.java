/*
 * Runs as a started service that downloads the DSE's active leads on a background thread and
 * stores each one in the local database through DatabaseHandler. onStartCommand handles three
 * actions: createService starts the one-shot worker thread, switchOnForeGroundService builds an
 * ongoing progress notification and makes the service foreground, and switchOffForeGroundService
 * drops that notification. The worker records its phase in the activeLeadStatus shared preference:
 * PENDING, then IN_PROGRESS, then COMPLETED, or back to PENDING on failure. It reports per-lead
 * progress through local leadStatusBroadCast intents and the notification, and calls stopSelf when
 * it is done. The builder and notificationManager fields are set and cleared by onStartCommand and
 * only read by the worker.
 */
package com.galtenex.lmsapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.ApiUtility;

import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.Utility;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadService extends Service {
	// Debugging
	static final String TAG = "LeadService";
	
	// Used to fetch all of the user's active leads
	private Thread workerThread = new Thread() {
		public void run(){
			Utility.showLog(TAG, "Thread run() started");
			runGetAllActiveLeadRequest();
		};
	};
	
	private NotificationManager notificationManager;
	private NotificationCompat.Builder builder;
	
	@Override
	public void onCreate() {
		super.onCreate();
		Utility.showLog(TAG, "Service started");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Utility.showLog(TAG, "Service onStart()");
		if(intent != null && intent.getAction() != null){
			Utility.showLog(TAG, "Service onStart() with intent action : " + intent.getAction());
			if(intent.getAction().equals("createService")){
				// A Thread can be started only once, so a second createService on the same service
				// instance is ignored once the fetch has been started.
				if(workerThread.getState() == Thread.State.NEW){
					// PENDING is stored before the thread starts, so observers see a queued state
					// even before runGetAllActiveLeadRequest switches it to IN_PROGRESS.
					Utility.setSharedPrefIntData(getApplicationContext(), "activeLeadStatus", APIConstants.LeadServiceConstants.PENDING);
					workerThread.start();
				}
			}
			else if(intent.getAction().equals("switchOnForeGroundService")){
				Intent notificationIntent = new Intent(this,SplashScreenActivity.class);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
				
				// The launcher bitmap becomes the large icon, scaled to 128 by 128 pixels without
				// filtering.
				Bitmap expandedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.launcher_icon);

				// To build notification.
				builder = new NotificationCompat.Builder(getApplicationContext());
				notificationManager = (NotificationManager) getApplicationContext().getSystemService(Service.NOTIFICATION_SERVICE);
				int smallIcon = getNotificationIcon();
				// Set latest event for collapsed state
				builder.setContentTitle(getApplicationContext().getString(R.string.getting_your_leads))
					.setSmallIcon(smallIcon)
					.setLargeIcon(Bitmap.createScaledBitmap(expandedIcon, 128, 128, false))
					.setContentIntent(pendingIntent)
					.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
					.setOngoing(true)
					// Just a loader.
					.setProgress(0, 0, true);

				Notification builderNoti = builder.build();
				// The same notification id is later reused by sendBroadCastAboutProgress, so
				// progress updates replace this foreground notification instead of adding new
				// ones.
				startForeground(APIConstants.LeadServiceConstants.FOREGROUND_SERVICE_NOTIFICATION_ID, builderNoti);
			} 
			else if(intent.getAction().equals("switchOffForeGroundService")){
				// Clearing both fields makes the worker skip every later notification update and
				// skip its own stopForeground call.
				builder = null;
				notificationManager = null;
				stopForeground(true);
			}
		}
		// START_STICKY asks the system to recreate the service after it is killed; the recreated
		// call may come with a null intent, which the check above ignores.
		return START_STICKY;
	}
	
	/**
	 * On API 21 and above the dedicated notification drawable is used; older versions fall back to
	 * the launcher icon.
	 */
	private int getNotificationIcon() {
	    boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
	    return useWhiteIcon ? R.drawable.notification : R.drawable.launcher_icon;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding isn't supported; the service is driven only through start intents.
		return null;
	}
	
	@Override
	public void onDestroy() {
		Utility.showLog(TAG, "Service stopped");
		super.onDestroy();
	}

	
	/**
	 *  This method does a server call to get all leads assigned to DSE.
	 */
	private void runGetAllActiveLeadRequest() {
		// Marks the fetch as running for other components that read activeLeadStatus.
		Utility.setSharedPrefIntData(getApplicationContext(), "activeLeadStatus", APIConstants.LeadServiceConstants.IN_PROGRESS);
		String server_address = ApiUtility.HOME_URL_LMS;
		
		// Get saved User's Id.
		String userId = Utility.getSharedPrefStringData(getApplicationContext(), "userId");
		
		String dealerPhoneNo = Utility.getSharedPrefStringData(getApplicationContext(), "dealer_mobileNo");
		String isDealerSpoc = Utility.getSharedPrefStringData(getApplicationContext(), "isDealerSpok");
        String dealerUserId = Utility.getSharedPrefStringData(getApplicationContext(), "dealerUserIds");
		
		// Param Map.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("parameter", "getActiveLeadStatus");
		params.put("user", "YOUR_API_USER");
		params.put("pass", "YOUR_API_PASSWORD");
		params.put("user_id", userId);
		params.put("MobileNo", dealerPhoneNo);
		params.put("isDealerSpoc", isDealerSpoc);
		params.put("dealerUserIds", dealerUserId);
		
		boolean isParams = false;
		boolean fetchFailed = false;

		// Log the request without the password.
		HashMap<String, String> loggedParams = new HashMap<String, String>(params);
		loggedParams.remove("pass");
		Utility.showLog(TAG, "Request : " + loggedParams.toString());

		String params_in_get = Utility.getParams(params);
		// Blocking network call. It runs on the worker thread, never on the main thread.
		String response = Utility.httpPostRequestToServer(server_address, params_in_get);
		
		Utility.showLog(TAG, "Response : " + response);

		try {
			// A response that can't be parsed as a JSON object throws here, and the outer catch
			// handles it as a failed fetch.
			JSONObject responseObject = new JSONObject(response);
			
			// Get status from response object.
			String status = responseObject.optString("status");
			// The check ignores case, so "SUCCESS" also passes. A missing status key yields a
			// non-matching default and is treated as failure.
			if(status.equalsIgnoreCase("success")){
				isParams = true;
			}else{
				isParams = false;
				throw new JSONException("Status is not success");
			}
			
			// A status other than success stores nothing and is handled as a failure by the catch
			// below.
			if(isParams){
				// Get leaddetails array object from response object.
				JSONArray allLeadDetailsJsonArray = responseObject.optJSONArray("leaddetails");
				
				int completedLeadCount = 0, totalLeadCount = 0;
				
				// A missing leaddetails array stores nothing and sends no broadcasts, yet the
				// fetch still ends as COMPLETED with serverTime saved.
				if(allLeadDetailsJsonArray != null){
					totalLeadCount = allLeadDetailsJsonArray.length();
					
					Utility.showLog(TAG, "AllLeadArray size is : "+allLeadDetailsJsonArray.length());

					DatabaseHandler dbHandler = DatabaseHandler.getInstance(getApplicationContext());
					// An Iteration to parse all object in leaddetails array.
					for(int leadCount = 0; leadCount < allLeadDetailsJsonArray.length(); leadCount++){
						JSONObject leadJsonObject = allLeadDetailsJsonArray.getJSONObject(leadCount);
						try {
							LeadListModel leadObj = parseLeadListObject(leadJsonObject);
							insertLeadToDataBase(leadObj, dbHandler);
							// Progress is sent with the 0-based index. For example, the first of
							// 20 leads sets the notification bar to 0 of 20 and broadcasts
							// completedLeadCount 1.
							sendBroadCastAboutProgress(totalLeadCount, leadCount);
							completedLeadCount++;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					// A global broadcast tells listeners that the stored leads changed; it is sent
					// even when the array was empty.
					Intent i = new Intent();
					i.setAction("com.galtenex.lmsapp.leadAdded");
			    	getApplicationContext().sendBroadcast(i);
					
					// Analytics runs only when a network is available. It records the total count
					// twice, with the count text and the DSE info in swapped argument positions.
					if(Utility.isNetworkAvailable(getApplicationContext())){
						GoogleAnalyticUtil.getInstance().trackEvent(getApplicationContext(), "Leads Sync", totalLeadCount + " leads inserted", Utility.getDSEInfo(getApplicationContext()));

						GoogleAnalyticUtil.getInstance().trackEvent(getApplicationContext(), "Leads Sync", Utility.getDSEInfo(getApplicationContext()), totalLeadCount + " leads inserted");
					}
					// With zero leads the loop never runs, so this call gives receivers
					// totalLeadCount 0 and completedLeadCount 1.
					if(totalLeadCount == 0){
						// There may be case when no leads is assigned to DSE. In that case totalLead = 0 so we have to manually call sendBroadCastAboutProgress().
						sendBroadCastAboutProgress(totalLeadCount, 0);
					}
				}
				Utility.setSharedPrefIntData(getApplicationContext(), "activeLeadStatus", APIConstants.LeadServiceConstants.COMPLETED);
				
				// Get serverTime from response object and save it.
				Utility.setSharedPrefStringData(getApplicationContext(), "last_updated_date", responseObject.optString("serverTime"));
				
				// Can be lower than totalLeadCount when some leads were skipped for missing
				// fields.
				Utility.showLog(TAG, "Total iterations : "+completedLeadCount);
			}
			
		} catch (Exception e) {
			// Set so that the success notification below is skipped.
			fetchFailed = true;

			// Resets to PENDING, the same value used before a fetch starts, so the status no
			// longer reads IN_PROGRESS.
			Utility.setSharedPrefIntData(getApplicationContext(), "activeLeadStatus", APIConstants.LeadServiceConstants.PENDING);

			// Notify user that his lead fetching failed.
			NotificationCompat.Builder failBuilder = builder;
			NotificationManager failManager = notificationManager;
			if(failBuilder!=null && failManager!=null){
				failBuilder.setContentTitle(getApplicationContext().getString(R.string.lead_fetching_failed));
				failBuilder.setOngoing(false)
					.setAutoCancel(true);
				failBuilder.setProgress(0, 0, false);
				
				// The failure message goes out under STATUS_NOTIFICATION_ID and can be dismissed,
				// because it is no longer ongoing and has auto-cancel set.
				failManager.notify(APIConstants.LeadServiceConstants.STATUS_NOTIFICATION_ID, failBuilder.build());
			}
			
			sendBroadCastAboutFailure();
			e.printStackTrace();
		}
		// Runs after both the success path and the failure path. Foreground mode is left only if
		// the notification fields are still set, that is, if switchOn came and switchOff has not.
		NotificationCompat.Builder doneBuilder = builder;
		NotificationManager doneManager = notificationManager;
		if(doneBuilder!=null && doneManager!=null){
			// Notify user that leads fetched successfully.
			if(!fetchFailed){
				doneBuilder.setContentTitle(getApplicationContext().getString(R.string.leads_fetched_successfully));
				doneBuilder.setOngoing(false)
					.setAutoCancel(true);
				doneBuilder.setProgress(0, 0, false);
				
				doneManager.notify(APIConstants.LeadServiceConstants.STATUS_NOTIFICATION_ID, doneBuilder.build());
			}
			
			stopForeground(true);
		}
		
		// Ends the service after every fetch. A later start creates a new instance with a new
		// worker thread, so createService can fetch again.
		stopSelf();
	}
	
	/** Used to parse a leadObject and return it as leadListModel.
	 *  @param leadJsonObject 
	 * @throws JSONException 
	 */
	private LeadListModel parseLeadListObject(JSONObject leadJsonObject) throws JSONException {
		LeadListModel leadObj = new LeadListModel();
		// isNull is true both for a missing key and for JSON null, so either case leaves the
		// model's default value.
		if(!leadJsonObject.isNull("isRemoved")){
			leadObj.set_isRemoved(leadJsonObject.getBoolean("isRemoved"));
		}
		leadObj.set_scheduleDate(leadJsonObject.getString("scheduled_date"));
		leadObj.set_name(leadJsonObject.getString("customer_name"));
 		leadObj.setModel_link_rewrite(leadJsonObject.optString("model_link_rewrite"));
 		leadObj.setTestdrive_carScheduledDate(leadJsonObject.optString("testdrive_carScheduledDate"));
 		leadObj.setTestdrive_status(leadJsonObject.optString("testdrive_status"));
 		leadObj.setTestdrive_slotTime(leadJsonObject.optString("testdrive_slotTime"));
 		leadObj.setCity_link_rewrite(leadJsonObject.optString("city_link_rewrite"));
 		leadObj.setDseName(leadJsonObject.optString("dseName"));
 		leadObj.setTestdrive_carInventoryId(leadJsonObject.optString("testdrive_carInventoryId"));
 		leadObj.setDseMobileNumber(leadJsonObject.optString("dseMobileNumber"));
 		leadObj.setBrand_link_rewrite(leadJsonObject.optString("brand_link_rewrite"));
 		leadObj.set_carModelInterestedIn(leadJsonObject.optString("model"));
 		leadObj.set_remarks(leadJsonObject.optString("Remarks"));
 		leadObj.set_bookingDate(leadJsonObject.optString("booking_date"));
		leadObj.set_retailDate(leadJsonObject.getString("retail_date"));
		leadObj.set_status(leadJsonObject.getInt("current_status"));
		leadObj.set_lastUpdatedDate(leadJsonObject.getString("last_updated_date"));
		leadObj.set_lmsKey(leadJsonObject.getInt("lms_key"));
		leadObj.set_testDriveAdress(leadJsonObject.getString("test_drive_address"));
		leadObj.set_bookingName(leadJsonObject.getString("booking_name"));
		leadObj.setAlternateMobileNo(leadJsonObject.getString("alternateMobileNumber"));
		leadObj.set_pin(leadJsonObject.getString("pincode"));
		leadObj.set_fallowUp((leadJsonObject.getInt("lead_current_Status")));
		leadObj.set_buyingDays(leadJsonObject.getString("buying_days"));
		leadObj.set_address(leadJsonObject.getString("address"));
		
		leadObj.set_city(leadJsonObject.getString("cityname"));
		leadObj.set_startDate(leadJsonObject.getString("start_date"));
		leadObj.set_scheduleDate(leadJsonObject.getString("scheduled_date"));
		leadObj.setEmailId(leadJsonObject.getString("Emailid"));
		
		// The flags are stored as text, so a JSON true becomes "true".
		leadObj.set_isAppLead(leadJsonObject.getBoolean("is_applead")+"");
		if(!leadJsonObject.isNull("Last_Schedule_Date")){
			leadObj.set_lastScheduleDate(leadJsonObject.getString("Last_Schedule_Date"));
		}
		leadObj.set_contactNumber(leadJsonObject.getString("mobile_no"));
		
		leadObj.set_new(leadJsonObject.getBoolean("is_new")+"");

		leadObj.set_favourite(leadJsonObject.getBoolean("is_hot")+"");
		if(leadJsonObject.has("hot_desc")){
			leadObj.set_hotScore(leadJsonObject.getString("hot_desc"));
		}
		
		if(leadJsonObject.has("webid")){
			leadObj.set_webid(leadJsonObject.getString("webid"));
		}
		
		if(!leadJsonObject.isNull("CarVariantId")){
			leadObj.set_carVariant(leadJsonObject.getString("CarVariantId"));
		}

		if(leadJsonObject.has("PreviousStatus")){
			leadObj.setPrevious_status_for_Complete(leadJsonObject.getInt("PreviousStatus"));
		}
		if(leadJsonObject.has("FollowUpStatus")){
			leadObj.setFollowup_status_for_Complete(leadJsonObject.getInt("FollowUpStatus"));
		}
		if(leadJsonObject.has("Brand")){
			leadObj.setBrandName((leadJsonObject.getString("Brand")));
		}
		
		//Assign Sales ManagerId to Lead.
		if(leadJsonObject.has("salesOfficerId")){
			leadObj.setSalesManagerId((leadJsonObject.getInt("salesOfficerId")));
		}
		// dseName and dseMobileNumber are also stored as the sales officer's name and number; they
		// were already stored above as the DSE fields.
		if(leadJsonObject.has("dseName")){
			leadObj.setSalesOfficerName(leadJsonObject.getString("dseName"));
		}
        if(leadJsonObject.has("dseMobileNumber")){
            leadObj.setSalesOfficerMobileNo(leadJsonObject.getString("dseMobileNumber"));
        }
		if(leadJsonObject.has("ProformaApprovalStatus")){
			leadObj.setProformarApprovalStatus(leadJsonObject.getInt("ProformaApprovalStatus"));
		}
		if(leadJsonObject.has("VinAllotementStatus")){
			leadObj.setVinApprovalStatus(leadJsonObject.getInt("VinAllotementStatus"));
		}
		if(leadJsonObject.has("BookingAmount")){
			leadObj.setBookingammount(leadJsonObject.getString("BookingAmount"));
		}
		if(leadJsonObject.has("receivingAmount")){
			leadObj.setReceivingAmount(leadJsonObject.getString("receivingAmount"));
		}
		if(leadJsonObject.has("bookingReceiptNumber")){
			leadObj.setBookingReceiptNumber(leadJsonObject.getString("bookingReceiptNumber"));
		}
		
		// Link identifiers and test drive details.
		leadObj.setBrandLinkRewrite(leadJsonObject.optString("brand_link_rewrite"));
		leadObj.set_carModelInterestedIn_LinkRewrite(leadJsonObject.optString("model_link_rewrite"));
		leadObj.setCity_link_rewrite(leadJsonObject.optString("city_link_rewrite"));
		// optInt converts numeric strings, so "15" gives 15; a missing or non-numeric value gives
		// 0.
		leadObj.setTdInventoryId(leadJsonObject.optInt("testdrive_carInventoryId", 0));
		leadObj.setTdScheduledDate(leadJsonObject.optString("testdrive_carScheduledDate"));
		leadObj.setTdScheduledSlot(leadJsonObject.optString("testdrive_slotTime"));
		// Coordinates default to "0.0" when the server omits them.
		leadObj.setTdLatitude(leadJsonObject.optString("testDriveLatitude", "0.0"));
		leadObj.setTdLongitude(leadJsonObject.optString("testDriveLongitude", "0.0"));
		return leadObj;
	}

	/**
	 * Used to check the current status of lead and store lead into database accordingly.
	 */
	private void insertLeadToDataBase(LeadListModel leadObj, DatabaseHandler dbHandler) {
		int dbIsAliveValue = 0;
		int leadStatus = leadObj.get_status();
		int followupStatus = leadObj.get_fallowUp();
		
		if(leadStatus == Constants.LOST_PURCHASE || leadStatus == Constants.LOST_NOT_PURCHASE || leadStatus == Constants.LOST_OTHERS || leadStatus == Constants.LOST_NOT_CONNECTED
				|| followupStatus == Constants.LOST_PURCHASE || followupStatus == Constants.LOST_NOT_PURCHASE || followupStatus == Constants.LOST_NOT_CONNECTED || followupStatus == Constants.LOST_OTHERS
				|| followupStatus == Constants.LOST_BY_TENURE){
			dbIsAliveValue = 37;
		}
		else{
			if (leadStatus == Constants.RETAIL || leadStatus == Constants.RETAIL_ATTRIBUTION || followupStatus == Constants.RETAIL || followupStatus == Constants.RETAIL_ATTRIBUTION) {
				dbIsAliveValue = 10;
			}
			else{
				dbIsAliveValue = 0;
			}
		}
		
		leadObj.set_isAlive(dbIsAliveValue);
		leadObj.set_leadFrom(1);
		leadObj.setIsUpdate("n");
		dbHandler.Add_Lead(leadObj);
	}
	
	/**
	 * Updates the foreground notification's progress bar when it exists, then always sends a local
	 * broadcast whose completedLeadCount is the index plus 1, making it 1-based for receivers.
	 */
	private void sendBroadCastAboutProgress(int totalLeadCount, int completedLeadCount){
		NotificationCompat.Builder progressBuilder = builder;
		NotificationManager progressManager = notificationManager;
		if(progressBuilder!=null && progressManager!=null){
			progressBuilder.setProgress(totalLeadCount, completedLeadCount, false);
			progressManager.notify(APIConstants.LeadServiceConstants.FOREGROUND_SERVICE_NOTIFICATION_ID, progressBuilder.build());
		}
		
		Intent intent = new Intent("leadStatusBroadCast");
		intent.putExtra("totalLeadCount", totalLeadCount);
		intent.putExtra("completedLeadCount", completedLeadCount+1);
		LocalBroadcastManager.getInstance(getApplicationContext())
		  .sendBroadcast(intent);
	}
	/**
	 * Uses the same action as the progress broadcast, so receivers tell a failure apart by the
	 * operationFailed extra, which progress intents never carry.
	 */
	private void sendBroadCastAboutFailure(){
		Utility.showLog(TAG, "Broadcasting Failure");
		
		Intent intent = new Intent("leadStatusBroadCast");
		intent.putExtra("operationFailed", true);
		LocalBroadcastManager.getInstance(getApplicationContext())
		  .sendBroadcast(intent);
	}
}
