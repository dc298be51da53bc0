/*
 * Post detail page. It builds a DetailPageContracts presenter from the config arguments and logs a
 * "post_detail" screen view on each show. Saved state and message handling are both left to that
 * presenter. The two static openers post a FEED_DETAIL_PAGE bus event carrying the feed;
 * openFeedAt also carries a list position.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.zenvero.pagestack.framework.config.PageConfig;

@PageName("FeedDetailPage")
public class FeedDetailPage extends BaseCommentPage {
    public FeedDetailPage(FragmentManager2 fragmentManager, PageConfig config, PageCallback listener) {
        super(fragmentManager, config, listener);
    }

    @Override
    protected BackAwareViewPlugin createPresenter() {
        return presenterBuilder();
    }

    protected DetailPageContracts.DetailPagePresenter presenterBuilder() {
        return DetailPageContracts.Factory.createPresenter(host, config.arguments);
    }

    @Override
    public void onShow(ViewGroup container) {
        super.onShow(container);
        AnalyticsHelper.getPageTracker().setScreenName("post_detail");
        AnalyticsHelper.getPageTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * The saved state is entirely the presenter's Bundle; the page adds nothing of its own.
     */
    @Override
    public Bundle onSaveInstanceState() {
        return ((DetailPageContracts.DetailPagePresenter) presenter).onSaveInstanceState();
    }

    @Override
    public void onMessage(Message msg) {
        ((DetailPageContracts.DetailPagePresenter) presenter).handleMessage(msg);
    }

    /**
     * Adds "feed_detail_index" next to "feed"; for example, openFeedAt(feed, 3) carries index 3.
     */
    public static void openFeedAt(ChatSession feed, int position) {
        Bundle params = new Bundle();
        params.putInt("feed_detail_index", position);
        params.putSerializable("feed", feed);
        EventBus.getDefault().post(new BusEvent(EventIds.FEED_DETAIL_PAGE, params));
    }

    /**
     * Same event as openFeedAt, but without the "feed_detail_index" key.
     */
    public static void openFeed(ChatSession feed) {
        Bundle params = new Bundle();
        params.putSerializable("feed", feed);
        EventBus.getDefault().post(new BusEvent(EventIds.FEED_DETAIL_PAGE, params));
    }
}
