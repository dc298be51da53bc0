package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.List;

/**
 * The comments tab of a post's detail: the post's comments, newest first, a page at a time by the
 * server's cursor. A comment written on the detail page goes to the top of the list.
 */
public class TabPagePresenterImpl extends BaseListPage implements TabPageContracts.TabPagePresenter, OnLoadMoreListener, CommentAdapter.StateListener, LoadListener {
    private final FeedTabCallback callback;
    private final CommentAdapter adapter;
    private ChatSession feed;
    private String cursor;
    private ApiRequest request;

    public TabPagePresenterImpl(FragmentManager2 host, FeedTabCallback callback, Bundle arguments) {
        super(host, arguments);
        this.callback = callback;
        feed = (ChatSession) this.arguments.getSerializable("feed");
        ((TabPageContracts.TabPageView) pageView).setPresenter(this);
        adapter = new CommentAdapter(PageStateHolder.PageState.CREATED, this);
        adapter.setFeedModel(feed);
        adapter.setOnLoadMoreListener(this);
        adapter.setCommentListener(new CommentViewHolder.CommentListener() {
            @Override
            public void onCommentClick(TextDraftMessage comment) {
                CommentDetailPage.openCommentDetail(TabPagePresenterImpl.this.feed, comment);
            }
        });
    }

    @Override
    protected ViewPluginV2 createPresenter() {
        return TabPageContracts.Factory.createView();
    }

    @Override
    protected void onPageReady(Bundle savedInstanceState) {
        ((TabPageContracts.TabPageView) pageView).setAdapter(adapter);
        ((TabPageContracts.TabPageView) pageView).showLoading();
        load(null);
    }

    @Override
    public void onRefresh() {
        load(null);
    }

    @Override
    public boolean canLoadMore() {
        return request == null && !TextUtils.isEmpty(cursor) && adapter.canLoadMore();
    }

    @Override
    public void startLoadingMore() {
        callback.setUserVisible(false);
        adapter.startLoadingMore();
        load(cursor);
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore()) {
            startLoadingMore();
        }
    }

    @Override
    public void updateFeed(ChatSession feed) {
        this.feed = feed;
        adapter.setFeedModel(feed);
    }

    @Override
    public void onItemClick(TextDraftMessage comment) {
        adapter.addComment(comment);
        ((TabPageContracts.TabPageView) pageView).hideEmptyView();
        ((TabPageContracts.TabPageView) pageView).scrollToTop();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onStateChange(PageStateHolder.PageState state) {
        load(null);
    }

    private void load(String from) {
        if (request != null || feed == null) {
            return;
        }
        request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath("feed/post/" + feed.getPid() + "/comments", true);
        request.putParam("count", 20);
        if (from != null) {
            request.putParam("cursor", from);
        }
        try {
            request.send(this);
        } catch (Exception e) {
            request = null;
            onFailure(null, ErrorCodes.fromException(e));
        }
    }

    @Override
    public void onSuccess(ApiRequest sent, JSONObject result) {
        request = null;
        boolean first = sent.getParam("cursor") == null;
        JSONArray list = result.getJSONArray("list");
        List<TextDraftMessage> comments = list == null ? null : list.toJavaList(TextDraftMessage.class);
        cursor = result.getString("cursor");
        if (first) {
            adapter.setComments(comments);
        } else {
            adapter.appendComments(comments);
        }
        if (TextUtils.isEmpty(cursor)) {
            adapter.showNoMore();
        } else {
            adapter.showLoadingFooter();
        }
        if (adapter.getItemCount2() == 0) {
            ((TabPageContracts.TabPageView) pageView).showEmptyView();
        } else {
            ((TabPageContracts.TabPageView) pageView).hideEmptyView();
        }
        callback.onFeedHidden();
        callback.setUserVisible(true);
    }

    @Override
    public void onFailure(ApiRequest sent, int errorCode) {
        request = null;
        ((TabPageContracts.TabPageView) pageView).hideLoading();
        adapter.showLoadError();
        callback.onFeedHidden();
        callback.setUserVisible(true);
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
