/*
 * Provides DetailTabListPage with a CommentAdapter, the "comments" items path, and a showPage that
 * turns each JSON page into TextDraftMessage comments. The constructor connects the adapter to the
 * feed, to load-more, and to comment taps. updateFeed keeps this page's feed and the adapter's
 * feed in step. Every state change the adapter reports leads to a reload.
 */
package unnamed;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * The comments tab of a post's detail: the post's comments, newest first, a page at a time by the
 * server's cursor. A comment written on the detail page goes to the top of the list.
 */
public class TabPagePresenterImpl extends DetailTabListPage implements TabPageContracts.TabPagePresenter, CommentAdapter.StateListener {
    private final CommentAdapter adapter;

    public TabPagePresenterImpl(FragmentManager2 host, FeedTabCallback callback, Bundle arguments) {
        super(host, callback, arguments);
        ((TabPageContracts.TabPageView) pageView).setPresenter(this);
        // The adapter starts in the CREATED state and reports later state changes back to this
        // presenter through onStateChange.
        adapter = new CommentAdapter(PageStateHolder.PageState.CREATED, this);
        adapter.setFeedModel(feed);
        adapter.setOnLoadMoreListener(this);
        adapter.setCommentListener(new CommentViewHolder.CommentListener() {
            @Override
            public void onCommentClick(TextDraftMessage comment) {
                // Reads this.feed at tap time, so after an updateFeed the detail page opens with
                // the newer feed.
                CommentDetailPage.openCommentDetail(TabPagePresenterImpl.this.feed, comment);
            }
        });
    }

    @Override
    protected ViewPluginV2 createPresenter() {
        return TabPageContracts.Factory.createView();
    }

    @Override
    protected PagedRowsAdapter<?> adapter() {
        return adapter;
    }

    @Override
    protected String itemsPath() {
        return "comments";
    }

    @Override
    protected void showPage(JSONArray list, boolean first) {
        // A null array stays null rather than becoming an empty list, and the adapter methods
        // below receive it as it is.
        List<TextDraftMessage> comments = list == null ? null : list.toJavaList(TextDraftMessage.class);
        // The first page replaces the list; every later page is appended to it.
        if (first) {
            adapter.setComments(comments);
        } else {
            adapter.appendComments(comments);
        }
    }

    @Override
    public void updateFeed(ChatSession feed) {
        this.feed = feed;
        adapter.setFeedModel(feed);
    }

    @Override
    public void onItemClick(TextDraftMessage comment) {
        // After the comment is added, the empty view is hidden and the list scrolls to the top so
        // the new comment is visible, which matters when it is the first comment.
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
        // Whatever the new state is, this calls load with a null argument.
        load(null);
    }
}
