/*
 * Keeps one lazily created instance that caches analytics Trackers by TrackerName, and sends
 * screen views and events through them. sendScreen and both trackEvent overloads all fetch the
 * GLOBAL_TRACKER entry with the application context. The first call creates that tracker and later
 * calls reuse it. Events get the app's version name appended to their category.
 */
package com.galtenex.lmsapp.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.galtenex.lmsapp.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnalyticUtil {
    /**
     * Per-name tracker cache, read and written only inside getTracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    public static GoogleAnalyticUtil googleAnalyticUtil = null;

    /**
     * Creates the shared instance on the first call and returns the same instance after that.
     */
    public static GoogleAnalyticUtil getInstance() {
        if (googleAnalyticUtil == null) {
            googleAnalyticUtil = new GoogleAnalyticUtil();
        }
        return googleAnalyticUtil;
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }


    /**
     * Synchronized on the instance, so the containsKey check and the put into mTrackers happen as
     * one step; a missing key creates and stores a new tracker.
     */
    synchronized public Tracker getTracker(TrackerName trackerId, Context aContext) {

        if (!mTrackers.containsKey(trackerId)) {
            // Every tracker name is backed by the global tracker configuration
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(aContext);
            Tracker t = analytics.newTracker(R.xml.global_tracker);

            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    public static void sendScreen(Context context, String screenName) {
        Utility.showLog("Google Analytics "," sendScreen Invoked" + screenName);
        GoogleAnalyticUtil analytics = getInstance();
        // The tracker is fetched with the application context, whatever context the caller passes.
        Tracker tracker = analytics.getTracker(TrackerName.GLOBAL_TRACKER, context.getApplicationContext());

        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public void trackEvent(Context context, String category, String eventString) {
        GoogleAnalyticUtil analytics = getInstance();
        Tracker tracker = analytics.getTracker(TrackerName.GLOBAL_TRACKER, context.getApplicationContext());

        // appVersion stays empty if the package lookup fails, and the category is then sent
        // without a suffix. Otherwise "SMS Feature" becomes "SMS Feature v-" followed by the
        // version name.
        String appVersion = "";
        try {
            appVersion = " v-" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tracker.send(new HitBuilders.EventBuilder().setCategory(category + appVersion).setAction(eventString).build());
    }

    /**
     * Works like the two-argument overload, but also attaches a label to the event.
     */
    public void trackEvent(Context context, String category, String action, String label) {
        GoogleAnalyticUtil analytics = getInstance();
        Tracker tracker = analytics.getTracker(TrackerName.GLOBAL_TRACKER, context.getApplicationContext());

        String appVersion = "";
        try {
            appVersion = " v-" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tracker.send(new HitBuilders.EventBuilder().setCategory(category + appVersion).setAction(action).setLabel(label).build());
    }

}
