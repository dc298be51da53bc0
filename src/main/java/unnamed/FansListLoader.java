/*
 * Keeps at most one request in flight. load builds a UserPostsRequest from the uid and cursor and
 * sends it with this loader as the callback. Either the callback or a send failure then clears the
 * request and notifies every live listener. The cursor left by the last successful page is shared
 * state, and loadNextPage continues from it.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.List;

/**
 * Pages a user's posts for a uid, one request at a time, to weakly held listeners: a first page
 * goes to onFailure (with its error code, 0 on success), a next page to onSuccess.
 */
public class FansListLoader extends WeakTargetGroup implements LoadListener {

    public interface Listener {
        void onSuccess(FansListLoader source, List<ChatSession> items, String offset, boolean noMore, int errorCode);

        void onFailure(FansListLoader source, List<ChatSession> items, String ownerId, int total, int errorCode);
    }

    /**
     * Set only from a successful response, so after a failure loadNextPage retries from the same
     * cursor.
     */
    private String cursor;
    private String uid;
    private ApiRequest currentRequest;
    /**
     * Tells notify which listener method to call for the response in flight.
     */
    private boolean firstPage;

    public void addListener(Listener listener) {
        addTarget(listener);
    }

    public void removeListener(Listener listener) {
        removeTarget(listener);
    }

    public void loadFirstPage(String uid, boolean isOwnPage) {
        // Ignored while any request is in flight, even a next-page one.
        if (currentRequest == null) {
            load(uid, null, true);
        }
    }

    /** With no cursor left there is no next page: the listeners are told all is loaded. */
    public void loadNextPage(String uid, boolean isOwnPage) {
        if (currentRequest != null) {
            return;
        }
        if (TextUtils.isEmpty(cursor)) {
            // That call gives onSuccess null items, the current cursor, noMore true and code 0.
            notify(false, null, 0);
        } else {
            load(uid, cursor, false);
        }
    }

    private void load(String uid, String cursor, boolean firstPage) {
        this.uid = uid;
        this.firstPage = firstPage;
        try {
            // Construction or send may throw. The catch clears the request so later loads are not
            // blocked, and it reports a code from ErrorCodes.fromException, such as NETWORK for an
            // IOException.
            currentRequest = new UserPostsRequest(uid, cursor, MyApplication.getAppContext());
            currentRequest.send(this);
        } catch (Exception e) {
            currentRequest = null;
            notify(firstPage, null, ErrorCodes.fromException(e));
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        // Only the response to the current request is acted on.
        if (request == currentRequest) {
            currentRequest = null;
            cursor = FeedParser.parseCursor(result);
            notify(firstPage, FeedParser.parseItems(result), 0);
        }
    }

    @Override
    public void onFailure(ApiRequest request, int errorCode) {
        if (request == currentRequest) {
            currentRequest = null;
            notify(firstPage, null, errorCode);
        }
    }

    private void notify(boolean first, List<ChatSession> items, int code) {
        synchronized (targetRefs) {
            for (int i = 0; i < targetRefs.size(); i++) {
                // A target that is not a Listener, including null, is skipped.
                Object target = targetRefs.get(i).getTarget();
                if (target instanceof Listener) {
                    if (first) {
                        ((Listener) target).onFailure(this, items, uid, CollectionUtils.size(items), code);
                    } else {
                        ((Listener) target).onSuccess(this, items, cursor, TextUtils.isEmpty(cursor), code);
                    }
                }
            }
        }
    }
}
