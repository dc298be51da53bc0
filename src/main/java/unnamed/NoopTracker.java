package unnamed;

import android.content.Context;

/**
 * Both methods ignore their arguments, so calls have no effect.
 */
public class NoopTracker {

    public static void logEvent(String event) {
        //do nothing
    }

    public static void logEventWithContext(String eventId, Context context) {
        //do nothing
    }

}
