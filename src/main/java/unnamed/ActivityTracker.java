package unnamed;

import android.app.Activity;

/**
 * Reports each start of an activity under its screen name.
 */
public class ActivityTracker {

    public static void trackActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Analytics.send("activity_start", "screen",
                ScreenNameRegistry.INSTANCE.mapScreenName(activity.getClass().getName()));
    }
}
