/*
 * The page drives the view through View and hears it through Listener: onRefresh for the first
 * page, and onLoadMore, from OnLoadMoreListener, for the next one. Factory always gives a
 * FollowerListView.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * A follow list screen: FollowerListView shows the rows and the states, the page loads them.
 */
public interface FollowerListContract {

    class Factory {
        public static View create() {
            return new FollowerListView();
        }
    }

    interface View extends ViewPluginV2 {
        void setListener(Listener listener);

        void setAdapter(RecyclerView.Adapter adapter);

        void showFirstPageLoading();

        void showLoading();

        void hideLoading();

        void showContent();

        void showEmpty();

        void showError();

        /** The list's total; -1 when it is not known. */
        void setRefreshCount(int count);

        /**
         * While disabled, scrolling to the end asks for no more pages.
         */
        void setLoadMoreEnabled(boolean enabled);
    }

    interface Listener extends OnLoadMoreListener {
        void onRefresh();
    }
}
