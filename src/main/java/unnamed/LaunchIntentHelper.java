/*
 * Reads launch data off intents. logIntent writes an intent's description to the debug log, attach
 * copies an activity's data URI into a startup_uri extra, and getLaunchUrl reads the launch_url
 * string extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Reads what a launch intent carries: a link that another app or a notification hands in.
 */
public class LaunchIntentHelper {
    private static final String TAG = "LaunchIntent";
    public static final String EXTRA_LAUNCH_URL = "launch_url";

    public void logIntent(String stage, Intent intent) {
        Log.d(TAG, stage + ": " + (intent == null ? "no intent" : intent.toString()));
    }

    /**
     * Keeps the activity's intent data as the startup link when no other one was given.
     */
    public void attach(Activity activity) {
        Intent intent = activity.getIntent();
        // The hasExtra check keeps a startup_uri that is already there, so calling attach again
        // never replaces it.
        if (intent != null && intent.getData() != null && !intent.hasExtra("startup_uri")) {
            intent.putExtra("startup_uri", intent.getData());
        }
    }

    /**
     * The launch link: the launch_url extra, or "" when there is none.
     */
    public String getLaunchUrl(Intent intent) {
        if (intent == null) {
            return "";
        }
        String url = intent.getStringExtra(EXTRA_LAUNCH_URL);
        // Never returns null, so callers can test the result with isEmpty.
        return url == null ? "" : url;
    }
}
