/*
 * Calls ChatManager.instance.sync() on the main looper as soon as start() is called, then keeps
 * calling it until stop(), because the posted Runnable posts itself again after every run.
 * isOutgoing compares the current user's uid with the sender uid of the session's message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * The message poll of the main screen: from start to stop it syncs the signed-in user's chats with
 * the server now and every POLL_INTERVAL ms.
 */
public class SessionHelper {

    /**
     * The delay from one run of the poll to the next: 10 * 1000 = 10000 ms.
     */
    private static final long POLL_INTERVAL = 10 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            ChatManager.instance.sync();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    public void start() {
        // Removing any pending poll first means that calling start() twice still leaves only one
        // chain of polls running.
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    public void stop() {
        handler.removeCallbacks(poll);
    }

    /**
     * True when the session's last message was sent by the signed-in user.
     */
    public static boolean isOutgoing(MessageSession session) {
        UserSession user = AccountManager.getInstance().getCurrentUser();
        // With no signed-in user the result is false, whatever the message holds.
        return user != null && TextUtils.equals(user.getUid(), session.getMessage().getSenderUid());
    }
}
