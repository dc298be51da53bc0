/*
 * Defines the presenter and view contracts for the home page. A factory builds HomeFeedPage as the
 * presenter from a page context, and HomeViewImpl as the view with no arguments. The presenter
 * mirrors page lifecycle calls (attach, detach, show, hide, destroy, restoreState) and extends
 * EndlessCallback. The view exposes the list surface: the adapter, loading, empty and no-data
 * states, refresh and load-more flags, and scrolling. HomeFragment drives the presenter, and the
 * view is tied to it through setPresenter.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface HomeContracts {

    class Factory {

        public static HomePresenter createPresenter(FragmentManager2 pageContext){
            return new HomeFeedPage(pageContext);
        }

        public static HomeView createView(){
            return new HomeViewImpl();
        }
    }

    interface HomePresenter extends EndlessCallback {

        void onResume();

        void onPause();

        View createContentView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

        void reloadContent();

        void onPageEnter();

        void onPageLeave();

        void onPageReset();

        void attach();

        void restoreState(Bundle arguments, Bundle savedInstanceState);

        void destroy();

        void detach();

        void hide();

        void onRefresh();

        void startLoadingMore();

        void show();
    }

    interface HomeView {

        void onResume();

        void onPause();

        void showLoading();

        View createContentView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

        void setPresenter(HomePresenter presenter);

        void showEmptyView();

        void hideEmptyView();

        void hideLoading();

        void destroy();

        void setAdapter(RecyclerView.Adapter adapter);

        void scrollToTop();

        void setCanLoad(boolean canLoad);

        void setRefreshing(boolean refreshing);

        void setLoadMore(boolean loadMore);

        void setRefreshCount(int count);

        boolean canScroll();

        void showNoDataView();

        void showRefreshing();

        void setRefreshEnabled(boolean enabled);

        void setShowing(boolean showing);
    }
}
