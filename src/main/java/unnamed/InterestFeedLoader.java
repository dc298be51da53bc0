/*
 * Fetches an interest's people a page at a time and reports each reply to one listener. refresh
 * and loadMore differ only in the cursor they send, and the reply goes to onRefreshResult or
 * onLoadMoreResult depending on whether that cursor was null. Every success stores the server's
 * cursor for the next loadMore, while a failure leaves it alone, so loadMore after a failed page
 * asks for the same page again.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * An interest's people (InterestPageRequest), a page at a time: refresh asks for the first page,
 * loadMore for the next one from the cursor that the last page gave.
 */
public class InterestFeedLoader {

    public interface Listener {
        /** count: how many people the page brought. */
        void onRefreshResult(List<SortableItem> items, int count, int code);

        /** complete: no page follows. */
        void onLoadMoreResult(List<SortableItem> items, boolean complete, int code);
    }

    private Listener listener;
    /**
     * Null until a reply brings one, and loadMore with a null cursor is handled as a refresh.
     */
    private String cursor;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void refresh(String interestId) {
        load(interestId, null);
    }

    public void loadMore(String interestId) {
        load(interestId, cursor);
    }

    private void load(String interestId, final String from) {
        InterestPageRequest request = new InterestPageRequest(interestId, MyApplication.getAppContext());
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onSuccess(ApiRequest request, JSONObject result) {
                // Stored before the listener check, so a reply still moves the cursor when no
                // listener is set.
                cursor = result.getString("cursor");
                JSONArray list = result.getJSONArray("list");
                List<SortableItem> items = list == null ? new ArrayList<SortableItem>() : list.toJavaList(SortableItem.class);
                if (listener == null) {
                    return;
                }
                if (from == null) {
                    listener.onRefreshResult(items, items.size(), 0);
                } else {
                    // A missing hasMore reads false, which reports the list complete.
                    listener.onLoadMoreResult(items, !result.getBooleanValue("hasMore"), 0);
                }
            }

            @Override
            public void onFailure(ApiRequest request, int code) {
                if (listener == null) {
                    return;
                }
                if (from == null) {
                    listener.onRefreshResult(null, 0, code);
                } else {
                    listener.onLoadMoreResult(null, false, code);
                }
            }
        };
        try {
            request.loadInterestPage(from, loadListener);
        } catch (Exception e) {
            loadListener.onFailure(request, ErrorCodes.fromException(e));
        }
    }
}
