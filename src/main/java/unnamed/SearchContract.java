/*
 * Declares the search screen's view and presenter roles, plus a factory that creates them.
 * createPresenter always returns a latest-search presenter built from the fragment manager and
 * arguments, and createView returns a matching view. The view exposes loading, empty, error and
 * content states and takes the user adapter. The presenter drives paging, retry, search and
 * lifecycle, and can be linked to the topic-search presenter.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface SearchContract {

    class SearchContractFactory {
        public static SearchContractPresenter createPresenter(FragmentManager2 fm, Bundle args) {
            return new SearchLatestPresenter(fm,args);
        }

        public static SearchContractView createView() {
            return new SearchLatestView();
        }
    }

    interface SearchContractView extends ViewPluginV2 {
        void setPresenter(SearchContractPresenter presenter);

        void setOffset(int top, int bottom);

        void setUserAdapter(SearchLatestUserAdapter userAdapter);

        void showLoadingState();

        void showEmptyState();

        void showErrorState();

        void showContent();

        void onStart();

        void onStop();

        void onDestroyView();

        View getView();
    }

    interface SearchContractPresenter extends ViewPlugin,EndlessCallback {
        void setTopicPresenter(SearchTopicContract.SearchTopicContractPresenter presenter);

        void loadNextPage();

        void retry();

        void setOffset(int top, int bottom);

        void search(String nickname, boolean b);

        void onStart();

        void onStop();
    }
}
