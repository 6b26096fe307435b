/*
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics of play-services-analytics (its
 * implementation is not on Maven Central): hands out Trackers that log their hits instead of
 * sending them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** configResId is the tracker's XML configuration; the stand-in only names the tracker by it. */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
