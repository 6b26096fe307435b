/*
 * Resets the daily smsCount shared by both SMS receivers to 0 when today's date is later than the
 * stored lastSmsCounterClear date, then stores today as the new clear date.
 */
package com.galtenex.lmsapp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SMSCounterAlarmReceiver extends BroadcastReceiver {

    public static final String TAG = "SMSCounterAlarmReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: SMSCounterAlarmReceiver");
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Reset the daily SMS counter once a new day has begun
            if (simpleDateFormat.parse(Utility.getCurrentDate()).compareTo(simpleDateFormat.parse(Utility.getSharedPrefStringData(context, "lastSmsCounterClear")))>0) {
                Utility.setSharedPrefIntData(context, "smsCount", 0);
                Utility.setSharedPrefStringData(context, "lastSmsCounterClear", Utility.getCurrentDate());
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // If either date fails to parse, today's date is stored without resetting the count,
            // so a broadcast on a later day can parse and compare it.
            Utility.setSharedPrefStringData(context, "lastSmsCounterClear", Utility.getCurrentDate());
        }
    }
}
