/*
 * Stand-in for com.octo.android.robodemo.RoboDemo of the RoboDemo library (not served here):
 * puts the demo's id and its labelled points into the Intent that starts a DemoActivity.
 */
package com.octo.android.robodemo;

import android.content.Intent;

import java.util.ArrayList;

public final class RoboDemo {

    static final String EXTRA_DEMO_ACTIVITY_ID = "com.octo.android.robodemo.demoActivityId";
    static final String EXTRA_POINTS = "com.octo.android.robodemo.points";

    private RoboDemo() {
    }

    public static void prepareDemoActivityIntent(Intent intent, String demoActivityId, ArrayList<LabeledPoint> points) {
        intent.putExtra(EXTRA_DEMO_ACTIVITY_ID, demoActivityId);
        intent.putParcelableArrayListExtra(EXTRA_POINTS, points);
    }
}
