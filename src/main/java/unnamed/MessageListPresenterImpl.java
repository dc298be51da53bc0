/*
 * Fills DetailTabListPage's hooks for the reposts tab. Rows are read from under "reposts", and
 * showPage parses each row into a ChatSession through HomeFeedSource. The first page replaces the
 * list and later pages are appended. The ForwardAdapter both holds the list and triggers loading
 * of the next page.
 */
package unnamed;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The reposts tab of a post's detail: the posts that repost it, newest first, a page at a time by
 * the server's cursor. A repost made on the detail page joins the list.
 */
public class MessageListPresenterImpl extends DetailTabListPage implements MessageListContracts.MessageListPresenter {
    private final ForwardAdapter adapter;

    public MessageListPresenterImpl(FragmentManager2 host, FeedTabCallback callback, Bundle arguments) {
        super(host, callback, arguments);
        ((MessageListContracts.MessageListView) pageView).setPresenter(this);
        adapter = new ForwardAdapter();
        // The page is the adapter's load-more listener, so reaching the end of the list asks the
        // page for the next page.
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    protected ViewPluginV2 createPresenter() {
        return MessageListContracts.Factory.createView();
    }

    @Override
    protected PagedRowsAdapter<?> adapter() {
        return adapter;
    }

    @Override
    protected String itemsPath() {
        return "reposts";
    }

    @Override
    protected void showPage(JSONArray list, boolean first) {
        List<ChatSession> reposts = new ArrayList<>();
        // A null list counts as empty, so a first page with no rows still reaches setItems with an
        // empty list.
        for (int i = 0; list != null && i < list.size(); i++) {
            reposts.add(HomeFeedSource.parse(list.getJSONObject(i)));
        }
        if (first) {
            adapter.setItems(reposts);
        } else {
            adapter.appendItems(reposts);
        }
    }

    @Override
    public void showFeed(ChatSession feed) {
        this.feed = feed;
    }

    @Override
    public void showVideo(ChatSession repost) {
        // The new repost is added and the empty view hidden, since the list now has at least one
        // row.
        adapter.addItem(repost);
        ((MessageListContracts.MessageListView) pageView).hideEmptyView();
    }

    @Override
    public void destroy() {
        adapter.destroy();
        super.destroy();
    }
}
