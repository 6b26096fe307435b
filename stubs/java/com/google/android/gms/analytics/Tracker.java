/*
 * Stand-in for com.google.android.gms.analytics.Tracker of play-services-analytics (its
 * implementation is not on Maven Central): adds the current screen name to each hit map and logs
 * the hit instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "GAv4";

    private final int configResId;
    private String screenName;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        Log.i(TAG, "tracker 0x" + Integer.toHexString(configResId) + " hit " + hit);
    }
}
