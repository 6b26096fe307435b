/*
 * Handles two kinds of broadcast. On boot completion it shows a toast and asks Utility to reload
 * notifications from the database. For any other broadcast it posts a notification that opens
 * ActionBarHomeActivity for the lead id in the intent, then deletes that lead's stored
 * notification.
 */
package com.galtenex.lmsapp.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.db.DatabaseHandler;
import com.galtenex.lmsapp.fragment.LeadDetailFragment;

public class MyBroadcastReceiver extends BroadcastReceiver {
	NotificationManager NM;
	int leadidforstatus, i;
	LeadDetailFragment lt;
	DatabaseHandler db;
    Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			Toast.makeText(context, "Lms-Tested", Toast.LENGTH_SHORT).show();
			Utility.getNotificationsFromDb(context);
		} else {
			db = DatabaseHandler.getInstance(context);
			// A missing extra gives 0. The lead id serves as both the PendingIntent request code
			// and the notification id, so each lead gets its own notification and a repeat for the
			// same lead replaces it.
			leadidforstatus = intent.getIntExtra("leadidforstatus", 0);
            Intent intenty = new Intent(context, ActionBarHomeActivity.class);
			intenty.putExtra("LEADID", leadidforstatus);
			PendingIntent resultIntent = PendingIntent.getActivity(context,leadidforstatus, intenty, Intent.FLAG_ACTIVITY_NEW_TASK);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.noti).setContentTitle("LMS notification").setContentIntent(resultIntent).setContentText(intent.getStringExtra("messagenotify")).setAutoCancel(true);
			NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotifyManager.notify(leadidforstatus, mBuilder.build());
            db.deleteNotificationOfLead(leadidforstatus,"");
		}
	}
}
