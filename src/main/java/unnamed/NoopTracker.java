package unnamed;

import android.content.Context;

/**
 * Every method ignores its arguments, so calls have no effect.
 */
public class NoopTracker {

    public static void logEvent(String event) {
        //do nothing
    }

    public static void logEventWithContext(String eventId, Context context) {
        //do nothing
    }

    public static void report(String referrer) {
        //do nothing
    }

}
