/*
 * Runs a background lead sync for a logged-in user with network access, through
 * LeadServerUtility's insert-then-sync call. On success the service sends a local
 * "lead-sync-event" broadcast and uploads locally edited customer details. It then broadcasts
 * PROCESS_RESPONSE to a receiver it registers itself, which sets the periodic scheduler alarm. The
 * upload's parsed reply comes back through onComplete, which marks each lead the server accepted.
 * The registered receiver is kept in a field and unregistered in onDestroy.
 */
package com.galtenex.lmsapp.reciever;

import android.app.IntentService;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.ApiUtility;

import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.model.EditLeadDetailsUpdateModel;
import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.EditLeadDetailsUpdateParser;
import com.galtenex.lmsapp.serverutil.LeadServerUtility;
import com.galtenex.lmsapp.serverutil.interfaces.IServiceCallBack;
import com.galtenex.lmsapp.serverutil.interfaces.ServerError;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWebRequestServiceForIntentService extends IntentService implements IAsyncCaller {

  /**
   * Set only after a successful sync with network still present, and needed in onDestroy to
   * unregister; otherwise it stays null, which the check there covers.
   */
  private MyWebRequestReceiverForIntentService receiver;
  private DatabaseHandler db;
  private String userId;

  public MyWebRequestServiceForIntentService() {
    super("MyWebRequestService");
  }

  /**
   * IntentService calls this on its worker thread, one intent at a time. An empty or missing
   * stored userId, or no network, ends the call without syncing.
   */
  @Override
  protected void onHandleIntent(Intent intent) {
    db = DatabaseHandler.getInstance(MyWebRequestServiceForIntentService.this);
    userId = Utility.getSharedPrefStringData(MyWebRequestServiceForIntentService.this, "userId");
    if (userId != null && userId.length() > 0) {
      if (Utility.isNetworkAvailable(getApplicationContext())) {
        new LeadServerUtility().insertThenSyncLeads(new IServiceCallBack<LeadsListModelForInsertingAndGettingUpdatedLeads>() {
          @Override
          public void onSuccess(LeadsListModelForInsertingAndGettingUpdatedLeads responseModel) {
            // The local broadcast reaches only receivers inside this app that listen for
            // "lead-sync-event".
            Intent intent = new Intent("lead-sync-event");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            editLeadDetailsUpdateInLms();
            if (Utility.isNetworkAvailable(getApplication())) {
              // The receiver is registered just before the send, so the PROCESS_RESPONSE broadcast
              // below has a listener. Both the filter and the intent carry CATEGORY_DEFAULT, so
              // they match.
              IntentFilter filter = new IntentFilter(MyWebRequestReceiverForIntentService.PROCESS_RESPONSE);
              filter.addCategory(Intent.CATEGORY_DEFAULT);
              receiver = new MyWebRequestReceiverForIntentService();
              MyWebRequestServiceForIntentService.this.registerReceiver(receiver, filter);
              Intent alarmIntent = new Intent();
              alarmIntent.setAction(MyWebRequestReceiverForIntentService.PROCESS_RESPONSE);
              alarmIntent.addCategory(Intent.CATEGORY_DEFAULT);
              MyWebRequestServiceForIntentService.this.sendBroadcast(alarmIntent);
            }
          }

          @Override
          public void onFailure(ServerError error) {

          }
        });

      }
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // super.onStartCommand queues the intent for onHandleIntent. START_NOT_STICKY tells the system
    // not to recreate the service after it is killed unless intents are still pending.
    super.onStartCommand(intent, flags, startId);
    return START_NOT_STICKY;
  }

  /**
   * Uploads only when the database reports at least one edited lead; with an empty list no request
   * is made.
   */
  private void editLeadDetailsUpdateInLms() {

    ArrayList<EditLeadDetailsUpdateModel> editLeadDetailsUpdateModellist = (ArrayList<EditLeadDetailsUpdateModel>) db.Get_Lead_PersonalDetals_UpdateIntoLms();

    if (editLeadDetailsUpdateModellist.size() > 0) {

      // The JSON builder queries the database again, so the upload holds whatever is pending at
      // that moment.
      JSONArray editLeadDetailsUpdateInLms_JsonFormat = getEditLeadDetailsUpdateInLms_JsonFormat();
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("parameter", "updateCustomerDetails");
      params.put("user", "YOUR_API_USER");
      params.put("pass", "YOUR_API_PASSWORD");
      params.put("jsonString", editLeadDetailsUpdateInLms_JsonFormat.toString());
      EditLeadDetailsUpdateParser leadDetailsUpdateParser = new EditLeadDetailsUpdateParser();
      // This service is passed as the IAsyncCaller, so the parsed EditLeadDetailsUpdateModel
      // arrives in onComplete.
      Utility.execute(new ServerIntractorAsync(this, Utility.getResourcesString(this, R.string.please_wait), false, ApiUtility.HOME_URL_LMS, params, APIConstants.REQUEST_TYPE.POST, this, leadDetailsUpdateParser));
    }
  }

  /**
   * Turns each pending row into a JSONObject keyed Name, MobileNo, PinCode, Address, lms_key,
   * EmailId and alternateMobileNumber, keeping the order the database returns.
   */
  private JSONArray getEditLeadDetailsUpdateInLms_JsonFormat() {

    ArrayList<EditLeadDetailsUpdateModel> editLeadDetailsUpdateModellist = (ArrayList<EditLeadDetailsUpdateModel>) db.Get_Lead_PersonalDetals_UpdateIntoLms();

    JSONArray jsonArrayOfEditLeadDetailsUpdateModel = new JSONArray();

    for (int i = 0; i < editLeadDetailsUpdateModellist.size(); i++) {

      String lead_name = editLeadDetailsUpdateModellist.get(i).getName();

      String mobileNumber = editLeadDetailsUpdateModellist.get(i).getMobileNo();

      String pinCode = editLeadDetailsUpdateModellist.get(i).getPinCode();

      String address = editLeadDetailsUpdateModellist.get(i).getAddress();

      String emailaddress = editLeadDetailsUpdateModellist.get(i).getEmailaddress();

      // The key is sent as a string, so 42 becomes "42".
      String lms_key = "" + editLeadDetailsUpdateModellist.get(i).getLms_key();

      String alternateMobileNumber = editLeadDetailsUpdateModellist.get(i).getAlternateMobileNo();


      JSONObject params = new JSONObject();
      try {

        params.put("Name", lead_name);
        params.put("MobileNo", mobileNumber);
        params.put("PinCode", pinCode);
        params.put("Address", address);
        params.put("lms_key", lms_key);
        params.put("EmailId", emailaddress);
        params.put("alternateMobileNumber", alternateMobileNumber);
        // The array append is inside the try, so if any put throws, that lead is left out of the
        // upload and the others still go.
        jsonArrayOfEditLeadDetailsUpdateModel.put(params);
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }

    return jsonArrayOfEditLeadDetailsUpdateModel;
  }


  @Override
  public void onComplete(Model parser) {
    if (parser instanceof EditLeadDetailsUpdateModel) {
      EditLeadDetailsUpdateModel leadDetailsUpdateModel = (EditLeadDetailsUpdateModel) parser;
      if (leadDetailsUpdateModel != null) {
        // Entries are processed only when the reply carries a non-empty list.
        if (leadDetailsUpdateModel.getEditLeadDetailsUpdateModellist() != null && leadDetailsUpdateModel.getEditLeadDetailsUpdateModellist().size() > 0) {
          updateAfterfecthingTheData(leadDetailsUpdateModel);
        }
      }
    } else {
      // Any other model type shows its message as a toast.
      Utility.showToastMessage(this, parser.getMessage());
    }
  }

  private void updateAfterfecthingTheData(EditLeadDetailsUpdateModel editLeadDetailsUpdateModel) {
    if(editLeadDetailsUpdateModel != null)
    {
      for (int i = 0; i < editLeadDetailsUpdateModel.getEditLeadDetailsUpdateModellist().size(); i++) {
        String status = editLeadDetailsUpdateModel.getEditLeadDetailsUpdateModellist().get(i).getStatus();
        // Status is compared without regard to case, so "SUCCESS" also counts; entries with any
        // other status are left unchanged.
        if (status.equalsIgnoreCase("success")) {
          int lms_key = editLeadDetailsUpdateModel.getEditLeadDetailsUpdateModellist().get(i).getLms_key();
          // mark the lead's edited details as synced
          db.updatekey_editLeadDetailsUpdateModels(lms_key, "n");
        }
      }
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters only when this instance registered the receiver; unregistering one that was
    // never registered throws IllegalArgumentException.
    if (receiver != null)
      unregisterReceiver(receiver);
  }
}
