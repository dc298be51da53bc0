/*
 * Drives the comment detail screen: it builds its view through PageContracts, hands the view the
 * replies adapter, then loads replies by cursor. Only one request runs at a time, held in the
 * request field. Success or failure clears it, and reload or destroy cancel it. A request without
 * a cursor starts over and replaces the adapter's rows, while later requests append.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A comment's detail: the comment from the page's "comment" argument (on the post in "feed"), then
 * its replies, oldest first, a page at a time by the server's cursor.
 */
public class PagePresenterImpl extends BasePage implements PageContracts.Presenter, OnLoadMoreListener, LoadListener {
    private final TextDraftMessage comment;
    private final ChatSession feed;
    private final ReplyListAdapter adapter;
    /**
     * The server's cursor for the next page; null or empty means there are no more pages.
     */
    private String cursor;
    /**
     * The request in flight, or null. While it is set, load does nothing and canLoadMore is false.
     */
    private ApiRequest request;

    public PagePresenterImpl(FragmentManager2 host, Bundle arguments) {
        super(host, arguments);
        comment = (TextDraftMessage) this.arguments.getSerializable("comment");
        feed = (ChatSession) this.arguments.getSerializable("feed");
        adapter = new ReplyListAdapter(feed);
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    protected ViewPluginLite createPlugin() {
        PageContracts.PageView pageView = PageContracts.Factory.createView();
        pageView.setPresenter(this);
        return pageView;
    }

    /**
     * The adapter goes on the list through showError before the first load, so results have
     * somewhere to show.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((PageContracts.PageView) view).showError(adapter);
        loadData(getContext(), comment);
    }

    @Override
    public void loadData(Context context, TextDraftMessage comment) {
        if (comment == null) {
            ((PageContracts.PageView) view).showEmptyView();
            return;
        }
        ((PageContracts.PageView) view).showContent(comment, feed);
        ((PageContracts.PageView) view).showLoading();
        load(null);
    }

    @Override
    public void reloadData(Context context, TextDraftMessage comment) {
        // Cancelled first, because load returns at once while a request is still held.
        if (request != null) {
            request.cancel();
            request = null;
        }
        loadData(context, comment);
    }

    @Override
    public void onRefresh() {
        reloadData(getContext(), comment);
    }

    @Override
    public boolean canLoadMore() {
        return request == null && !TextUtils.isEmpty(cursor) && adapter.canLoadMore();
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore()) {
            adapter.startLoadingMore();
            load(cursor);
        }
    }

    @Override
    public void onDetach() {
        detach();
    }

    private void load(String from) {
        if (request != null) {
            return;
        }
        request = new ApiRequest(1, getContext());
        request.setPath("feed/comment/" + comment.getCommentId() + "/replies", true);
        request.putParam("count", 20);
        // Only later pages carry a cursor, and onSuccess uses its absence to tell a first page.
        if (from != null) {
            request.putParam("cursor", from);
        }
        try {
            request.send(this);
        } catch (Exception e) {
            // A send that throws is treated as a failed load, with the exception turned into an
            // error code. The field is cleared so a retry can start.
            request = null;
            onFailure(null, ErrorCodes.fromException(e));
        }
    }

    @Override
    public void onSuccess(ApiRequest sent, JSONObject result) {
        request = null;
        JSONArray list = result.getJSONArray("list");
        // Example: a first page of 20 replies with cursor "c2" replaces any rows and shows the
        // loading footer. The next page, sent with "c2", appends, and an empty cursor after that
        // shows no more.
        if (sent.getParam("cursor") == null) {
            adapter.setData(null);
        }
        adapter.addReplies(list == null ? null : list.toJavaList(TextDraftMessage.class));
        cursor = result.getString("cursor");
        if (TextUtils.isEmpty(cursor)) {
            adapter.showNoMore();
        } else {
            adapter.showLoadingFooter();
        }
        if (adapter.getDataCount() == 0) {
            ((PageContracts.PageView) view).showEmptyView();
        } else {
            ((PageContracts.PageView) view).hideEmptyView();
        }
    }

    @Override
    public void onFailure(ApiRequest sent, int errorCode) {
        request = null;
        adapter.showLoadError();
        ((PageContracts.PageView) view).showError(adapter);
    }

    @Override
    public void destroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        super.destroy();
    }
}
