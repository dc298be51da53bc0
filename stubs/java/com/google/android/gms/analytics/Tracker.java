// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics, not served by
// the registries here): merges its fields into each hit and hands it to GoogleAnalytics.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<>();
    private boolean exceptionReporting;
    private boolean autoActivityTracking;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        fields.put("tid", trackingId);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setScreenName(String screenName) {
        fields.put("screen", screenName);
    }

    public void setAppName(String appName) {
        fields.put("app_name", appName);
    }

    public void setAppVersion(String appVersion) {
        fields.put("app_version", appVersion);
    }

    /**
     * Stored only; the library then installs an exception reporter.
     */
    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    /**
     * Stored only; the library then logs each activity's screen.
     */
    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        analytics.dispatch(hit);
    }
}
