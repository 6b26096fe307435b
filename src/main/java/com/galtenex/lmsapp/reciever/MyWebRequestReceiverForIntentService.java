/*
 * Schedules a repeating wake-up alarm that broadcasts to SchedulerEventReceiver, first 20 seconds
 * after this receiver runs and then every EXEC_INTERVAL. The sync service sets it off by
 * broadcasting PROCESS_RESPONSE after a successful lead sync.
 */
package com.galtenex.lmsapp.reciever;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class MyWebRequestReceiverForIntentService extends BroadcastReceiver {

    /**
     * 10000 * 2 = 20000 ms, so the alarm repeats every 20 seconds. Repeating alarms are inexact on
     * recent Android versions, so delivery can drift.
     */
    private static final int EXEC_INTERVAL = 10000 * 2;
    public static final String PROCESS_RESPONSE = "com.galtenex.lmsapp.reciever.intent.action.PROCESS_RESPONSE";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(context, SchedulerEventReceiver.class);
            PendingIntent pendingIntent;
            // Request code 0 with the same target intent means every call refers to one
            // PendingIntent, so a new setRepeating replaces the earlier alarm rather than adding
            // another.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
            }else{
                pendingIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
            }

            Calendar time = Calendar.getInstance();
            time.add(Calendar.SECOND, 20);
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), EXEC_INTERVAL, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
