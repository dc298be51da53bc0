/*
 * Both accessors return greenrobot's process-wide default bus, so posts and registrations through
 * either name reach the same subscribers.
 */
package unnamed;

/**
 * The app's event bus: greenrobot's default bus, under the two names the callers reach it by.
 */
public class EventBus {

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
