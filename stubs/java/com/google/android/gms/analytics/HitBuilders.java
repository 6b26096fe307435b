/*
 * Stand-in for com.google.android.gms.analytics.HitBuilders of play-services-analytics (its
 * implementation is not on Maven Central): builders of the hit parameter maps ("&t" hit type,
 * "&ec"/"&ea"/"&el" event category, action and label) that Tracker.send takes.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder {

        final Map<String, String> params = new HashMap<>();

        HitBuilder(String hitType) {
            params.put("&t", hitType);
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class AppViewBuilder extends HitBuilder {

        public AppViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder {

        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }
    }
}
