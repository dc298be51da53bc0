/*
 * Immutable pair of an event name and its parameter Bundle; LogHandlerImpl skips events whose name
 * is null and accepts a null bundle.
 */
package unnamed;

import android.os.Bundle;

/**
 * A bus event asking the host activity to log one analytics event, with its fields.
 */
public class LogEvent {
    private final String name;
    private final Bundle params;

    public LogEvent(String name, Bundle params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public Bundle getParams() {
        return params;
    }
}
