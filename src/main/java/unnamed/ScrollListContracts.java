/*
 * Pairs a scrolling list presenter and view, built by a factory as ScrollListPresenterImpl from a
 * page context and arguments and ScrollListViewImpl with none. The presenter refreshes, loads more
 * and reports hasMore. The view shows a ListModel, toggles its loading and empty states, and
 * reports canScroll.
 */
package unnamed;

import android.os.Bundle;

public interface ScrollListContracts {

    class Factory {
        public static ListPresenter createPresenter(FragmentManager2 pageContext, Bundle arguments) {
            return new ScrollListPresenterImpl(pageContext, arguments);
        }

        public static ListView createView() {
            return new ScrollListViewImpl();
        }
    }

    interface ListPresenter extends BackAwareViewPlugin {

        void onRefresh();

        void loadMore();

        boolean hasMore();

    }

    interface ListView extends ViewPluginLite {

        void setPresenter(ListPresenter presenter);

        void showLoading();

        void hideLoading();

        void showEmptyView();

        void hideEmptyView();

        void showList(ListModel list);

        boolean canScroll();
    }
}
