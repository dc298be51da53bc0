/*
 * A shared instance with a flag guards the analytics event. synchronized makes the check and the
 * set one step, so concurrent callers send the event at most once.
 */
package unnamed;

/**
 * Reports the Message tab's first scroll, once per run.
 */
public class MessageTabReporter {

    public static final MessageTabReporter INSTANCE = new MessageTabReporter();

    private boolean reported;

    public synchronized void reportOnce() {
        if (!reported) {
            reported = true;
            Analytics.send("message_tab_scroll");
        }
    }
}
