/*
 * Fetches notice counts for the signed-in user and sends them two ways: the follower count goes
 * straight to the listeners, while the mention, comment and like counts are written to the
 * database on ChatManager's worker. Every request path is built from the current uid, so nothing
 * is sent while no user is signed in. markFollowerRead resets the listeners to zero.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.im.room.MyDatabase;
import com.quadetec.zensarex.MyApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The notice counts from the server: new followers go to the listeners; mention, comment and like
 * counts are kept in the user's ACCOUNT_SETTING row, where the message list reads them.
 */
public class NotifyManager {

    /**
     * A single eager instance shared by every caller.
     */
    public static final NotifyManager INSTANCE = new NotifyManager();

    public interface NotifyListener {
        void onUnreadCount(int count);
    }

    private final List<NotifyListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(NotifyListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NotifyListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns null when nobody is signed in; both callers check for that and then send nothing.
     * Example: uid 42 and path "notice" give "im/user/42/notice".
     */
    private ApiRequest request(int method, String path) {
        UserSession user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        ApiRequest request = new ApiRequest(method, MyApplication.getAppContext());
        request.setPath("im/user/" + user.getUid() + "/" + path, true);
        return request;
    }

    /** Fetches the counts; listeners hear the follower count on the main thread. */
    public void refresh() {
        ApiRequest request = request(1, "notice");
        if (request == null) {
            return;
        }
        try {
            request.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, final JSONObject result) {
                    final MyDatabase db = ChatManager.instance.database();
                    // With no database the counts are not stored, but the follower count below is
                    // still reported.
                    if (db != null) {
                        ChatManager.instance.onWorker(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the worker in this order: setting for the current uid,
                                // then the three counts. Missing keys in the reply read as 0.
                                ChatManager.setting(db, AccountManager.getInstance().getCurrentUser().getUid());
                                db.contactDao().updateMentionCount(result.getIntValue("mention"));
                                db.contactDao().updateCommentCount(result.getIntValue("comment"));
                                db.contactDao().updateLikeCount(result.getIntValue("like"));
                            }
                        });
                    }
                    notifyCount(result.getIntValue("follower"));
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Marks the new followers seen, here and on the server. */
    public void markFollowerRead() {
        ApiRequest request = request(2, "notice/follower/read");
        if (request == null) {
            return;
        }
        try {
            // Sent with no listener, so the reply is not looked at.
            request.send(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the request was sent, so listeners show zero at once.
        notifyCount(0);
    }

    private void notifyCount(int count) {
        for (NotifyListener listener : listeners) {
            listener.onUnreadCount(count);
        }
    }
}
