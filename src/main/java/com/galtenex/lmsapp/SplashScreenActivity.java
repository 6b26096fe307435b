/*
 * Runs the launch screen. It prepares local lead data, starts several background exchanges with
 * the lead server, schedules two daily alarms and, after a fixed delay, opens the next screen.
 * onCreate seeds default statuses when the status table is empty and asks for version details plus
 * lost and retail leads when the stored version code differs from the installed one. When a stored
 * user id and a network are present, it also uploads pending lead changes and app activities. Each
 * request built here goes through ServerIntractorAsync with this activity as caller, and the
 * parsed result comes back to onComplete, which picks the matching local database update by the
 * model's type. The DatabaseHandler instance, mUserId and mLeadsListModel are shared between these
 * steps, and onDestroy cancels the pending navigation and closes the progress dialog.
 */
package com.galtenex.lmsapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.ApiUtility;

import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.EditLeadDetailsUpdateModel;
import com.galtenex.lmsapp.model.InsertAppActivitesHistoryModel;
import com.galtenex.lmsapp.model.LeadHistoryModel;
import com.galtenex.lmsapp.model.LeadListModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.model.SalesOfficerIdDetailsForOldActiveLeadsModel;
import com.galtenex.lmsapp.parser.EditLeadDetailsUpdateParser;
import com.galtenex.lmsapp.parser.InsertAppActivitesHistoryParser;
import com.galtenex.lmsapp.parser.LeadsListPraser;
import com.galtenex.lmsapp.parser.LeadsListPraserForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.parser.SalesOfficerIdDetailsForOldActiveLeadsParser;
import com.galtenex.lmsapp.serverutil.CarDekhoServerUtility;
import com.galtenex.lmsapp.serverutil.LeadServerUtility;
import com.galtenex.lmsapp.serverutil.interfaces.IServiceCallBack;
import com.galtenex.lmsapp.serverutil.interfaces.ServerError;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.PendingSmsReceiver;
import com.galtenex.lmsapp.util.SMSCounterAlarmReceiver;
import com.galtenex.lmsapp.util.Utility;
import com.google.android.gcm.GCMRegistrar;

import database.UpdateFlowUtility;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IAsyncCaller so that each ServerIntractorAsync started here with this activity as
 * caller delivers its parsed model to onComplete.
 */
public class SplashScreenActivity extends Activity implements IAsyncCaller {
	/**
	 * Handler and Runnable are kept as fields so onDestroy can remove the delayed navigation
	 * posted in onCreate.
	 */
	private Handler mHandler;
	private Runnable mRunnable;
	
	//variable declarations
	private Context mContext;
	/**
	 * Obtained once in onCreate through DatabaseHandler.getInstance and used by every database
	 * step afterwards, including the background insert started from onComplete.
	 */
	private DatabaseHandler mDatabaseHandler;
	private PackageInfo mPackageInfo = null;
	/**
	 * Version name and code keep "" and 0 when the package lookup fails; both are sent to the
	 * server, and the code is compared with the stored "versionCode".
	 */
	private String mVersionName = "";
	private int mVersionCode = 0;
	public static final String TAG = "SplashScreenActivity";
	/**
	 * These progress views belong to dialogLeadProgress and are set only once setProgressBar has
	 * run.
	 */
	private ProgressBar progressBarLead;
	private TextView textViewLeadProgress;
	private Dialog dialogLeadProgress;
	/**
	 * Holds the lead list from the latest LeadListModel result so the AsyncTask in onComplete can
	 * read it from its background thread.
	 */
	private LeadListModel mLeadsListModel;
	/**
	 * Read from shared preferences in onCreate; a non-empty value gates the sync calls and sends
	 * startHomeActivity to the home screen.
	 */
	private String mUserId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView adds the content,
		// otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_splash_screen);
		mContext=SplashScreenActivity.this;
		
		// Colors are read before anything else; a NameNotFoundException only leaves the version
		// fields at their defaults, and onCreate carries on.
		try {
			Utility.readcolorsFromAssets(this); // Read color.xml from assets folder.
			
			// Get Version code and Version name
			mPackageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			mVersionName = mPackageInfo.versionName;
			mVersionCode = mPackageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		//Creating single instance of Database and get the count for leads.
		mDatabaseHandler=DatabaseHandler.getInstance(mContext);
		Utility.showLog("**********id*********", "" + Utility.getSharedPrefStringData(mContext, "userId"));
		
		// When the leadStatusUpdate table holds no rows, the default status values are written; on
		// later launches the count is positive and this step is skipped.
		if (mDatabaseHandler.getCount(mContext, "leadStatusUpdate") <= 0) {
			//for storing default status values.
			UpdateFlowUtility.setUpdateData(mContext, mDatabaseHandler);
		}
		// The result of verifyIsupdateValueNull is used only for a log line.
		if(mDatabaseHandler.verifyIsupdateValueNull())
        {
            Utility.showLog("DB history data deleted ", "isUpdate value is null");
        }
		
		String gcm_id = Utility.getSharedPrefStringData(mContext, "gcm_id");
		int gcmID_Length = gcm_id.trim().length();
		
		// Read once here; the checks below and startHomeActivity all test this value for null or
		// empty.
		mUserId = Utility.getSharedPrefStringData(mContext, "userId");
		//Checking if versionCode does not same.
		if(!Utility.getSharedPrefStringData(mContext, "versionCode").equalsIgnoreCase("" + mVersionCode) && mUserId != null && mUserId.length() > 0) {
			getLostAndRetailLeadsFromAPI();
			// Runs right after the request is handed to Utility.execute, not from its result.
			mDatabaseHandler.updateIsAliveForLostAndRetailLeads ();
			
		}
		else {
			Utility.showLog("Version code not updated OR UserId is Null", "versionCode: " + mVersionCode);
		}
		
		//insert updated leads to lms server and get updated the leads on last updated date.
		if (mUserId != null && mUserId.length() > 0 && Utility.isNetworkAvailable(mContext)) {
			// Personal detail edits are sent only after insertThenSyncLeads reports success; a
			// failure is ignored here.
			new LeadServerUtility().insertThenSyncLeads(new IServiceCallBack<LeadsListModelForInsertingAndGettingUpdatedLeads>() {
				@Override
				public void onSuccess(LeadsListModelForInsertingAndGettingUpdatedLeads result) {
					editLeadDetailsUpdateInLms();
				}

				@Override
				public void onFailure(ServerError error) {

				}
			});
			// Started independently of the sync above, so the two requests can finish in either
			// order.
			insertAppActivitiesAPI();
		}
		
		// Runs only when Get_Total_Leads equals checkCountHavingSalesOfficerId and a non-blank
		// user id is stored; the reply reaches updateSalesOfficerIdToLeads through onComplete.
		if(mDatabaseHandler.Get_Total_Leads() == mDatabaseHandler.checkCountHavingSalesOfficerId() && Utility.getSharedPrefStringData(mContext, "userId").trim().length() > 0) {
			updateLeadSalesOfficerIdAPI();
		}
		
		//delay for launch Activity
		mHandler = new Handler();
		mRunnable = new Runnable() {
			@Override
			public void run() {
				startHomeActivity();
			}
		};
		// The next screen opens 3350 ms after onCreate, whether or not the requests started above
		// have finished.
		mHandler.postDelayed(mRunnable, 3350);
		
		// A SecurityException from either alarm setup is caught here so it cannot stop onCreate;
		// if the first one throws, the second alarm is not scheduled.
		try {
		    setAlarmToClearSMSCount();
		    setAlarmToSendPendingSMS();
        } catch (SecurityException e) {
		    e.printStackTrace();
        }
	}
	
	// Set repeating alarm daily at 5 a.m to clear sms count sent by a DSE
	private void setAlarmToClearSMSCount() {
	    // lastSmsCounterClear will give an intimation that the alarm is set once or not
	    if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(SplashScreenActivity.this, "lastSmsCounterClear"))) {
	        // The date is written only when the key is empty, so the first run records it and
	        // later runs leave it unchanged.
	        String currentDate = Utility.getCurrentDate();
	        Utility.setSharedPrefStringData(SplashScreenActivity.this, "lastSmsCounterClear",
                    currentDate);
        }
        // The request code Constants.SMS_COUNTER_ALARM and this explicit intent identify the
        // PendingIntent. Each launch produces an equal PendingIntent, and AlarmManager replaces an
        // alarm set with an equal PendingIntent instead of adding a second one.
        Intent intent = new Intent(getApplicationContext(), SMSCounterAlarmReceiver.class);
	    /*From version 31 one must pass either FLAG_IMMUTABLE or FLAG_MUTABLE when creating a PendingIntent,
        * otherwise the app crashes.
        * FLAG_IMMUTABLE flag ensures that the fields(eg scheduled Date) of an intent can't be modified
        * FLAG_UPDATE_CURRENT keeps an existing PendingIntent and replaces its extras*/
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), Constants.SMS_COUNTER_ALARM, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), Constants.SMS_COUNTER_ALARM, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // Only the hour is changed, so the first trigger keeps today's date and the current minute
        // and second; a launch at 14:37:12 gives 05:37:12 today, repeated every INTERVAL_DAY.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Set Alarm time to 5 a.m
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 5);
        // inexact alarm manager is used to prevent the application from drawing too much power, as it uses power from the
        // device is set to run for a day. This alarm will not be cancelled if application raises an exception.
        try {
            // RTC_WAKEUP measures the trigger in wall-clock time and wakes the device for
            // delivery. Any exception here is printed, and the alarm stays unset.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules PendingSmsReceiver the same way as the counter alarm, under its own request code
     * Constants.PENDING_SMS_ALARM so the two alarms do not replace each other.
     */
    private void setAlarmToSendPendingSMS() {
        Intent intent = new Intent(getApplicationContext(), PendingSmsReceiver.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), Constants.PENDING_SMS_ALARM, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), Constants.PENDING_SMS_ALARM, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Set Alarm time to 10:05 a.m
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 10);
        // Hour 10 and minute 5 are set while the seconds keep their current value; the repeat
        // interval is one day.
        calendar.set(java.util.Calendar.MINUTE, 5);
        // inexact alarm manager is used to prevent the application from drawing too much power, as it uses power from the
        // device is set to run for a day. This alarm will not be cancelled if application raises an exception.
        try {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
	protected void onDestroy() {
		// The dialog is set only if setProgressBar ran; dismissing it here keeps it from outliving
		// the activity window.
		if (dialogLeadProgress != null) {
			dialogLeadProgress.dismiss();
		}
		// Stops progress broadcasts from reaching an activity that is being destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(leadReceiver);
		if (mHandler != null) {
			// Removing mRunnable keeps startHomeActivity from running after destruction, for
			// example when the user leaves during the 3350 ms delay.
			mHandler.removeCallbacks(mRunnable);
		}
		super.onDestroy();
	}

	/**
	 * Receives "leadStatusBroadCast" progress once showAlertAboutLeadFetchingFailure has
	 * registered it. setProgressBar runs just before that registration, so the dialog and its
	 * views are set by the time this fires.
	 */
	private BroadcastReceiver leadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A failure ends this round: the alert is shown again with another retry, and the
			// current progress dialog is closed.
			if (intent.getBooleanExtra("operationFailed", false)) {
				showAlertAboutLeadFetchingFailure();

				dialogLeadProgress.dismiss();
			} else {
				int totalLeadCount = intent.getIntExtra("totalLeadCount",
						0);
				int completedLeadCount = intent.getIntExtra(
						"completedLeadCount", 0);

				// A total of 0 leaves the bar indeterminate. With total 120 and completed 45, the
				// max becomes 120, the progress 45 and the text lead_progress filled with 45 and
				// 120.
				if (totalLeadCount != 0) {
					progressBarLead.setMax(totalLeadCount);
					progressBarLead.setIndeterminate(false);
					textViewLeadProgress.setText(getString(R.string.lead_progress, completedLeadCount, totalLeadCount));
				}
				progressBarLead.setProgress(completedLeadCount);
				// Completion means the two counts are equal. A broadcast carrying neither extra
				// reads both as 0 and also counts as complete, which starts the model fetch and
				// closes the dialog.
				if (totalLeadCount == completedLeadCount) {
					// Means that leads are fetched completely
					// So now check if models are available.
					getModelsFromAPI(Utility.getSharedPrefStringData(SplashScreenActivity.this, "brandName"),
							Utility.getSharedPrefStringData(SplashScreenActivity.this, "brandLinkRewrite"));
					
					dialogLeadProgress.dismiss();
				}

				Utility.showLog("LeadService", "Total Leads : " + totalLeadCount + ", Completed leads : " + completedLeadCount);
			}
		}

		
	};

	/**
	 * Offers a retry after a failed lead fetch; the dialog cannot be cancelled, so OK is the only
	 * way out.
	 */
	private void showAlertAboutLeadFetchingFailure() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.leads_could_not_be_fetched));

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The progress dialog is built before the receiver is registered, since onReceive
				// uses its views; LeadService is started here only below Android M.
				setProgressBar();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					startService(new Intent(SplashScreenActivity.this, LeadService.class));
				}
                LocalBroadcastManager.getInstance(SplashScreenActivity.this)
                        .registerReceiver(leadReceiver, new IntentFilter(
                                "leadStatusBroadCast"));
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Any exception from checkDevice or checkManifest skips registration and the device id write;
	 * it is only logged.
	 */
	private void getGCMID() {
		try {
			GCMRegistrar.checkDevice(mContext);
			GCMRegistrar.checkManifest(mContext);
			GCMRegistrar.register(mContext, "YOUR_GCM_SENDER_ID");

			// Android ID-DeviceID
			String deviceId = Settings.Secure.getString(
					mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			// The ANDROID_ID value is kept in shared preferences under "device_id".
			Utility.setSharedPrefStringData(mContext, "device_id", deviceId);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Exception", "In Catch Block");
		}
	}
	
	private void startHomeActivity() {
		// A stored user id goes straight to the home screen. Otherwise the saved value picks phone
		// number registration when it is "tour" (case ignored), and the app tour for any other or
		// empty value. Each branch calls finish, so back does not return to the splash.
		if(mUserId != null && mUserId.length() > 0) {
			navigateToActionBarHomeActivity();
		} else {
			String appOpenedFor = Utility.getSharedPrefStringData(mContext, "");
			if(!Utility.isValueNullOrEmpty(appOpenedFor) && appOpenedFor.equalsIgnoreCase("tour")) {
				startActivity(new Intent(mContext, PhoneNumberRegistrationActivity.class));
				finish();
			} else {
				startActivity(new Intent(mContext,AppTourActivity.class));
				finish();
			}
		}
	}
	
	/**
	 * Builds a title-less dialog with a transparent background and the dialog_animation style; the
	 * bar starts indeterminate at 0 until onReceive gets a non-zero total.
	 */
	private void setProgressBar() {
		dialogLeadProgress = new Dialog(SplashScreenActivity.this);
		dialogLeadProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogLeadProgress.setContentView(R.layout.dialog_lead_progress);
		dialogLeadProgress.getWindow().setBackgroundDrawable(
				new ColorDrawable(
						android.graphics.Color.TRANSPARENT));
		dialogLeadProgress.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		progressBarLead = (ProgressBar) dialogLeadProgress.findViewById(R.id.leadProgressBar);
		textViewLeadProgress = (TextView) dialogLeadProgress.findViewById(R.id.textViewProgress);
		progressBarLead.setIndeterminate(true);
		progressBarLead.setProgress(0);
		dialogLeadProgress.show();
	}

	/**
	 * Success opens the home screen; failure only shows a toast and does not navigate.
	 */
	private void getModelsFromAPI(String brandName, String brandLinkRewrite) {
		new CarDekhoServerUtility().syncModelsAsynchronously(brandName, brandLinkRewrite,
				new IServiceCallBack<Void>() {
					@Override
					public void onSuccess(Void result) {
						// Means that models are correctly fetched and saved
						// in db, so now make it visible in drop down.
						navigateToActionBarHomeActivity();
					}

					@Override
					public void onFailure(ServerError error) {
						Utility.showToastMessage(SplashScreenActivity.this, Utility.getResourcesString(SplashScreenActivity.this, R.string.no_models_available_for_this_brand));

						// Means that models are not available for the
						// selected brand

					}
				});

	}

	/**
	 * finish removes the splash from the back stack, so back from the home screen does not return
	 * here.
	 */
	private void navigateToActionBarHomeActivity() {
		startActivity(new Intent(mContext,ActionBarHomeActivity.class));
		finish();
	}

	/**
	 * This action will fetch version details and lost and retail leads from LMS.
	 */
	private void getLostAndRetailLeadsFromAPI() {
		// Posts to HOME_URL_LMS with the action name in "parameter", the user id and both version
		// values. LeadsListPraser turns the reply into a LeadListModel for onComplete.
		String userID = Utility.getSharedPrefStringData(mContext, "userId");

		HashMap<String, String> hashParam = new HashMap<String, String>();
		hashParam.put("parameter",
				"getVersionDetailsAndLostRetailLeads");
		hashParam.put("user",
				"YOUR_API_USER");
		hashParam.put("pass",
				"YOUR_API_PASSWORD");
		hashParam.put("userId", userID);
		hashParam.put("appVersionName", mVersionName);
		hashParam.put("appVersionCode", mVersionCode + "");
		LeadsListPraser leadsListPraser = new LeadsListPraser();

		// display dialog appears on async request and inform user that the
		// application is syncing leads.
		Utility.execute(new ServerIntractorAsync(mContext, getResources().getString(R.string.please_wait), true,
				ApiUtility.HOME_URL_LMS, hashParam, APIConstants.REQUEST_TYPE.POST, this, leadsListPraser));
	}

	/**
	 * This action will insert all leads in sqlite
	 * 
	 * @param leadsListModel
	 */
	private void insertLeadsInSqlite(LeadListModel leadsListModel) {
		// Runs on the background thread of the AsyncTask in onComplete; a missing or empty list
		// writes nothing and sends no broadcast.
		List<LeadListModel> leadsList = leadsListModel.getLeadsList();

		if (leadsList != null && leadsList.size() > 0) {

			// call of action for inserting leads into DB
			for (int i = 0; i < leadsList.size(); i++) {
				LeadListModel leadObj = leadsList.get(i);

				int leadStatus = leadObj.get_status();
				int leadFollowUp = leadObj.get_fallowUp();
				// The lost test comes first, so a lead matching both groups is stored as lost:
				// status RETAIL with follow-up LOST_OTHERS gets isAlive 37, not 10. LOST_BY_TENURE
				// is tested only on the follow-up, not on the status.
				if (leadStatus == Constants.LOST_PURCHASE
						|| leadStatus == Constants.LOST_NOT_PURCHASE
						|| leadStatus == Constants.LOST_NOT_CONNECTED
						|| leadStatus == Constants.LOST_OTHERS
						|| leadFollowUp == Constants.LOST_PURCHASE
						|| leadFollowUp == Constants.LOST_NOT_PURCHASE
						|| leadFollowUp == Constants.LOST_NOT_CONNECTED
						|| leadFollowUp == Constants.LOST_BY_TENURE
						|| leadFollowUp == Constants.LOST_OTHERS) {
					
					// leads are lost 
					leadObj.set_isAlive(37);
				}
				else if (leadStatus == Constants.RETAIL
						|| leadStatus == Constants.RETAIL_ATTRIBUTION
						|| leadFollowUp == Constants.RETAIL
						|| leadFollowUp == Constants.RETAIL_ATTRIBUTION) {
					
					// leads are Retaiil 
					leadObj.set_isAlive(10);
				}
				else {
					// Leads that are neither lost nor retail get isAlive 0.
					leadObj.set_isAlive(0);
				}

				leadObj.set_leadFrom(1); // Means online Leads
				leadObj.setIsUpdate("n"); //  n means leads are not updated 
				mDatabaseHandler.Add_Lead(leadObj);
			}
			
			// One "com.galtenex.lmsapp.leadAdded" broadcast is sent after the whole loop, not one
			// per lead.
			Intent intent = new Intent();
			intent.setAction("com.galtenex.lmsapp.leadAdded");
			sendBroadcast(intent);

			// Both events carry the same count and DSE info with category and label swapped; they
			// are sent only while a network is available.
			if (Utility.isNetworkAvailable(this)) {
				GoogleAnalyticUtil.getInstance().trackEvent(this, "Leads Sync", leadsList.size() + " leads inserted", Utility.getDSEInfo(this));
				GoogleAnalyticUtil.getInstance().trackEvent(this, "Leads Sync", Utility.getDSEInfo(this), leadsList.size() + " leads inserted");
			}
		}
	}
	
	/**
	 * Builds the sync request from the stored dealer mobile number, last_updated_date, the user id
	 * re-read into mUserId, and the pending history rows as a JSON array string. The installed
	 * version name is added only when the package lookup succeeds, and
	 * LeadsListPraserForInsertingAndGettingUpdatedLeads parses the reply.
	 */
	private void insertUpdatedLeadsInLmsAndGetBackOnLastUpdatedDate() {
		String sales_officer_mobileNo = Utility.getSharedPrefStringData(mContext, "dealer_mobileNo");
		String syncDate = Utility.getSharedPrefStringData(mContext, "last_updated_date");
		mUserId = Utility.getSharedPrefStringData(mContext, "userId");
		JSONArray updatedLeadDataArray = getUpdatedLeadDataInJsonFormat();
		HashMap<String, String> hashParam = new HashMap<String, String>();
		hashParam.put("parameter",
				"getSynchronizeLmsWebAndAppLeadsUpdate");
		hashParam.put("user",
				"YOUR_API_USER");
		hashParam.put("pass",
				"YOUR_API_PASSWORD");
		hashParam.put("user_id", mUserId);
		hashParam.put("MobileNo", sales_officer_mobileNo);
		hashParam.put("last_updated_date", syncDate);
		hashParam.put("jsonString", updatedLeadDataArray.toString());

		try {
			hashParam.put("appVersionName",
					this.mContext.getPackageManager().getPackageInfo(this.mContext.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		LeadsListPraserForInsertingAndGettingUpdatedLeads leadsListPraser = new LeadsListPraserForInsertingAndGettingUpdatedLeads();

		// update leads async method
		Utility.execute(new ServerIntractorAsync(mContext, mContext.getResources().getString(R.string.please_wait), false,
				ApiUtility.HOME_URL_LMS, hashParam, APIConstants.REQUEST_TYPE.POST, this, leadsListPraser));
	}
	
	/**
	 * Turns each pending history row from Get_Leads_For_InsertUpdatedLeadsInLms into one JSON
	 * object: the fields common to every row come first, then the sub-status adds its own extras.
	 */
	private JSONArray getUpdatedLeadDataInJsonFormat() {
		List<LeadHistoryModel> dataFrom_leadHistoryModels = mDatabaseHandler.Get_Leads_For_InsertUpdatedLeadsInLms();
		JSONArray jsonArray = new JSONArray();
		ArrayList<LeadHistoryModel> leadHistoryModels = (ArrayList<LeadHistoryModel>) dataFrom_leadHistoryModels;

		int lmsKey, h_leadSubStatus, h_leadStatus, h_updatedStatusForCompleteOfFallowups,uniqueLeadId;
		
		String h_leadStatusUpdatedDate, h_leadComment,h_scheduledDate;
		
		for(int i = 0; i<leadHistoryModels.size(); i++) {
			h_leadSubStatus = leadHistoryModels.get(i).getH_leadSubStatus();
			h_leadStatus = leadHistoryModels.get(i).getH_leadStatus();
			h_scheduledDate = leadHistoryModels.get(i).getH_scheduledDate();
			h_leadStatusUpdatedDate = leadHistoryModels.get(i).getH_leadStatusUpdatedDate();
			lmsKey = leadHistoryModels.get(i).getH_lmsKey();
			h_updatedStatusForCompleteOfFallowups = leadHistoryModels.get(i).getH_updatedStatusForCompleteOfFallowups();
			uniqueLeadId = leadHistoryModels.get(i).getH_id();
			h_leadComment = leadHistoryModels.get(i).getH_leadComment();
			
			// Lead details are looked up by the row's lms key, and only the first match is used.
			// When none is found, the lost brand and model stay "" and the other lead fields stay
			// null.
			List<LeadListModel> uniqueValueList = mDatabaseHandler.GetLeadUniqueValuesToInsertInLms(lmsKey);
			String testDriveAddress = null;
			String carModelInterestedIn = null;
			String bookingName= null;
			String lostForBrand = "";
			String lostForModel = "";
			String lostReason = null;
			
			if (uniqueValueList != null && uniqueValueList.size() > 0) {
				testDriveAddress = uniqueValueList.get(0).get_testDriveAdress();
				bookingName = uniqueValueList.get(0).get_bookingName();
				carModelInterestedIn = uniqueValueList.get(0).get_carModelInterestedIn();
				lostForBrand = uniqueValueList.get(0).getLost_brand();
				lostForModel = uniqueValueList.get(0).getLost_model();
				lostReason = uniqueValueList.get(0).getLost_reason();
						
			}
			// A JSONException skips only the current row, because the object is added to the array
			// inside the same try; earlier rows stay in the result.
			JSONObject jsonObj = new JSONObject();
			
			try {
				jsonObj.put("requestUser", Utility.getSharedPrefStringData(mContext, "userId"));
				jsonObj.put("lms_key", lmsKey);
				Utility.showLog("updatedStatusForCompleteOfFallowups", "updatedStatus: " + h_updatedStatusForCompleteOfFallowups);
				jsonObj.put("updatedStatus", h_updatedStatusForCompleteOfFallowups);
				jsonObj.put("nextEvent",h_leadSubStatus);
				jsonObj.put("updateBy", "From App");
				// Comment, schedule date and update date go through validateString, so null or
				// empty values are sent as "".
				jsonObj.put("comments", validateString(h_leadComment));
				jsonObj.put("scheduleDate", validateString(h_scheduledDate));
				jsonObj.put("updateDateByApp", validateString(h_leadStatusUpdatedDate));
				jsonObj.put("uniqueLeadIdInApp", uniqueLeadId);

				// The sub-status picks the extra fields. Requested, scheduled test drives and
				// DCB_HOT_LEAD add the address, and a completed test drive adds the address plus
				// experience "1". Any sub-status not listed in this chain adds nothing beyond the
				// common fields.
				if (h_leadSubStatus == Constants.TEST_DRIVE_REQUESTED || h_leadSubStatus == Constants.TEST_DRIVE_SCHEDULED || h_leadSubStatus == Constants.DCB_HOT_LEAD) {
					jsonObj.put("testDriveAddress", "" + validateString(testDriveAddress));
				} else if (h_leadSubStatus == Constants.TEST_DRIVE_COMPLETED) {
					jsonObj.put("testDriveAddress", "" + validateString(testDriveAddress));
					jsonObj.put("testDriveExperience", "1");
				} else if (h_leadSubStatus == Constants.BOOKED || h_leadSubStatus == Constants.BOOKING_REQUEST) {
					// Booking sub-statuses send the scheduled date as both the tentative delivery
					// date and the booking date.
					jsonObj.put("tentativeDeliveryDate", "" + h_scheduledDate);
					jsonObj.put("bookingDate", "" + h_scheduledDate);
					jsonObj.put("bookingName", "" + bookingName);
					
					Utility.showLog(TAG, "lead_status : " + h_leadStatus);
					Utility.showLog(TAG, "followupStatus : " + h_leadSubStatus);

				} else if(h_leadSubStatus == Constants.RETAIL) {
					// Retail rows send fixed literal values for engine, chassis, registration and
					// invoice number, with the model of interest as the purchased model.
					jsonObj.put("engine", "Date");
					jsonObj.put("chassis", "Date");
					jsonObj.put("registration", "Name");
					jsonObj.put("dealerInvoiceNo", "Date");
					jsonObj.put("purchasedmodelName", "" + carModelInterestedIn);
					jsonObj.put("tentativeDeliveryDate", "" + h_scheduledDate);
				} else if(h_leadSubStatus == Constants.LOST_PURCHASE) {
					jsonObj.put("purchasedoemName", "" + lostForBrand);
					jsonObj.put("purchasedmodelName", ""+lostForModel);
					jsonObj.put("purchasedDealer", "");
					jsonObj.put("purchasedDealer1", "");
					jsonObj.put("carStatus", "0");
					jsonObj.put("tdcStatus", "0");
				}else if(h_leadSubStatus == Constants.LOST_NOT_PURCHASE) {
					// A lost-not-purchase row sends its stored lost reason as commentId, or "0"
					// when there is none.
					if (lostReason != null) {
						jsonObj.put("commentId",lostReason);
					}else {
						jsonObj.put("commentId","0");
					}
				}
				jsonArray.put(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}
	
	@Override
	public void onComplete(Model model) {
		// The model's type selects the handler; a result of any other type, or with an empty list,
		// changes nothing.
		if (model instanceof EditLeadDetailsUpdateModel) {
			EditLeadDetailsUpdateModel editLeadDetailsUpdateModel = (EditLeadDetailsUpdateModel) model;
			if(editLeadDetailsUpdateModel != null && editLeadDetailsUpdateModel.getEditLeadDetailsUpdateModellist() != null
					&& editLeadDetailsUpdateModel.getEditLeadDetailsUpdateModellist().size() > 0){
				updateAfterfecthingTheData(editLeadDetailsUpdateModel);
			}
		}

		if (model instanceof LeadListModel) {
			// Kept in the field so the background task below can read it.
			mLeadsListModel = (LeadListModel) model;

			Utility.setSharedPrefStringData(mContext, "delearship_maild", mLeadsListModel.getDelearShipMailId());
			// Storing the installed version code marks this version as fetched, so onCreate skips
			// the fetch on later launches with the same code.
			Utility.setSharedPrefStringData(mContext, "versionCode", mVersionCode + "");
			Utility.setSharedPrefStringData(mContext, "isEnableSpocView", mLeadsListModel.getIsEnableSpocView());
			
			// Delete lost and Retail leads before inserting leads in datbase
			mDatabaseHandler.deleteLostAndRetailLeads();
			
			// Only the insert runs off the main thread; the pre and post steps are empty.
			new AsyncTask<Void, Void, Void>() {
				protected void onPreExecute() {

				};
				
				@Override
				protected Void doInBackground(Void... params) {
					insertLeadsInSqlite(mLeadsListModel);

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {

				};
			}.execute();

		}
		
		else if(model instanceof SalesOfficerIdDetailsForOldActiveLeadsModel) {
			SalesOfficerIdDetailsForOldActiveLeadsModel salesOfficerIdDetailsForOldActiveLeadsModel = null;
			salesOfficerIdDetailsForOldActiveLeadsModel = (SalesOfficerIdDetailsForOldActiveLeadsModel) model;
			// Only a non-empty list of sales officer details is written to the leads.
			if(salesOfficerIdDetailsForOldActiveLeadsModel != null && salesOfficerIdDetailsForOldActiveLeadsModel.getSalesOfficerIdDetailsForOldActiveLeadsModels() != null
					&& salesOfficerIdDetailsForOldActiveLeadsModel.getSalesOfficerIdDetailsForOldActiveLeadsModels().size() > 0) {
				updateSalesOfficerIdToLeads(salesOfficerIdDetailsForOldActiveLeadsModel);
			}
		}
		
		if(model instanceof InsertAppActivitesHistoryModel) {
			InsertAppActivitesHistoryModel insertAppActivitesHistoryModel = null;
			insertAppActivitesHistoryModel = (InsertAppActivitesHistoryModel) model;
			// Only a non-empty list of insert results updates the history rows.
			if(insertAppActivitesHistoryModel != null && insertAppActivitesHistoryModel.getInsertAppActivitesHistoryModels() != null
					&& insertAppActivitesHistoryModel.getInsertAppActivitesHistoryModels().size() > 0) {
				updateLmsKeyForSuccessfulInsertOfAppActivities(insertAppActivitesHistoryModel);
			}
		}
	}
	
	
	/**
	 * Each response entry whose status is "success" (case ignored) marks its history row, found by
	 * lms key and history id, with "n"; other entries keep their flag. After the loop, the edited
	 * personal details are sent.
	 */
	private void updateLmsKeyForSuccessfulInsertOfUpdatedLeads(LeadsListModelForInsertingAndGettingUpdatedLeads insertLeadsListModel) {
		Utility.showLog("updateLmsKeyForSuccessfulInsertOfUpdatedLeads size", "size: " + insertLeadsListModel.getResponseForInsertingLeadsArrayList().size());
		for(int i=0; i<insertLeadsListModel.getResponseForInsertingLeadsArrayList().size(); i++) {
			if(insertLeadsListModel.getResponseForInsertingLeadsArrayList().get(i).getStatusForInsert().equalsIgnoreCase("success")) {
				int lms_key = insertLeadsListModel.getResponseForInsertingLeadsArrayList().get(i).getLmsKeyForInsert();
				int lead_history_id = insertLeadsListModel.getResponseForInsertingLeadsArrayList().get(i).getLeadHistoryId();
				Utility.showLog("lms key for update", "KEY: " + lms_key);
				Utility.showLog("leadHistoryId for update", "leadHistoryId: " + lead_history_id);
				mDatabaseHandler.updateLeadHistoryByLmskeyAndId(lms_key, "n", lead_history_id);
			}
		}
		editLeadDetailsUpdateInLms();

	}
	
	/**
	 * This action will insert or update synced leads in sqlite
	 * 
	 * @param insertLeadsListModel
	 */
	private void insertLeadsInSqlite(
			LeadsListModelForInsertingAndGettingUpdatedLeads insertLeadsListModel) {
		// Each synced lead is deleted, updated or added by its lms key, and leadsCount counts only
		// additions. For example, five leads with one removed, two already stored and two new
		// report 2.
		List<LeadsListModelForInsertingAndGettingUpdatedLeads> leadsList = insertLeadsListModel
				.getLeadsList();
		Utility.showLog("updated lead array size", " inside updated lead array size");

		if (leadsList != null && leadsList.size() > 0) {
			int leadsCount = 0;
			// call of action for inserting leads into DB
			for (int j = 0; j < leadsList.size(); j++) {
				String _contactNumber = leadsList.get(j).get_contactNumber();
				String _name = leadsList.get(j).get_name();
				String _carModelInterestedIn = leadsList.get(j).get_carModelInterestedIn();
				String _carModelInterestedInLinkRewrite = leadsList.get(j).get_carModelInterestedIn_Link_Rewrite();
				String _carVariant = leadsList.get(j).get_carVariant();
				int _status = leadsList.get(j).get_status();
				String _isInterestedInBuyingCar = leadsList.get(j).get_isInterestedInBuyingCar();
				String _buyingDays = leadsList.get(j).get_buyingDays();
				int _fallowUp = leadsList.get(j).get_fallowUp();
				String _pin  = leadsList.get(j).get_pin();
				String _city = leadsList.get(j).get_city();
				String _address = leadsList.get(j).get_address();
				String _lastUpdatedDate = leadsList.get(j).get_lastUpdatedDate();
				String _scheduleDate = leadsList.get(j).get_scheduleDate();
				String _lastScheduledDate = leadsList.get(j).get_lastScheduleDate();
				String _isNew = leadsList.get(j).get_new();
				String _isFavourite = leadsList.get(j).get_favourite();
				String _isHot = leadsList.get(j).get_hot();
				int _salesOfficerId = leadsList.get(j).getSalesOfficerId();
				String _salesOfficerName = leadsList.get(j).getSalesOfficerName();
				String _salesOfficerMobileNo = leadsList.get(j).getSalesOfficerMobileNo();
				int _lmsKey = leadsList.get(j).get_lmsKey();
				int previous_status_for_Complete = leadsList.get(j).getPrevious_status_for_Complete();
				int followup_status_for_Complete = leadsList.get(j).getFollowup_status_for_Complete();
				String testDriveAddress = leadsList.get(j).get_testDriveAdress();
				String bookingName = leadsList.get(j).get_bookingName();
				String app_leads = leadsList.get(j).get_isAppLead();
				String emailId = leadsList.get(j).getEmailId();
				String brand_name = leadsList.get(j).getBrandName();
				String brand_link_rewrite = leadsList.get(j).getBrandLinkRewrite();
				
				
				// is_lost becomes 37 for lost, 10 for retail and 0 otherwise, with the lost test
				// first as in the other insertLeadsInSqlite.
				int is_lost = 0; 
				//condition for mapped leads is lost or retail 
				if(_status == Constants.LOST_PURCHASE
						|| _status == Constants.LOST_NOT_PURCHASE
						|| _status == Constants.LOST_NOT_CONNECTED
						|| _status == Constants.LOST_OTHERS
						|| _fallowUp == Constants.LOST_PURCHASE
						|| _fallowUp == Constants.LOST_NOT_PURCHASE
						|| _fallowUp == Constants.LOST_NOT_CONNECTED
						|| _fallowUp == Constants.LOST_BY_TENURE
						|| _fallowUp == Constants.LOST_OTHERS) {
					
					// lead is lost 
					is_lost = 37;
					Utility.showLog("inside Lost", "" + is_lost);
				}
				else if (_status == Constants.RETAIL
						|| _status == Constants.RETAIL_ATTRIBUTION
						|| _fallowUp == Constants.RETAIL
						|| _fallowUp == Constants.RETAIL_ATTRIBUTION) {
					
					is_lost = 10;
					Utility.showLog("inside Retail", "" + is_lost);
				}
				
				// A lead flagged as removed is deleted locally by lms key before any existence
				// check, so its other fields are not used.
				if (leadsList.get(j).get_isRemoved()) {
					mDatabaseHandler.deleteLeadToAssignAnotherDSE(_lmsKey);
				} else if (mDatabaseHandler.verificationForLmsKeyExistOrNot(_lmsKey + "")) {
					// The stored row is rewritten only when checkLastUpdatedDate returns false for
					// this lead's last updated date; otherwise it stays unchanged.
					boolean isExist = mDatabaseHandler.checkLastUpdatedDate(_lmsKey, _lastUpdatedDate);
					
					if (!isExist) {

						LeadListModel leadObject = null;
						// Constructor arguments are positional, with the literals 1, "n" and two
						// "" placed between the lead fields; any change to the LeadListModel
						// parameter list must be matched here and in the add branch below.
						leadObject = new LeadListModel(
								_contactNumber, _name, _carModelInterestedIn, _carModelInterestedInLinkRewrite,
								_carVariant, _status, _isInterestedInBuyingCar,
								_buyingDays, _fallowUp, _pin, _city, _address,
								_lastUpdatedDate, _scheduleDate, 1,
								_isFavourite, _isHot, _isNew, _lmsKey, "n",
								is_lost, _lastScheduledDate, testDriveAddress, bookingName, app_leads, emailId, 
								previous_status_for_Complete, followup_status_for_Complete,
								brand_name, brand_link_rewrite,
								_salesOfficerId, _salesOfficerName, _salesOfficerMobileNo,"","",
								leadsList.get(j).getTdInventoryId(), leadsList.get(j).getTdScheduledDate(), leadsList.get(j).getTdScheduledSlot(), leadsList.get(j).getProformaApprovalStatus(), leadsList.get(j).getVinAllotementStatus(), leadsList.get(j).getHotScore(),leadsList.get(j).getWebid());
						mDatabaseHandler.Update_Lead_using_LmsKey(leadObject);

						Utility.showLog("inside exist", "exist: " + is_lost + " " + _name);
					}
				} else {

					LeadListModel leadObject = null;
					leadObject = new LeadListModel(
							_contactNumber, _name, _carModelInterestedIn, _carModelInterestedInLinkRewrite,
							_carVariant, _status, _isInterestedInBuyingCar,
							_buyingDays, _fallowUp, _pin, _city, _address,
							_lastUpdatedDate, _scheduleDate, 1,
							_isFavourite, _isHot, _isNew, _lmsKey, "n",
							is_lost, _lastScheduledDate, testDriveAddress, bookingName, app_leads, emailId, 
							previous_status_for_Complete, followup_status_for_Complete, brand_name, brand_link_rewrite,
							_salesOfficerId, _salesOfficerName, _salesOfficerMobileNo,"","",
							leadsList.get(j).getTdInventoryId(), leadsList.get(j).getTdScheduledDate(), leadsList.get(j).getTdScheduledSlot(), leadsList.get(j).getProformaApprovalStatus(), leadsList.get(j).getVinAllotementStatus(), leadsList.get(j).getHotScore(),leadsList.get(j).getWebid());
					mDatabaseHandler.Add_Lead(leadObject);
					leadObject = null;

					Utility.showLog("inside Not exist", "not exist: " + is_lost + " " + _name);
					leadsCount++;
				}
				// close is called after every lead, inside the loop.
				mDatabaseHandler.close();
			}
			//notify listeners that leads were added
			Intent intent = new Intent();
			// Sent once after the loop, as in the other insertLeadsInSqlite, even when every lead
			// was removed or unchanged.
			intent.setAction("com.galtenex.lmsapp.leadAdded");
			sendBroadcast(intent);

			if (Utility.isNetworkAvailable(this)) {
				GoogleAnalyticUtil.getInstance().trackEvent(this, "Leads Sync", leadsCount + " leads inserted", Utility.getDSEInfo(this));
				GoogleAnalyticUtil.getInstance().trackEvent(this, "Leads Sync", Utility.getDSEInfo(this), leadsCount + " leads inserted");
			}
		}
	}

	/**
	 * Maps null or empty to "" so the JSON fields built with it never hold null; any other value
	 * passes through unchanged.
	 */
	private String validateString(String value) {
		return Utility.isValueNullOrEmpty(value) ? "" : value;
	}
	
	/**
	 * Sends lead personal details edited inside the application--stored in sqlite--to LMS
	 */

	private void editLeadDetailsUpdateInLms() {

		// Reads the pending personal detail edits, and when there are none, makes no request. The
		// reply is parsed into an EditLeadDetailsUpdateModel and handled by
		// updateAfterfecthingTheData through onComplete.
		ArrayList<EditLeadDetailsUpdateModel> editLeadDetailsUpdateModels = (ArrayList<EditLeadDetailsUpdateModel>) mDatabaseHandler.Get_Lead_PersonalDetals_UpdateIntoLms();
		if (editLeadDetailsUpdateModels.size() > 0) {
			JSONArray jsonArray = getEditLeadDetailsUpdateInLms_JsonFormat(editLeadDetailsUpdateModels);

			HashMap<String, String> hashParam = new HashMap<String, String>();
			hashParam.put("parameter","updateCustomerDetails");
			hashParam.put("user","YOUR_API_USER");
			hashParam.put("pass","YOUR_API_PASSWORD");
			hashParam.put("jsonString",jsonArray.toString());

			EditLeadDetailsUpdateParser leadsUpdateParser = new EditLeadDetailsUpdateParser();

			// update leads async method
			Utility.execute(new ServerIntractorAsync(mContext, Utility.getResourcesString(mContext, R.string.please_wait), false,
							ApiUtility.HOME_URL_LMS, hashParam, APIConstants.REQUEST_TYPE.POST,SplashScreenActivity.this, leadsUpdateParser));
		}
	}

	/**
	 * lms_key is sent as a string. The exchange fields, with isInterestedInExchange true, are
	 * added only when a registration city is present, so a row without one carries only personal
	 * fields. A JSONException drops only that row.
	 */
	private JSONArray getEditLeadDetailsUpdateInLms_JsonFormat(ArrayList<EditLeadDetailsUpdateModel> editLeadDetailsUpdateModels) {

		JSONArray jsonArray = new JSONArray();

		for (int i = 0; i < editLeadDetailsUpdateModels.size(); i++) {
			EditLeadDetailsUpdateModel editLeadDetailsUpdateModel = editLeadDetailsUpdateModels.get(i);

			String name = editLeadDetailsUpdateModel.getName();
			String mobileno = editLeadDetailsUpdateModel.getMobileNo();
			String pincode = editLeadDetailsUpdateModel.getPinCode();
			String address = editLeadDetailsUpdateModel.getAddress();
			String emailaddress = editLeadDetailsUpdateModel.getEmailaddress();
			String lms_key = editLeadDetailsUpdateModel.getLms_key() + "";
			String alternateMobileNo = editLeadDetailsUpdateModel.getAlternateMobileNo();

			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("Name", name);
				jsonObj.put("MobileNo", mobileno);
				jsonObj.put("PinCode", pincode);
				jsonObj.put("Address", address);
				jsonObj.put("lms_key", lms_key);
				jsonObj.put("EmailId", emailaddress);
				jsonObj.put("alternateMobileNumber", alternateMobileNo);

				if (!Utility.isValueNullOrEmpty(editLeadDetailsUpdateModel.getRegCity())) {
					jsonObj.put("isInterestedInExchange", true);
					jsonObj.put("Year", editLeadDetailsUpdateModel.getYear());
					jsonObj.put("Kilometers", editLeadDetailsUpdateModel.getKms());
					jsonObj.put("City", editLeadDetailsUpdateModel.getRegCity());
					jsonObj.put("Brand", editLeadDetailsUpdateModel.getBrand());
					jsonObj.put("Model", editLeadDetailsUpdateModel.getModel());
				}
				jsonArray.put(jsonObj);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}

	/**
	 * Each entry whose status is "success" (case ignored) resets the edit flag for its lms key to
	 * "n"; other entries are left as they are.
	 */
	private void updateAfterfecthingTheData(
			EditLeadDetailsUpdateModel leadUpdateLeads) {
		if (leadUpdateLeads != null) {
			for (int lead = 0; lead < leadUpdateLeads
					.getEditLeadDetailsUpdateModellist().size(); lead++) {
				if (leadUpdateLeads.getEditLeadDetailsUpdateModellist()
						.get(lead).getStatus()
						.equalsIgnoreCase("success")) {

					int lms_Key = leadUpdateLeads
							.getEditLeadDetailsUpdateModellist().get(lead)
							.getLms_key();
					mDatabaseHandler
							.updatekey_editLeadDetailsUpdateModels(lms_Key, "n");
				}
			}
		}

	}
	
	/**
	 * Requests sales officer details for the stored user; the reply is parsed into
	 * SalesOfficerIdDetailsForOldActiveLeadsModel and written back by updateSalesOfficerIdToLeads.
	 */
	private void updateLeadSalesOfficerIdAPI() {
		String userID = Utility.getSharedPrefStringData(mContext, "userId");

		HashMap<String, String> hashParam = new HashMap<String, String>();
		hashParam.put("parameter",
				"getDseDetailsForOldActiveLeads");
		hashParam.put("user",
				"YOUR_API_USER");
		hashParam.put("pass",
				"YOUR_API_PASSWORD");
		hashParam.put("userId", userID);
		SalesOfficerIdDetailsForOldActiveLeadsParser salesOfficerDetailsParser = new SalesOfficerIdDetailsForOldActiveLeadsParser();

		// display dialog appears on async request and inform user that the
		// application is syncing leads.
		Utility.execute(new ServerIntractorAsync(mContext, getResources().getString(R.string.please_wait), true,
				ApiUtility.HOME_URL_LMS, hashParam, APIConstants.REQUEST_TYPE.POST, this, salesOfficerDetailsParser));
	}
	
	
/**
 * Writes the id, name and mobile number to the lead matching each entry's lms key; onComplete
 * calls this only with a non-empty list.
 */
private void updateSalesOfficerIdToLeads(SalesOfficerIdDetailsForOldActiveLeadsModel salesOfficerIdDetailsForOldActiveLeadsModel) {
		
	for(int listIndex=0; listIndex<salesOfficerIdDetailsForOldActiveLeadsModel.getSalesOfficerIdDetailsForOldActiveLeadsModels().size(); listIndex++) {
			int lmsKey = salesOfficerIdDetailsForOldActiveLeadsModel.getSalesOfficerIdDetailsForOldActiveLeadsModels().get(listIndex).getLmsKey();
			int salesOfficerId = salesOfficerIdDetailsForOldActiveLeadsModel.getSalesOfficerIdDetailsForOldActiveLeadsModels().get(listIndex).getSalesOfficerId();
			String salesOfficerName = salesOfficerIdDetailsForOldActiveLeadsModel.getSalesOfficerIdDetailsForOldActiveLeadsModels().get(listIndex).getName();
			String mobileNumber = salesOfficerIdDetailsForOldActiveLeadsModel.getSalesOfficerIdDetailsForOldActiveLeadsModels().get(listIndex).getMobileNo();
			mDatabaseHandler.updateSalesOfficerIdInDB(lmsKey, salesOfficerId, salesOfficerName, mobileNumber);
		}
	}

	/**
	 * Unlike the POST requests above, this one uses REQUEST_TYPE.GET, and the password and the
	 * trimmed JSON array are URL-encoded as UTF-8 first. Any exception while building or starting
	 * it is printed, and the request is skipped.
	 */
	private void insertAppActivitiesAPI() {
		try {
			
			JSONArray updatedLeadDataArray = getUpdatedLeadActivityDataInJsonFormat();

			HashMap<String, String> hashParam = new HashMap<String, String>();
			hashParam.put("parameter","insertAppActivities");
			hashParam.put("user","YOUR_API_USER");
			hashParam.put("pass",URLEncoder.encode("YOUR_API_PASSWORD", "UTF-8"));
			hashParam.put("jsonString",URLEncoder.encode(updatedLeadDataArray.toString().trim(), "UTF-8"));

			InsertAppActivitesHistoryParser activitiesHistoryParser = new InsertAppActivitesHistoryParser();
			// update leads async method
			Utility.execute(new ServerIntractorAsync(this, getResources().getString(R.string.please_wait), false, "https://lms.example/testdrive/insertAppActivities", hashParam, APIConstants.REQUEST_TYPE.GET, this, activitiesHistoryParser ));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one JSON object per pending activity row from
	 * Get_Leads_Activity_For_InsertUpdatedLeadsInLms. Every value is sent as a string, and
	 * uniqueLeadIdInApp carries the row id that updateLmsKeyForSuccessfulInsertOfAppActivities
	 * parses from the reply.
	 */
	private JSONArray getUpdatedLeadActivityDataInJsonFormat() {
		List<LeadHistoryModel> dataFrom_leadHistoryModels = mDatabaseHandler.Get_Leads_Activity_For_InsertUpdatedLeadsInLms();
		JSONArray jsonArray = new JSONArray();
		ArrayList<LeadHistoryModel> leadHistoryModels = (ArrayList<LeadHistoryModel>) dataFrom_leadHistoryModels;

		int lmsKey, h_leadStatus,uniqueLeadId;
		long callDuration;
		
		String h_scheduledDate;
		
		for(int i = 0; i<leadHistoryModels.size(); i++) {
			h_leadStatus = leadHistoryModels.get(i).getH_leadStatus();
			h_scheduledDate = leadHistoryModels.get(i).getH_scheduledDate();
			lmsKey = leadHistoryModels.get(i).getH_lmsKey();
			uniqueLeadId = leadHistoryModels.get(i).getH_id();
			callDuration = leadHistoryModels.get(i).getH_callDuration();
			JSONObject jsonObj = new JSONObject();
			
			try {
				jsonObj.put("lms_key", "" + lmsKey);
				jsonObj.put("status", "" + h_leadStatus);
				// updatedBy uses mUserId as read in onCreate.
				jsonObj.put("updatedBy", "" + mUserId);
				jsonObj.put("scheduleDate", validateString(h_scheduledDate));
				jsonObj.put("callDuration", "" + callDuration);
				jsonObj.put("uniqueLeadIdInApp", "" + uniqueLeadId);
				jsonArray.put(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}
	
	/**
	 * For each entry whose status is "success" (case ignored), marks the history row found by lms
	 * key and the parsed row id with "n". A uniqueLeadIdInApp that is not a decimal integer makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private void updateLmsKeyForSuccessfulInsertOfAppActivities(InsertAppActivitesHistoryModel insertLeadsListModel) {
		if (insertLeadsListModel != null) {
			for(int i=0; i<insertLeadsListModel.getInsertAppActivitesHistoryModels().size(); i++) {
			if(insertLeadsListModel.getInsertAppActivitesHistoryModels().get(i).getStatus().equalsIgnoreCase("success")) {
				int lmsKey = insertLeadsListModel.getInsertAppActivitesHistoryModels().get(i).getLmsKey();
				String uniqueLeadId = insertLeadsListModel.getInsertAppActivitesHistoryModels().get(i).getUniqueLeadIdInApp();
				mDatabaseHandler.updateLeadHistoryByLmskeyAndId(lmsKey, "n", Integer.parseInt(uniqueLeadId));
				}
			}
		}
	}

}
