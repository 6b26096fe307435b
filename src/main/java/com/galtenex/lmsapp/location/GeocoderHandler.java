/*
 * Handler that, for each message it receives, sends one location log and then writes a debug line.
 * The log holds the latitude and longitude captured at construction, the action label, and the
 * user id read from shared preferences.
 */
package com.galtenex.lmsapp.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.galtenex.lmsapp.apiCalls.ApiCalls;
import com.galtenex.lmsapp.util.Utility;

public class GeocoderHandler extends Handler {
    double latitude;
    double longitude;
    Context mContext;
    Fragment activity;
    String geocoderHandlerPerformAction = "";

    /**
     * Latitude and longitude are copied out as doubles here, so later changes to the Location
     * object do not change what gets logged.
     */
    public GeocoderHandler(Location location, String performAction, Context mContext, Fragment activity) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.mContext = mContext;
        this.activity = activity;
        this.geocoderHandlerPerformAction = performAction;
    }

    @Override
    public void handleMessage(Message message) {
        String address;
        // Only a message whose what is 1 carries an address, under the "address" key of its data
        // Bundle. Any other what still sends the log, with a null address.
        switch (message.what) {
            case 1:
                Bundle bundle = message.getData();
                address = bundle.getString("address");

                break;
            default:
                address = null;
        }
        // The user id is read from shared preferences when each message is handled, not at
        // construction.
        ApiCalls.sendActionWithLocationLogs(mContext, latitude, longitude, Utility.getSharedPrefStringData(mContext, "userId"), geocoderHandlerPerformAction, address);
        String result = "Latitude: " + latitude + " Longitude: " + longitude;

        Utility.showLog("ApiCalls gotoLocation ***", result + "**Address**" + address);

    }
}
