/*
 * Reacts to a connectivity broadcast by checking for an active Wi-Fi or mobile network and, when a
 * user id is stored in shared preferences, asking LeadServerUtility to insert and then sync leads.
 * A successful sync sends a local "lead-sync-event" broadcast so in-app listeners can refresh; a
 * failed sync sends nothing.
 */
package com.galtenex.lmsapp.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtenex.lmsapp.model.LeadsListModelForInsertingAndGettingUpdatedLeads;
import com.galtenex.lmsapp.serverutil.LeadServerUtility;
import com.galtenex.lmsapp.serverutil.interfaces.IServiceCallBack;
import com.galtenex.lmsapp.serverutil.interfaces.ServerError;
import com.galtenex.lmsapp.util.Utility;

public class NetworkCheckReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and then nothing runs.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            // Other network types are skipped even when connected.
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                Utility.showLog("NetworkCheckReceiver", "Connected to Internet");
                String userId = Utility.getSharedPrefStringData(context, "userId");
                // A missing or empty user id skips the sync, so no lead request is made before a
                // user id is stored.
                if (userId != null && userId.length() > 0) {
                    insertThenSyncLeads(context);
                }


            }
        }
    }

    private void insertThenSyncLeads(final Context context) {
        LeadServerUtility leadServerUtility = new LeadServerUtility();
        leadServerUtility.insertThenSyncLeads(new IServiceCallBack<LeadsListModelForInsertingAndGettingUpdatedLeads>() {
            @Override
            public void onSuccess(LeadsListModelForInsertingAndGettingUpdatedLeads object) {
                // Listeners must register for this exact action string to hear about the finished
                // sync.
                Intent intent = new Intent("lead-sync-event");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            }

            // A failure sends no broadcast.
            @Override
            public void onFailure(ServerError error) {

            }
        });
    }
}
