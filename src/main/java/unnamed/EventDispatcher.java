/*
 * A singleton that forwards things two ways: failed upload logs go back into EventLogManager's
 * queue, and bus events go to the shared default EventBus.
 */
package unnamed;

import java.util.List;

/**
 * Takes back the events whose upload failed, so that a later pass sends them again, and posts
 * page events on the app's bus.
 */
public class EventDispatcher {

    /**
     * A component told of events by id and reason, with the configuration they carry.
     */
    public interface EventHandler {
        void onEvent(int eventId, int eventReason, ConfigNode params);
    }

    private static final EventDispatcher instance = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void dispatch(List<EventLog> logs) {
        // restore puts these logs ahead of newer ones, so they are the first that a later query
        // returns.
        EventLogManager.INSTANCE.restore(logs);
    }

    public void post(BusEvent event) {
        EventBus.getDefault().post(event);
    }
}
