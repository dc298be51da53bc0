/*
 * Loads a post's comments or reposts twenty at a time and hands each page to its subclass.
 * onPageReady sets the adapter and starts the first load. onRefresh reloads from the start, and
 * scrolling to the end calls onLoadMore, which continues from the last cursor. Only one request
 * runs at a time: the request field blocks any further load until onSuccess, onFailure or destroy
 * clears it. After every response the adapter's footer, the empty view and the callback's user
 * visibility are brought up to date.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

/**
 * A tab of a post's detail that lists the post's items a page at a time by the server's cursor, in
 * a DetailTabListView; the subclass makes the view and the adapter and puts each page in it.
 */
public abstract class DetailTabListPage extends BaseListPage implements OnLoadMoreListener, LoadListener {
    protected final FeedTabCallback callback;
    protected ChatSession feed;
    /**
     * The cursor from the last response. Null or empty means there is no later page, and
     * canLoadMore then stays false.
     */
    private String cursor;
    /**
     * The request in flight, or null. While it is set, load returns at once, so a refresh made
     * during a load-more is dropped rather than queued.
     */
    private ApiRequest request;

    protected DetailTabListPage(FragmentManager2 host, FeedTabCallback callback, Bundle arguments) {
        super(host, arguments);
        this.callback = callback;
        // feed stays null when the arguments hold no "feed", and load then never sends anything.
        feed = (ChatSession) this.arguments.getSerializable("feed");
    }

    protected abstract PagedRowsAdapter<?> adapter();

    /** The post's items under feed/post/{pid}/: "comments" or "reposts". */
    protected abstract String itemsPath();

    /** Shows a page of the server's list: the first replaces what is listed, a later one is added. */
    protected abstract void showPage(JSONArray list, boolean first);

    private DetailTabListView listView() {
        return (DetailTabListView) pageView;
    }

    @Override
    protected void onPageReady(Bundle savedInstanceState) {
        // The adapter is set before the first load so the first page has somewhere to go;
        // showLoading covers the list until showEmptyView or hideEmptyView hides it again.
        listView().setAdapter(adapter());
        listView().showLoading();
        // A null cursor asks for the first page, so showPage receives first as true.
        load(null);
    }

    @Override
    public void onRefresh() {
        load(null);
    }

    @Override
    public boolean canLoadMore() {
        // All three must hold: no request running, a cursor to continue from, and the adapter's
        // own canLoadMore agreeing.
        return request == null && !TextUtils.isEmpty(cursor) && adapter().canLoadMore();
    }

    @Override
    public void startLoadingMore() {
        // Turns the callback's user visibility off for the load; onSuccess and onFailure both turn
        // it back on.
        callback.setUserVisible(false);
        adapter().startLoadingMore();
        load(cursor);
    }

    @Override
    public void onLoadMore() {
        // The guard makes repeated calls harmless, because canLoadMore is false as soon as a
        // request is running.
        if (canLoadMore()) {
            startLoadingMore();
        }
    }

    protected void load(String from) {
        if (request != null || feed == null) {
            return;
        }
        // Assigned before send so that any load called in the meantime already returns early.
        request = new ApiRequest(1, MyApplication.getAppContext());
        // For example, pid 42 with itemsPath "comments" gives the path feed/post/42/comments.
        request.setPath("feed/post/" + feed.getPid() + "/" + itemsPath(), true);
        request.putParam("count", 20);
        // Only later pages carry a cursor. onSuccess tells the first page from a later one by
        // whether this parameter is absent.
        if (from != null) {
            request.putParam("cursor", from);
        }
        try {
            request.send(this);
        } catch (Exception e) {
            // Cleared before failure is reported so the next load is not blocked. sent is null on
            // this path, unlike a server failure.
            request = null;
            onFailure(null, ErrorCodes.fromException(e));
        }
    }

    @Override
    public void onSuccess(ApiRequest sent, JSONObject result) {
        request = null;
        // Overwritten even with null or empty, which ends paging until the next refresh.
        cursor = result.getString("cursor");
        // A request sent without a cursor is the first page, so its items replace the list; a
        // request with a cursor adds its items.
        showPage(result.getJSONArray("list"), sent.getParam("cursor") == null);
        // With no cursor the footer shows that nothing more follows; otherwise it keeps a loading
        // footer ready for the next scroll.
        if (TextUtils.isEmpty(cursor)) {
            adapter().showNoMore();
        } else {
            adapter().showLoadingFooter();
        }
        // Checked after showPage so the count includes this page. Both branches also hide the
        // loading view.
        if (adapter().getRowCount() == 0) {
            listView().showEmptyView();
        } else {
            listView().hideEmptyView();
        }
        // Success and failure end with the same two callback calls, so the host is restored
        // whatever the outcome.
        callback.onFeedHidden();
        callback.setUserVisible(true);
    }

    @Override
    public void onFailure(ApiRequest sent, int errorCode) {
        request = null;
        listView().hideLoading();
        // The error shows in the adapter's footer, and the rows already listed stay in place.
        adapter().showLoadError();
        callback.onFeedHidden();
        callback.setUserVisible(true);
    }

    @Override
    public void destroy() {
        // Only a running request is cancelled, and the field is cleared before the base class
        // tears down.
        if (request != null) {
            request.cancel();
            request = null;
        }
        super.destroy();
    }
}
