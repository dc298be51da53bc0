/*
 * Like tab of a feed detail view. It builds a NotifyContracts presenter with this page as its
 * callback and refreshes it on show. Like updates go to showVideo and feed updates go to showFeed,
 * while hide and visibility events pass straight to the feedCallback given at construction.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

@PageName("FeedDetailLikeFragmentPage")
public class FeedDetailLikeFragmentPage extends BaseFeedDetailPage implements FeedTabCallback {
    private final FeedTabCallback feedCallback;

    public FeedDetailLikeFragmentPage(FeedTabCallback feedCallback, FragmentManager2 fragmentManager, PageConfig config, PageCallback listener) {
        super(fragmentManager, config, listener);
        this.feedCallback = feedCallback;
    }

    @Override
    protected ViewPlugin createPresenter() {
        return presenterBuilder();
    }

    protected NotifyContracts.NotifyPresenter presenterBuilder() {
        return NotifyContracts.Factory.createPresenter(host, this, config.arguments);
    }

    /**
     * The presenter must exist before this is called, since it is cast and used without a null
     * check.
     */
    @Override
    public void onFeedShown() {
        ((NotifyContracts.NotifyPresenter) presenter).onRefresh();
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
     * A like update arrives as a SortableItem and is handed to the presenter's showVideo.
     */
    public void onLikeUpdated(SortableItem item) {
        ((NotifyContracts.NotifyPresenter) presenter).showVideo(item);
    }

    public void onFeedUpdated(ChatSession feed) {
        ((NotifyContracts.NotifyPresenter) presenter).showFeed(feed);
    }
}
