/*
 * Reminds the user about leads that are still unassigned, reading the count from the local
 * database. The notification text comes from the intent's "messagenotify" extra. It posts only
 * when the count is positive and the local time is inside a working window on any day but Sunday.
 * Near the window's edges, a minute check that fails shows a toast instead of the notification.
 * Tapping the notification opens ActionBarHomeActivity in a new task with the "Unassigned Leads"
 * title.
 */
package com.galtenex.lmsapp.reciever;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.util.Utility;

import java.util.Calendar;

public class MyBroadcastReceiverNotificationsForSpokes extends BroadcastReceiver {

  private static final String CHANNEL_ID = "spoc_notifications";


  private DatabaseHandler databaseHandler;
  private int mUnAssignedLeadsCount;
  private int notificationId;


  @Override
  public void onReceive(Context context, Intent intent) {
    databaseHandler = DatabaseHandler.getInstance(context);
    mUnAssignedLeadsCount = databaseHandler.getUnAssignedLeadsCount();
    Calendar now = Calendar.getInstance();
    // Calendar numbers Sunday as 1 in DAY_OF_WEEK, and the check below uses that to exclude it.
    int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
    int hour = now.get(Calendar.HOUR_OF_DAY);
    int minutes = now.get(Calendar.MINUTE);
    // notify only between 10:30 and 18:30, not on Sundays
    if (mUnAssignedLeadsCount > 0 && (hour >= 10 && hour < 19) && dayOfWeek != 1) {
      // The outer test admits hours 10 to 18, and this one trims the edges. For example, 10:15 and
      // 18:45 fail and show the toast, while 10:30, 14:05 and 18:30 post the notification. Times
      // before 10:00 or from 19:00 fail the outer test and do nothing.
      if (hour == 10 && minutes >= 30 || hour == 18 && minutes <= 30 || (hour != 10 && hour != 18)) {

        Intent homeIntent;
        homeIntent = new Intent(context, ActionBarHomeActivity.class);
        homeIntent.putExtra("Title", "Unassigned Leads");
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NotificationCompat.Builder mBuilder = null;
        // The truncated millisecond clock gives each firing its own id and tag, so earlier
        // unassigned-lead notifications are not replaced.
        notificationId = (int) System.currentTimeMillis();
        // Request code 0 makes every firing share one PendingIntent, whose extras
        // FLAG_UPDATE_CURRENT refreshes each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(getNotificationIcon()).setContentTitle(context.getString(R.string.app_name) + " Spoc Notification")
                .setContentIntent(pendingIntent)
                .setContentText(intent.getStringExtra("messagenotify")).setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra("messagenotify")))
                .setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                  context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        mNotificationManager.notify("LMS" + notificationId, notificationId, mBuilder.build());

      } else {
        // The toast text ends with the hour and the day number; for example, hour 10 on a Tuesday
        // gives "10 and 3".
        Utility.showToastMessage(context, Utility.getResourcesString(context, R.string.condition_failed_with_minutes) + hour + " and " + dayOfWeek);
      }
    }
  }

  private int getNotificationIcon() {
    boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    return useWhiteIcon ? R.drawable.notification : R.drawable.launcher_icon;
  }
}
