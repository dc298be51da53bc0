/*
 * Pairs a post list presenter and view through a factory that returns InterestFeedPage as the
 * presenter and InterestCategoryDetailItemPage2 as the view. The presenter drives refresh and load
 * more, reports canLoadMore, and takes resume and pause. The view shows a UserFollowAdapter
 * through showList, plus loading, error and empty states. It also offers refresh controls, where
 * finishRefresh reports success and setRefreshCount takes a count.
 */
package unnamed;

import android.os.Bundle;

public interface PostListContracts {

    class Factory{
        public static PostListPresenter createPresenter(FragmentManager2 pageContext, Bundle arguments) {
            return new InterestFeedPage(pageContext, arguments);
        }

        public static PostListView createView() {
            return new InterestCategoryDetailItemPage2();
        }
    }

    interface PostListPresenter extends ViewPlugin {
        void onRefresh();

        void startLoadingMore();

        boolean canLoadMore();

        void onResume();

        void onPause();

    }

    interface PostListView extends ViewPluginV2, EndlessCallback {

        void setPresenter(PostListPresenter presenter);

        void showLoading();

        void hideLoading();

        void showErrorView();

        void showEmptyView();

        void showList(UserFollowAdapter listData);

        void scrollToTop();

        void setRefreshEnabled(boolean enabled);

        void finishRefresh(boolean success);

        void setRefreshCount(int count);
    }
}
