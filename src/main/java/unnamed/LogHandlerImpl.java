/*
 * Flattens a LogEvent's Bundle into alternating key and value slots and passes them, with the
 * event name, to Analytics.send.
 */
package unnamed;

import android.os.Bundle;

/**
 * Queues each LogEvent as an analytics event, its bundle's entries as the event's fields.
 */
public class LogHandlerImpl implements LogHandler {

    @Override
    public void handleLog(LogEvent logEvent) {
        if (logEvent == null || logEvent.getName() == null) {
            return;
        }
        Bundle params = logEvent.getParams();
        // Two slots per entry: the bundle {a=1, b=x} gives [a, 1, b, x] in keySet order, and a
        // null bundle gives an empty array.
        Object[] fields = new Object[params == null ? 0 : params.size() * 2];
        int i = 0;
        if (params != null) {
            for (String key : params.keySet()) {
                fields[i++] = key;
                fields[i++] = params.get(key);
            }
        }
        Analytics.send(logEvent.getName(), fields);
    }
}
