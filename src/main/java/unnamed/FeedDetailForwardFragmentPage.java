/*
 * Forward tab of a feed detail view. It builds a MessageListContracts presenter with this page as
 * its callback and refreshes it on show. Added forwards go to showVideo and feed updates go to
 * showFeed, while hide and visibility events pass straight to the feedCallback given at
 * construction.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

@PageName("FeedDetailForwardFragmentPage")
public class FeedDetailForwardFragmentPage extends BaseFeedDetailPage implements FeedTabCallback {
    private final FeedTabCallback feedCallback;

    public FeedDetailForwardFragmentPage(FeedTabCallback feedCallback, FragmentManager2 fragmentManager, PageConfig config, PageCallback listener) {
        super(fragmentManager, config, listener);
        this.feedCallback = feedCallback;
    }

    @Override
    protected ViewPlugin createPresenter() {
        return presenterBuilder();
    }

    protected MessageListContracts.MessageListPresenter presenterBuilder() {
        return MessageListContracts.Factory.createPresenter(host, this, config.arguments);
    }

    /**
     * There is no null check here, so the presenter must already exist before onFeedShown is
     * called.
     */
    @Override
    public void onFeedShown() {
        ((MessageListContracts.MessageListPresenter) presenter).onRefresh();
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
     * A new forward is passed as a ChatSession to the presenter's showVideo.
     */
    public void onForwardAdded(ChatSession feed) {
        ((MessageListContracts.MessageListPresenter) presenter).showVideo(feed);
    }

    public void onFeedUpdated(ChatSession feed) {
        ((MessageListContracts.MessageListPresenter) presenter).showFeed(feed);
    }
}
