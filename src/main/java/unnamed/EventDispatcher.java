package unnamed;

import java.util.List;

/**
 * Takes back the events whose upload failed, so that a later pass sends them again.
 */
public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void dispatch(List<EventLog> logs) {
        EventLogManager.INSTANCE.restore(logs);
    }
}
