/*
 * Hands out a random session id that is kept for 30 minutes from its creation and replaced on the
 * first request after that.
 */
package unnamed;

import android.text.TextUtils;

import java.util.UUID;

public class SessionIdHolder {
    private static String sessionId = "";
    private static long sessionTime;

    public static String getSessionId() {
        if (TextUtils.isEmpty(sessionId) || sessionTime == 0) {
            refreshSessionId();
        } else if (System.currentTimeMillis() - sessionTime > 1800000L) {
            refreshSessionId();
        }
        return sessionId;
    }

    private static void refreshSessionId() {
        sessionId = UUID.randomUUID().toString();
        sessionTime = System.currentTimeMillis();
    }
}
