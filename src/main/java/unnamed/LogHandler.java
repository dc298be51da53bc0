/*
 * Single-method contract for delivering one LogEvent to whatever records it.
 */
package unnamed;

/**
 * Handles the LogEvents that reach a host activity.
 */
public interface LogHandler {
    void handleLog(LogEvent logEvent);
}
