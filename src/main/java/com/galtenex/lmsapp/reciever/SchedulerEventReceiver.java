/*
 * On its broadcast, starts MyWebRequestServiceForIntentService when the network is available, but
 * only on API levels below 23; from 23 on nothing is started. Any exception from the check or the
 * start is caught and printed.
 */
package com.galtenex.lmsapp.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galtenex.lmsapp.util.Utility;

public class SchedulerEventReceiver extends BroadcastReceiver {

    public SchedulerEventReceiver() {

    }

    @Override
    public void onReceive(final Context ctx, Intent intent) {
        try {
            if(Utility.isNetworkAvailable(ctx)) {
                Intent intentService = new Intent(ctx, MyWebRequestServiceForIntentService.class);
                // The service is started only below API 23; on newer levels this branch is
                // skipped.
                if (Build.VERSION.SDK_INT < 23) {
                    ctx.startService(intentService);
                }            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
