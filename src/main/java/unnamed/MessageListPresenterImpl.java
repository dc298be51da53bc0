package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The reposts tab of a post's detail: the posts that repost it, newest first, a page at a time by
 * the server's cursor. A repost made on the detail page joins the list.
 */
public class MessageListPresenterImpl extends BaseListPage implements MessageListContracts.MessageListPresenter, OnLoadMoreListener, LoadListener {
    private final FeedTabCallback callback;
    private final ForwardAdapter adapter;
    private ChatSession feed;
    private String cursor;
    private ApiRequest request;

    public MessageListPresenterImpl(FragmentManager2 host, FeedTabCallback callback, Bundle arguments) {
        super(host, arguments);
        this.callback = callback;
        feed = (ChatSession) this.arguments.getSerializable("feed");
        ((MessageListContracts.MessageListView) pageView).setPresenter(this);
        adapter = new ForwardAdapter();
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    protected ViewPluginV2 createPresenter() {
        return MessageListContracts.Factory.createView();
    }

    @Override
    protected void onPageReady(Bundle savedInstanceState) {
        ((MessageListContracts.MessageListView) pageView).setAdapter(adapter);
        ((MessageListContracts.MessageListView) pageView).showLoading();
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
    public void showFeed(ChatSession feed) {
        this.feed = feed;
    }

    @Override
    public void showVideo(ChatSession repost) {
        adapter.addItem(repost);
        ((MessageListContracts.MessageListView) pageView).hideEmptyView();
    }

    private void load(String from) {
        if (request != null || feed == null) {
            return;
        }
        request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath("feed/post/" + feed.getPid() + "/reposts", true);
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
        List<ChatSession> reposts = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            reposts.add(HomeFeedSource.parse(list.getJSONObject(i)));
        }
        cursor = result.getString("cursor");
        if (first) {
            adapter.setItems(reposts);
        } else {
            adapter.appendItems(reposts);
        }
        if (TextUtils.isEmpty(cursor)) {
            adapter.showNoMore();
        } else {
            adapter.showLoadingFooter();
        }
        if (adapter.getItemCount2() == 0) {
            ((MessageListContracts.MessageListView) pageView).showEmptyView();
        } else {
            ((MessageListContracts.MessageListView) pageView).hideEmptyView();
        }
        callback.onFeedHidden();
        callback.setUserVisible(true);
    }

    @Override
    public void onFailure(ApiRequest sent, int errorCode) {
        request = null;
        ((MessageListContracts.MessageListView) pageView).hideLoading();
        adapter.showLoadError();
        callback.onFeedHidden();
        callback.setUserVisible(true);
    }

    @Override
    public void destroy() {
        adapter.destroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
        super.destroy();
    }
}
