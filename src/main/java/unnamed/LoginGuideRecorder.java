/*
 * Eager singleton holding one uid; it starts null, and each setTargetUid call replaces the
 * previous value.
 */
package unnamed;

/**
 * Remembers whose profile a visitor was on when a login prompt sent them to sign in.
 */
public class LoginGuideRecorder {
    private static final LoginGuideRecorder instance = new LoginGuideRecorder();

    private String targetUid;

    public static LoginGuideRecorder getInstance() {
        return instance;
    }

    public void setTargetUid(String uid) {
        targetUid = uid;
    }
}
