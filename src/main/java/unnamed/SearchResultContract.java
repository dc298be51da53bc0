/*
 * Declares what a result tab's presenter and view share. The factory always builds a
 * SearchUserView. The view takes a callback and a user list adapter and shows one of four states,
 * and the callback retries and pages.
 */
package unnamed;

/**
 * A result tab of the search page: the view shows the list and its states, the callback reloads
 * and pages. (SearchUserContract elsewhere in the plans: the same contract.)
 */
public interface SearchResultContract {

    class ContractViewFactory {
        public static ContractView create() {
            return new SearchUserView();
        }
    }

    interface ContractView extends ViewPluginV2 {
        void setCallback(Callback callback);

        void setAdapter(SearchUserListAdapter adapter);

        void showError();

        void showLoading();

        void showEmpty();

        void showContent();
    }

    interface Callback {
        void retry();

        boolean canLoadMore();

        void startLoadingMore();
    }
}
