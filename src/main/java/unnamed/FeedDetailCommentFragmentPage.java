/*
 * Comment tab of a feed detail view. It builds a TabPageContracts presenter that also gets this
 * page as its callback, refreshes it when the feed is shown, and passes added comments and feed
 * updates on to it. Hide and visibility events are not handled here but relayed to the
 * feedCallback given at construction.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

@PageName("FeedDetailCommentFragmentPage")
public class FeedDetailCommentFragmentPage extends BaseFeedDetailPage implements FeedTabCallback {
    private final FeedTabCallback feedCallback;

    public FeedDetailCommentFragmentPage(FeedTabCallback feedCallback, FragmentManager2 fragmentManager, PageConfig config, PageCallback listener) {
        super(fragmentManager, config, listener);
        this.feedCallback = feedCallback;
    }

    @Override
    protected ViewPlugin createPresenter() {
        return presenterBuilder();
    }

    protected TabPageContracts.TabPagePresenter presenterBuilder() {
        return TabPageContracts.Factory.createPresenter(host, this, config.arguments);
    }

    @Override
    public void onFeedShown() {
        // Skips the refresh while no presenter has been created.
        if (presenter != null) {
            ((TabPageContracts.TabPagePresenter) presenter).onRefresh();
        }
    }

    @Override
    public void onFeedHidden() {
        feedCallback.onFeedHidden();
    }

    @Override
    public void setUserVisible(boolean visible) {
        feedCallback.setUserVisible(visible);
    }

    /**
     * A newly added comment reaches the presenter through onItemClick; nothing happens while there
     * is no presenter.
     */
    public void onCommentAdded(TextDraftMessage comment) {
        if (presenter != null) {
            ((TabPageContracts.TabPagePresenter) presenter).onItemClick(comment);
        }
    }

    public void onFeedUpdated(ChatSession feed) {
        ((TabPageContracts.TabPagePresenter) presenter).updateFeed(feed);
    }
}
