/*
 * Comment detail page. It builds its presenter from PageContracts.Factory using the host and the
 * config arguments. Each time it is shown, it reports a "comment_detail" screen view to analytics.
 * Every posted message goes to that presenter, and the static openCommentDetail opens the page by
 * posting a bus event.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.zenvero.pagestack.framework.config.PageConfig;

@PageName("CommentDetailPage")
public class CommentDetailPage extends BaseCommentPage {
    public CommentDetailPage(FragmentManager2 fragmentManager, PageConfig config, PageCallback listener) {
        super(fragmentManager, config, listener);
    }

    @Override
    protected BackAwareViewPlugin createPresenter() {
        return presenterBuilder();
    }

    protected PageContracts.Presenter presenterBuilder() {
        return PageContracts.Factory.createPresenter(host, config.arguments);
    }

    @Override
    public void onShow(ViewGroup container) {
        super.onShow(container);
        // setScreenName comes before send, so the screen-view hit is tagged with this page's
        // screen name.
        AnalyticsHelper.getPageTracker().setScreenName("comment_detail");
        AnalyticsHelper.getPageTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Casts the inherited presenter to PageContracts.Presenter, the type presenterBuilder returns;
     * an override of presenterBuilder has to keep that type.
     */
    @Override
    public void onMessage(Message msg) {
        ((PageContracts.Presenter) presenter).handleMessage(msg);
    }

    /**
     * Packs the comment under "comment" and the feed under "feed". The COMMENT_DETAIL_PAGE event
     * id picks the target page.
     */
    public static void openCommentDetail(ChatSession feed, TextDraftMessage comment) {
        Bundle params = new Bundle();
        params.putSerializable("comment", comment);
        params.putSerializable("feed", feed);
        EventBus.getDefault().post(new BusEvent(EventIds.COMMENT_DETAIL_PAGE, params));
    }
}
