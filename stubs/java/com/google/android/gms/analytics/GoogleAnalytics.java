// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (play-services-analytics, not
// served by the registries here): makes trackers and keeps the hits they send in memory.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private int dispatchPeriod;
    private boolean dryRun;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        dispatchPeriod = seconds;
    }

    /**
     * In a dry run, hits are built but not kept.
     */
    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /**
     * The resource id's number becomes the tracking id; the library reads the tracker's settings
     * from that XML resource.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(this, String.valueOf(configResId));
    }

    void dispatch(Map<String, String> hit) {
        if (!dryRun) {
            hits.add(hit);
        }
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
