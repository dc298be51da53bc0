/*
 * Loads a user's list in pages, one request at a time, and reports results to a ResultListener.
 * refreshUsers starts with no cursor and reports through onFirstPage. loadMoreUsers continues from
 * the cursor of the last successful response and reports through onMorePage. The load methods and
 * the LoadListener callbacks share currentRequest, loadType and cursor, and the callbacks act only
 * on the request still pending.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class UserListLoader extends BaseLoader implements LoadListener {

    private ResultListener listener;
    private String cursor;

    /**
     * Set while a request is pending; both load methods return at once while it is set, so an
     * overlapping call is dropped, not queued.
     */
    private ApiRequest currentRequest;
    // 1 = first page, 2 = next page
    private int loadType = 0;


    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void refreshUsers(String uid, boolean hasSkip) {
        if (currentRequest != null) {
            return;
        }
        // Clearing the cursor makes the request start from the beginning; hasSkip picks the skip
        // variant of the request.
        cursor = null;
        loadType = 1;
        try {
            if (!hasSkip) {
                UserLikePostsRequest request = new UserLikePostsRequest(uid, cursor, MyApplication.getAppContext());
                request.execute(this);
                currentRequest = request;
            } else {
                UserLikePostsSkipRequest request1 = new UserLikePostsSkipRequest(uid, cursor, MyApplication.getAppContext());
                request1.execute(this);
                currentRequest = request1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            currentRequest = null;
            if (listener != null) {
                // A request that fails to start is reported as a first page with no list, index 0
                // and an error code taken from the exception.
                listener.onFirstPage(null, uid, 0, ErrorCodes.fromException(e));
            }
        }
    }

    public void loadMoreUsers(String uid, boolean hasSkip) {
        if (currentRequest != null) {
            return;
        }


        // Set before the cursor check, so the next response is handled as a following page.
        loadType = 2;
        if (!TextUtils.isEmpty(cursor)) {
            try {

                if (!hasSkip) {
                    UserLikePostsRequest request = new UserLikePostsRequest(uid, cursor, MyApplication.getAppContext());
                    request.execute(this);
                    currentRequest = request;
                } else {
                    UserLikePostsSkipRequest request1 = new UserLikePostsSkipRequest(uid, cursor, MyApplication.getAppContext());
                    request1.execute(this);
                    currentRequest = request1;
                }

            } catch (Exception e) {
                e.printStackTrace();
                currentRequest = null;
                notifyListener(null, uid, ErrorCodes.fromException(e));
            }
        } else {
            // With no cursor there is nothing more to load: the listener gets hasLoadAll true with
            // code 0, and no request is sent.
            if (listener != null) {
                listener.onMorePage(null, uid, true, 0);
            }
        }
    }

    @Override
    public void onFailure(ApiRequest request, int errorCode) {
        // The identity check ignores callbacks from requests that are no longer current.
        if (request == currentRequest) {
            String uid = extractUid(currentRequest);
            currentRequest = null;
            if (loadType == 1) {
                if (listener != null) {
                    listener.onFirstPage(null, uid, 0, errorCode);
                }
            } else if (loadType == 2) {
                notifyListener(null, uid, errorCode);
            }
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) throws Exception {
        if (request == currentRequest) {
            String uid = extractUid(currentRequest);
            currentRequest = null;
            ArrayList<ChatSession> feedItems = FeedParser.parseItems(result);
            // The cursor from this response replaces the old one; if it is empty, later
            // loadMoreUsers calls report the end.
            cursor = FeedParser.parseCursor(result);
            List<ChatSession> list = prepareItems(feedItems);
            if (loadType == 1) {
                // Only the first page computes a start index and caches its items.
                int index = getFirstPageIndex(list);
                cacheItems(list);
                if (listener != null) {
                    listener.onFirstPage(list, uid, index, 0);
                }
            } else if (loadType == 2) {
                notifyListener(list, uid, 0);
            }
        }
    }

    /**
     * hasLoadAll is true when no cursor remains. A failure leaves the cursor unchanged, so a
     * failed next page after a non-empty cursor reports hasLoadAll false.
     */
    private void notifyListener(List<ChatSession> list, String uid, int code) {
        if (listener != null) {
            if (!TextUtils.isEmpty(cursor)) {
                listener.onMorePage(list, uid, false, code);
            } else {
                listener.onMorePage(list, uid, true, code);
            }
        }
    }


    /**
     * Reads the uid param back from the request, or returns null when it is missing or not a
     * String.
     */
    private String extractUid(ApiRequest request) {
        Object o = request.getParam("uid");
        if (o != null && o instanceof String) {
            return (String) o;
        } else {
            return null;
        }
    }


    /**
     * Same shape as UserListCallback but with ChatSession items; interactiveIndex comes from
     * getFirstPageIndex.
     */
    public interface ResultListener {

        void onFirstPage(List<ChatSession> list, String uid, int interactiveIndex, int errorCode);

        void onMorePage(List<ChatSession> list, String uid, boolean hasLoadAll, int errorCode);
    }

}
