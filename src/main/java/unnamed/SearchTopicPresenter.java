/*
 * Backs the result page. Its view comes from the SearchTopicContract factory, given this presenter
 * as callback and the page arguments. Keyboard and user-tab requests pass straight through to that
 * view.
 */
package unnamed;

import android.os.Bundle;

/**
 * The search result page's presenter: its view (SearchPagePresenter) holds the query field and
 * the tabs; a tap on the field goes back to the search input page with the query.
 */
public class SearchTopicPresenter extends BasePresenter implements SearchTopicContract.SearchTopicContractPresenter {

    public SearchTopicPresenter(FragmentManager2 fragmentManager, Bundle arguments) {
        super(fragmentManager, arguments);
    }

    @Override
    protected ViewPluginLite createView() {
        return SearchTopicContract.SearchTopicContractFactory.createView(fragmentManager, this, arguments);
    }

    @Override
    public void hideKeyboard() {
        ((SearchTopicContract.SearchTopicContractView) view).hideKeyboard();
    }

    @Override
    public void setOffset(int top, int bottom) {
    }

    @Override
    public void selectUserTab() {
        ((SearchTopicContract.SearchTopicContractView) view).selectUserTab();
    }

    @Override
    public void openSearch(String keyword, boolean browse) {
        // Closes the result page first, then posts OPEN_SEARCH_PAGE with the keyword and browse
        // flag under the same keys the pages read from their arguments, so the input page opens
        // with the query filled in.
        onBackPressed();
        Bundle b = new Bundle();
        b.putString("search_query", keyword);
        b.putBoolean("is_browse", browse);
        EventBus.getInstance().post(new BusEvent(EventIds.OPEN_SEARCH_PAGE, b));
    }
}
