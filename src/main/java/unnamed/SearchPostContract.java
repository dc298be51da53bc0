/*
 * Splits the posts tab into two parts. The view owns the list, four state screens and lifecycle
 * hooks. The presenter is what the view calls back to retry and to page, and canLoadMore gates
 * startLoadingMore.
 */
package unnamed;

import android.view.View;

/**
 * The posts tab of the search result page: the view shows the found posts and their states, the
 * presenter runs the query, retries and pages.
 */
public interface SearchPostContract {

    interface ContractView extends ViewPluginV2 {
        void setPresenter(Presenter presenter);

        void setAdapter(SearchFollowAdapter adapter);

        View getView();

        void showError();

        void showLoading();

        void showEmpty();

        void showContent();

        void onResume();

        void onPause();

        void onVisibilityChanged(int visibility, int oldVisibility);
    }

    interface Presenter {
        void retry();

        boolean canLoadMore();

        void startLoadingMore();
    }
}
