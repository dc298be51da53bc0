/*
 * Sends a session click as one analytics event, with each of the four values paired with its key;
 * INSTANCE is the single shared reporter.
 */
package unnamed;

/**
 * Events of the Message tab's session rows.
 */
public class ImReporter {

    public static final ImReporter INSTANCE = new ImReporter();

    /**
     * A session opened: its unread count, the last sender, the list it was opened from (1 the
     * Message tab's full list, 2 the simple one) and 1 when the last message was the user's own, else 2.
     */
    public void reportEvent(int unread, String senderUid, int source, int direction) {
        Analytics.send("im_session_click", "unread", unread, "sender", senderUid, "source", source, "direction", direction);
    }
}
