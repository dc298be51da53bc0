/*
 * A singleton that also acts as the shared callback for like requests that expect no answer; its
 * only visible effect is a poor-network toast on failure. loadFeed wraps a post request in its own
 * callback. notifyRemoved sends a removal to every registered object, by the interfaces that
 * object implements.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries changes made to a post on one screen to the server, loads a post by its id, and tells
 * the registered lists and pages when a post is removed.
 */
public class FeedEventBus implements LoadListener {
    /**
     * Built eagerly. postLikeChange and updateLikeCount use it as the callback of their requests.
     */
    private static final FeedEventBus instance = new FeedEventBus();

    /** A post loaded by loadFeed: null when the server holds none. */
    public interface FeedListener {
        void onFeedLoaded(ChatSession feed);

        void onFeedLoadFailed(int code);
    }

    /** A page told that a post was removed, by its pid. */
    public interface MessageListener {
        void onFeedRemoved(String pid);
    }

    /** A list told that a post was removed, by its id. */
    public interface Listener {
        void onItemRemoved(String feedId);
    }

    /**
     * Holds objects of mixed kinds, which notifyRemoved sorts by interface when it runs.
     * Registration goes by equals, so each object is kept once.
     */
    private final List<Object> listeners = new ArrayList<>();

    public static FeedEventBus getInstance() {
        return instance;
    }

    /**
     * The signed-in user liked (change 1) or unliked (change -1) feed: the server is told.
     */
    public static void postLikeChange(ChatSession feed, long change) {
        // A positive change picks one request kind, and zero or below picks the other. Both use
        // the path feed/user/<userId>/like/<pid>.
        ApiRequest request = new ApiRequest(change > 0 ? 3 : 4, MyApplication.getAppContext());
        request.setPath("feed/user/" + AccountManager.getInstance().getUserId() + "/like/" + feed.getPid(), true);
        try {
            // A send that throws is only printed. A failed response shows the poor-network toast
            // through onFailure.
            request.send(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bottom like of a post's detail: like is the post's like state after the tap; the
     * server is told when the post was not liked yet.
     */
    public static void updateLikeCount(final ChatSession feed, int like) {
        // Only a tap that turns a post not yet liked into liked goes on. A post already liked, or
        // a like of 0 or less, returns at once.
        if (feed.isLiked() || like <= 0) {
            return;
        }
        // The post is marked liked before the server answers, and it stays liked if the request
        // fails. liking is true only while the request is out.
        feed.setLiked(true);
        feed.liking = true;
        ApiRequest request = new ApiRequest(3, MyApplication.getAppContext());
        request.setPath("feed/user/" + AccountManager.getInstance().getUserId() + "/like/" + feed.getPid(), true);
        try {
            request.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    feed.liking = false;
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    feed.liking = false;
                    // Shows the same toast that the shared callback shows.
                    instance.onFailure(request, errorCode);
                }
            });
        } catch (Exception e) {
            feed.liking = false;
            e.printStackTrace();
        }
    }

    public void register(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    /** Tells every registered page and list that feed is gone. */
    public void notifyRemoved(ChatSession feed) {
        // Iterates a copy, so a listener may unregister itself during its callback. An object that
        // implements both interfaces gets both calls: one with the pid, one with the feed id.
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof MessageListener) {
                ((MessageListener) listener).onFeedRemoved(feed.getPid());
            }
            if (listener instanceof Listener) {
                ((Listener) listener).onItemRemoved(feed.getFeedId());
            }
        }
    }

    /** Loads the post pid as the signed-in user sees it. */
    public void loadFeed(String pid, final FeedListener listener) {
        if (TextUtils.isEmpty(pid)) {
            // A null or empty pid answers at once, on the calling thread, with null and sends no
            // request.
            listener.onFeedLoaded(null);
            return;
        }
        ApiRequest request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath("feed/post/" + pid, true);
        try {
            request.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    // A null body also reports null, so onFeedLoaded must accept null.
                    listener.onFeedLoaded(result == null ? null : HomeFeedSource.parse(result));
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    listener.onFeedLoadFailed(errorCode);
                }
            });
        } catch (Exception e) {
            // A send that throws reports -1 rather than an ErrorCodes value.
            listener.onFeedLoadFailed(-1);
        }
    }

    /** The detail's reload: the same post, loaded again. */
    public void loadFeedDetail(String pid, FeedListener listener) {
        // Sends the same request that loadFeed sends.
        loadFeed(pid, listener);
    }

    /**
     * Like requests need nothing done on success.
     */
    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
    }

    @Override
    public void onFailure(ApiRequest request, int errorCode) {
        ToastUtils.show(LocalizedStrings.getString(LocalizedStrings.Module.ERROR_CODE, "error_network_poor"));
    }
}
