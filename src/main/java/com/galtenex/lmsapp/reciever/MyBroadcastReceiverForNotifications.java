/*
 * Handles two kinds of broadcast. After device boot it asks Utility to re-register the stored lead
 * reminders. For a reminder alarm it posts a notification for one lead, logs an analytics event
 * chosen by the lead's status type, and deletes that reminder row from the database. The alarm
 * intent supplies the lead id, reminder date, notification id, status type and message text as
 * extras. Tapping the notification brings ActionBarHomeActivity forward with the lead id and
 * status type.
 */
package com.galtenex.lmsapp.reciever;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.fragment.LeadDetailFragment;
import com.galtenex.lmsapp.util.Constants;
import com.galtenex.lmsapp.util.Utility;

public class MyBroadcastReceiverForNotifications extends BroadcastReceiver {

  int i = 0;
  DatabaseHandler db;
  int leadidforstatus;
  LeadDetailFragment lt;
  String fullDate;
  int notificationId;
  int statusTypeVal;
  Context mcontext;
  private String featureType;
  /**
   * These three status values and lms_key stay 0 in this class and are passed unchanged to every
   * analytics call.
   */
  private int currentStatus = 0;
  private int followUpStatus = 0;
  private int updatedStatus = 0;
  private int lms_key = 0;
  NotificationManager NM;
  /**
   * Channel id and user-visible name used on Android O and later; IMPORTANCE_HIGH there lets the
   * notification appear as a heads-up banner.
   */
  String CHANNEL_ID = "lms_media_playback_channel";// The id of the channel.
  String channelName = "LMS_Channel";// The user-visible name of the channel.

  @Override
  public void onReceive(Context context, Intent intent) {
    mcontext = context;

    //for re-register all the notifications
    if (intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
      Utility.getNotificationsFromDb(context);
    } else {

      db = DatabaseHandler.getInstance(context);
      // Missing extras fall back to 0, or to null for the date. So an intent without a lead id
      // still posts a notification, tagged "LMS0".
      leadidforstatus = intent.getIntExtra("leadidforstatus", 0);
      Utility.showLog("leadidforstatus",""+leadidforstatus);
      fullDate = intent.getStringExtra("NotificationFullDate");
      notificationId = intent.getIntExtra("NotificationId", 0);
      statusTypeVal = intent.getIntExtra("statusTypeVal", 0);


      Intent homeIntent;
      homeIntent = new Intent(context, ActionBarHomeActivity.class);
      // CLEAR_TOP with SINGLE_TOP reuses an existing home activity instance, handing it the extras
      // through onNewIntent instead of stacking a new copy.
      homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      homeIntent.putExtra("LEADID", leadidforstatus);
      homeIntent.putExtra("STATUS_TYPE_VAL", statusTypeVal);


      PendingIntent pendingIntent = null;
      NotificationManager notifManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        notifManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH));
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(getNotificationIcon()).setContentTitle(context.getString(R.string.app_name) + " Notification")
                .setContentText(intent.getStringExtra("messagenotify")).setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra("messagenotify")))
                .setAutoCancel(true);
        // Using the lead id as the request code gives each lead its own PendingIntent, so
        // reminders for different leads keep separate extras. A second reminder for the same lead
        // overwrites the first one's extras through FLAG_UPDATE_CURRENT.
        mBuilder.setContentIntent(PendingIntent.getActivity(context, leadidforstatus, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // The tag plus notificationId identify the notification, for example tag "LMS42" with id
        // 7. Posting again with the same pair replaces the earlier one.
        notifManager.notify("LMS" + leadidforstatus, notificationId, mBuilder.build());
      } else {
        pendingIntent = PendingIntent.getActivity(context, leadidforstatus, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Before O there are no channels, so DEFAULT_ALL supplies the default sound, vibration and
        // lights instead.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(getNotificationIcon()).setContentTitle(context.getString(R.string.app_name) + " Notification")
                .setContentIntent(pendingIntent)
                .setContentText(intent.getStringExtra("messagenotify")).setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra("messagenotify")))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify("LMS" + leadidforstatus, notificationId, mBuilder.build());
      }

      // analytics feature type per lead status
      if (statusTypeVal == Constants.CALLBACK) {
        featureType = String.valueOf(Constants.AN_NOTIFICATION_CALLBACK_SENT);
        Utility.analyticsForLMS(mcontext,String.valueOf(Constants.AN_NOTIFICATION_CALLBACK_SENT),currentStatus, followUpStatus, updatedStatus, lms_key);
      }
      else if (statusTypeVal == Constants.HOME_VISIT) {
        featureType = String.valueOf(Constants.AN_NOTIFICATION_HOME_VISIT_SENT);
        Utility.analyticsForLMS(mcontext,String.valueOf(Constants.AN_NOTIFICATION_HOME_VISIT_SENT),currentStatus, followUpStatus, updatedStatus, lms_key);
      }
      else if (statusTypeVal == Constants.DEALERSHIP_VISIT) {
        featureType = String.valueOf(Constants.AN_NOTIFICATION_DEALERVISIT_SENT);
        Utility.analyticsForLMS(mcontext,String.valueOf(Constants.AN_NOTIFICATION_DEALERVISIT_SENT),currentStatus, followUpStatus, updatedStatus, lms_key);
      }
      else if (statusTypeVal == Constants.TEST_DRIVE_SCHEDULED) {
        featureType = String.valueOf(Constants.AN_NOTIFICATION_TD_SENT);
        Utility.analyticsForLMS(mcontext,String.valueOf(Constants.AN_NOTIFICATION_TD_SENT),currentStatus, followUpStatus, updatedStatus, lms_key);
      }

      // mark the notification as done using the lead id and date
      db.deleteNotificationOfLead(leadidforstatus,fullDate);
    }
  }


  /**
   * Lollipop and later take the flat notification drawable; older versions take the launcher icon.
   */
  private int getNotificationIcon() {
    boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    return useWhiteIcon ? R.drawable.notification : R.drawable.launcher_icon;
  }

  /**
   * Looks up the scheduled lead detail for the current lead id 500 ms later. new Handler() binds
   * to the calling thread's Looper, so this must run on a thread that has one, such as the main
   * thread.
   */
  private void showScheduledCard() {
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run() {
        db.getScheduledLeadDetail(String.valueOf(leadidforstatus));

      }
    }, 500);
  }
}
