/*
 * Writes each tracked action as an info line under the "EventTracker" tag. The two-argument form
 * appends the type after a space.
 */
package unnamed;

import android.util.Log;

/**
 * Counts user actions. The analytics back end can't be had here, so events go to the log.
 */
public class EventTracker {

    public static void track(String event) {
        Log.i("EventTracker", event);
    }

    /** An action with the kind of screen it was taken on. */
    public static void track(String event, String type) {
        Log.i("EventTracker", event + " " + type);
    }
}
