/*
 * One shared instance sends follow and unfollow requests and fans each result out to two listener
 * lists. FollowListeners hear every outcome with its code. Listeners hear only successes, through
 * onFollowChanged.
 */
package unnamed;

import com.quadetec.zensarex.MyApplication;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows and unfollows users on the server and tells every registered listener how it went
 * (code 0 on success, else the request's error code).
 */
public class FollowManager {

    public interface FollowListener {
        void onFollowResult(String uid, int code);

        void onUnfollowResult(String uid, int code);
    }

    /**
     * Listeners that are told the new state of a user: status 0 is followed, 1 unfollowed.
     */
    public interface Listener {
        void onFollowChanged(String uid, int followStatus);

        void onFollowStatusChanged(String uid, int followStatus);
    }

    private static final FollowManager INSTANCE = new FollowManager();

    private final List<FollowListener> followListeners = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static FollowManager getInstance() {
        return INSTANCE;
    }

    public void register(FollowListener listener) {
        // contains uses equals, so a listener is listed at most once however often it registers.
        if (!followListeners.contains(listener)) {
            followListeners.add(listener);
        }
    }

    public void unregister(FollowListener listener) {
        followListeners.remove(listener);
    }

    /**
     * These FollowListener overloads share register's list; the Listener overloads below use the
     * other list.
     */
    public void addListener(FollowListener listener) {
        register(listener);
    }

    public void removeListener(FollowListener listener) {
        unregister(listener);
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void follow(String uid) {
        send(new FollowUserRequest(uid, MyApplication.getContext()), uid, true);
    }

    public void unfollow(String uid) {
        send(new UnfollowUserRequest(uid, MyApplication.getContext()), uid, false);
    }

    private void send(ApiRequest request, final String uid, final boolean follow) {
        try {
            request.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    notifyResult(uid, follow, 0);
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    // An error code of 0 becomes -1, so a 0 reaching listeners always means
                    // success.
                    notifyResult(uid, follow, errorCode == 0 ? -1 : errorCode);
                }
            });
        } catch (Exception e) {
            // When sending throws, listeners still hear a failure, coded -1, for this uid and
            // direction.
            notifyResult(uid, follow, -1);
        }
    }

    private void notifyResult(String uid, boolean follow, int code) {
        // Iterates over a copy, so a listener can register or unregister during its callback
        // without a ConcurrentModificationException.
        for (FollowListener listener : new ArrayList<>(followListeners)) {
            if (follow) {
                listener.onFollowResult(uid, code);
            } else {
                listener.onUnfollowResult(uid, code);
            }
        }
        // Only a success reaches the Listener list; a successful unfollow gives
        // onFollowChanged(uid, 1).
        if (code == 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onFollowChanged(uid, follow ? 0 : 1);
            }
        }
    }
}
