/*
 * Paged user search. search stores the query and loads with no cursor, and loadMore reuses that
 * query with the last cursor. Each load takes a new number from loadRequest, and only the reply to
 * the newest load reaches listeners. A load without a cursor reports through onResult, any other
 * through onMoreResult.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The users that a query finds (search/user), a page at a time: search asks for the first page,
 * loadMore for the next one from the cursor that the last page gave.
 */
public class ResultModel {

    public interface Listener {
        /** code 0 on success, else the failure's code. */
        void onResult(List<Object> items, int loadRequest, int code);

        void onMoreResult(List<Object> items, int loadRequest, boolean hasMore, int code);
    }

    /**
     * Iterated through a copy, so a listener may add or remove listeners from inside its callback.
     */
    private final List<Listener> listeners = new ArrayList<>();
    private int pageSize = 20;
    private String query;
    /**
     * Replaced on each newest successful reply, with null when that reply has no cursor. Failures
     * keep it, so loadMore asks for the same page again.
     */
    private String cursor;
    /**
     * Counts loads; the current value names the only load whose reply is used.
     */
    private int loadRequest;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void search(String query, boolean withToken) {
        this.query = query;
        load(null, withToken);
    }

    public void loadMore(boolean withToken) {
        // With no cursor yet, this asks for the first page, and listeners hear onResult.
        load(cursor, withToken);
    }

    private void load(final String from, boolean withToken) {
        // Example: search gets 1; a loadMore sent before its reply gets 2, so reply 1 is dropped
        // when it arrives.
        final int request = ++loadRequest;
        ApiRequest apiRequest = new ApiRequest(1, MyApplication.getAppContext());
        apiRequest.setPath("search/user", withToken);
        apiRequest.putParam("query", query);
        // count is pageSize, which is 20 unless setPageSize changed it.
        apiRequest.putParam("count", pageSize);
        if (from != null) {
            apiRequest.putParam("cursor", from);
        }
        LoadListener listener = new LoadListener() {
            @Override
            public void onSuccess(ApiRequest apiRequest, JSONObject result) {
                // A reply to a request that a later one replaced is dropped.
                if (request != loadRequest) {
                    return;
                }
                cursor = result.getString("cursor");
                JSONArray array = result.getJSONArray("list");
                List<Object> users = new ArrayList<>();
                // A missing "list" gives an empty page rather than null.
                for (int i = 0; array != null && i < array.size(); i++) {
                    users.add(array.getJSONObject(i).toJavaObject(SortableItem.class));
                }
                for (Listener l : new ArrayList<>(listeners)) {
                    // from is captured per load, so the callback kind depends on how this load
                    // started, not on later ones.
                    if (from == null) {
                        l.onResult(users, request, 0);
                    } else {
                        // hasMore is read only for later pages, and it is false when the field is
                        // absent.
                        l.onMoreResult(users, request, result.getBooleanValue("hasMore"), 0);
                    }
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, int code) {
                if (request != loadRequest) {
                    return;
                }
                for (Listener l : new ArrayList<>(listeners)) {
                    if (from == null) {
                        // A failure hands null items and the failure code.
                        l.onResult(null, request, code);
                    } else {
                        l.onMoreResult(null, request, false, code);
                    }
                }
            }
        };
        apiRequest.sendOrFail(listener);
    }
}
