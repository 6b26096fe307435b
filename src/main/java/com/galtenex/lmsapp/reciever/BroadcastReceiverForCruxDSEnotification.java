/*
 * Tells the user how many leads have a test drive set for today, counting rows in the local
 * database by test-drive status and today's date. When the count is zero, nothing is shown.
 * Otherwise a notification is posted on the "lms_test_drive" channel. Tapping it opens
 * ActionBarHomeActivity in a fresh task with the "Todays_Test_Drive" title extra.
 */
package com.galtenex.lmsapp.reciever;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.util.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BroadcastReceiverForCruxDSEnotification extends BroadcastReceiver {

  /**
   * The same channel id goes to the builder and to createNotificationChannel on Android O and
   * later; the two must match for the notification to show there.
   */
  private static final String TD_CHANNEL_ID = "lms_test_drive";

  private int notificationId;
  private DatabaseHandler databaseHandler;
  private int mUnAssignedLeadsCount;

  @Override
  public void onReceive(Context context, Intent intent) {
    databaseHandler = DatabaseHandler.getInstance(context);
    String messagenotify;
    // The date is formatted as yyyy-MM-dd with Locale.US, so its digits stay ASCII whatever the
    // device locale is; this string is what the count query filters on.
    String currentDateInFormat = (new SimpleDateFormat("yyyy-MM-dd", Locale.US)).format(Calendar.getInstance().getTime());

    // status 4: test drives scheduled for today
    int leadcountTestDrive = databaseHandler.getLeadCountBasedOnStatusAndDate(Constants.TEST_DRIVE_REQUESTED, currentDateInFormat);
    if (leadcountTestDrive > 0) {
      // Picks singular or plural wording: a count of 1 gives "1 Test Drive", and a count of 3
      // gives "3 Test Drives".
      if (leadcountTestDrive == 1) {
        messagenotify = "You have " + leadcountTestDrive + " Test Drive scheduled for today";
      } else {
        messagenotify = "You have " + leadcountTestDrive + " Test Drives scheduled for today";
      }

      Intent homeIntent;
      homeIntent = new Intent(context, ActionBarHomeActivity.class);
      homeIntent.putExtra("Title", "Todays_Test_Drive");
      // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK drops
      // any existing task stack so the home screen opens fresh.
      homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

      NotificationCompat.Builder mBuilder = null;
      // Casting the millisecond clock to int keeps only its low 32 bits. That value still differs
      // between firings, so each notification gets its own id and tag and does not replace an
      // earlier one.
      notificationId = (int) System.currentTimeMillis();
      // Request code 0 means every firing reuses the same PendingIntent. FLAG_UPDATE_CURRENT
      // refreshes its extras, and FLAG_IMMUTABLE meets the mutability requirement of newer Android
      // versions.
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


      mBuilder = new NotificationCompat.Builder(context, TD_CHANNEL_ID)
              .setSmallIcon(getNotificationIcon()).setContentTitle(context.getString(R.string.app_name) + " TD Notification")
              .setContentIntent(pendingIntent)
              .setContentText(messagenotify).setTicker(messagenotify)
              .setStyle(new NotificationCompat.BigTextStyle().bigText(messagenotify))
              .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
              .setAutoCancel(true);

      NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        mNotificationManager.createNotificationChannel(new NotificationChannel(TD_CHANNEL_ID,
                "Test Drive", NotificationManager.IMPORTANCE_DEFAULT));
      }
      mNotificationManager.notify("LMS" + notificationId, notificationId, mBuilder.build());

    }


  }

  /**
   * Lollipop and later use the flat notification drawable, since status-bar icons are drawn as
   * white silhouettes there; older versions use the launcher icon.
   */
  private int getNotificationIcon() {
    boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    return useWhiteIcon ? R.drawable.notification : R.drawable.launcher_icon;
  }
}
