/*
 * Pairs a tab page presenter and view through a factory: TabPagePresenterImpl from a page context,
 * a FeedTabCallback and arguments, and TabPageViewImpl with none. Both sides extend
 * EndlessCallback. The presenter refreshes, takes feed updates and item clicks, and shows a
 * message string. The view is bound with setPresenter and offers loading, empty, adapter,
 * change-notification and scroll-to-top calls.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

public interface TabPageContracts {

    class Factory {
        public static TabPagePresenter createPresenter(FragmentManager2 pageContext, FeedTabCallback callback, Bundle arguments) {
            return new TabPagePresenterImpl(pageContext, callback, arguments);
        }

        public static TabPageView createView() {
            return new TabPageViewImpl();
        }


    }

    interface TabPagePresenter extends ViewPlugin, EndlessCallback {

        void onRefresh();

        void updateFeed(ChatSession feed);

        void onItemClick(TextDraftMessage feed);

        void showMessage(String bannerClick);

    }

    interface TabPageView extends ViewPluginV2, EndlessCallback {

        void setPresenter(TabPagePresenter presenter);

        void showLoading();

        void hideLoading();

        void notifyDataChanged();

        void showEmptyView();

        void hideEmptyView();

        void setAdapter(RecyclerView.Adapter adapter);

        void scrollToTop();
    }
}
