/*
 * Switches one container between tab presenters that are built lazily and keyed by index in two
 * parallel SparseArrays: one holds the presenters, the other the views they made on first show.
 * switchTab detaches the shown tab and empties the container before adding the new tab's view.
 * search goes to the current tab only, and release destroys every presenter built so far.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * The content under the search result page's tabs (0 latest, 1 posts, 2 users): each tab's
 * presenter is made when the tab is first shown and keeps its view while the page lives; the query
 * goes to the tab on show.
 */
public class SearchTabContentPresenter {
    private final FragmentManager2 host;
    private final SearchTopicContract.SearchTopicContractPresenter navigator;
    private final SparseArray<BaseResultPresenter> tabs = new SparseArray<>();
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * -1 means no tab has been shown; tabs.get(-1) gives null, so the first switchTab detaches
     * nothing.
     */
    private int current = -1;

    public SearchTabContentPresenter(FragmentManager2 host, SearchTopicContract.SearchTopicContractPresenter navigator) {
        this.host = host;
        this.navigator = navigator;
    }

    private BaseResultPresenter createTab(int index) {
        if (index == 0) {
            // The latest tab gets the navigator, so its all-users button can switch to the users
            // tab.
            SearchContract.SearchContractPresenter latest = SearchContract.SearchContractFactory.createPresenter(host, null);
            latest.setTopicPresenter(navigator);
            return (BaseResultPresenter) latest;
        }
        if (index == 1) {
            return new SearchPostPresenter(host, null);
        }
        if (index == 2) {
            return new SearchResultPresenter(host, null);
        }
        // Any other index builds no tab.
        return null;
    }

    public void switchTab(ViewGroup container, int index) {
        BaseResultPresenter shown = tabs.get(current);
        if (shown != null) {
            shown.detach();
        }
        // The container is emptied before the next view is added, because a View can have only one
        // parent and cached views are re-added later.
        container.removeAllViews();
        current = index;
        BaseResultPresenter tab = tabs.get(index);
        if (tab == null) {
            tab = createTab(index);
            // For an unknown index the container stays empty but current has already moved, so
            // search reaches no tab.
            if (tab == null) {
                return;
            }
            tabs.put(index, tab);
            // Each view is made once and reused on every later switch to that tab.
            views.put(index, tab.createView(container.getContext(), null));
        }
        container.addView(views.get(index));
        tab.attach();
    }

    public void search(String query, boolean withToken) {
        BaseResultPresenter tab = tabs.get(current);
        if (tab != null) {
            tab.search(query, withToken);
        }
    }

    public void release(ViewGroup container) {
        container.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.valueAt(i).destroy();
        }
        // Afterwards no tabs remain; current keeps its value, so search finds nothing until a tab
        // is built again.
        tabs.clear();
        views.clear();
    }
}
