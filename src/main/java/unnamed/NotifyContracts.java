/*
 * Pairs the Notify presenter and view through a factory that returns FeedDetailListPage as the
 * presenter and NotifyViewImpl as the view. Only the presenter extends EndlessCallback here.
 * showError receives the LoadMoreAdapter, and showVideo takes a SortableItem rather than a
 * ChatSession.
 */
package unnamed;

import android.os.Bundle;

public interface NotifyContracts {

    class Factory {

        public static NotifyPresenter createPresenter(FragmentManager2 pageContext, FeedTabCallback callback, Bundle args) {
            return new FeedDetailListPage(pageContext, callback, args);
        }

        public static NotifyView createView() {
            return new NotifyViewImpl();
        }
    }

    interface NotifyPresenter extends ViewPlugin, EndlessCallback{

        void onRefresh();

        void showVideo(SortableItem task);

        void showFeed(ChatSession feed);

    }

    interface NotifyView extends ViewPluginV2 {
        void setPresenter(NotifyPresenter presenter);

        void showLoading();

        void hideLoading();

        void showError(LoadMoreAdapter mAdapter);

        void showEmptyView();

        void hideEmptyView();
    }
}
