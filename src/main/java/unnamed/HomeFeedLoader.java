/*
 * Keeps each in-flight request in a field and matches every callback to the field it came from.
 * source builds the requests and parses the results, and listener receives them. setSource must
 * come before refresh or loadMore. cursor is taken from each response, and newestPid from the head
 * of the last non-empty refresh.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Pages through the home feed: refresh loads the newest page, loadMore the page after the last
 * one loaded. One request of each kind is in flight at a time.
 */
public class HomeFeedLoader implements LoadListener {

    public interface Listener {
        /**
         * count is the number of posts that were not in the list before this refresh.
         */
        void onRefreshResult(HomeFeedLoader loader, List<ChatSession> likes, int count, boolean complete, int code);

        void onLoadMoreResult(HomeFeedLoader loader, List<ChatSession> likes, boolean complete, int code);
    }

    private HomeFeedSource source;
    private Listener listener;
    private ApiRequest refreshRequest;
    private ApiRequest loadMoreRequest;
    private String cursor;
    private String newestPid;

    public void setSource(HomeFeedSource source) {
        this.source = source;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void refresh() {
        // A second refresh while one is pending is dropped, not queued.
        if (refreshRequest != null) return;
        if (loadMoreRequest != null) {
            // The cancelled request is also forgotten. If it answers anyway, it matches neither
            // field and reaches no listener.
            loadMoreRequest.cancel();
            loadMoreRequest = null;
        }
        // A null cursor asks for the newest page.
        refreshRequest = source.createRequest(null);
        refreshRequest.sendOrFail(this);
    }

    public void loadMore() {
        // loadMore waits out any refresh, because the refresh sets the cursor it pages from.
        if (loadMoreRequest != null || refreshRequest != null) return;
        loadMoreRequest = source.createRequest(cursor);
        loadMoreRequest.sendOrFail(this);
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        List<ChatSession> list = source.parseList(result);
        // complete is true when hasMore is false or missing.
        boolean complete = !result.getBooleanValue("hasMore");
        cursor = result.getString("cursor");
        if (request == refreshRequest) {
            refreshRequest = null;
            int count = 0;
            // Counts leading posts up to the one that headed the previous refresh. Say the
            // previous head was p3 and the new page is p5, p4, p3, p2: the count is 2. On the
            // first refresh, or when the old head is not in the page, the count is the whole list
            // size.
            while (count < list.size() && !list.get(count).getPid().equals(newestPid)) {
                count++;
            }
            if (!list.isEmpty()) {
                // An empty page keeps the old head, so the next refresh still counts against it.
                newestPid = list.get(0).getPid();
            }
            // Code 0 means success. Failures pass their error code with a null list and complete
            // false.
            if (listener != null) listener.onRefreshResult(this, list, count, complete, 0);
        } else if (request == loadMoreRequest) {
            loadMoreRequest = null;
            if (listener != null) listener.onLoadMoreResult(this, list, complete, 0);
        }
    }

    @Override
    public void onFailure(ApiRequest request, int errorCode) {
        if (request == refreshRequest) {
            refreshRequest = null;
            if (listener != null) listener.onRefreshResult(this, null, 0, false, errorCode);
        } else if (request == loadMoreRequest) {
            loadMoreRequest = null;
            if (listener != null) listener.onLoadMoreResult(this, null, false, errorCode);
        }
    }
}
