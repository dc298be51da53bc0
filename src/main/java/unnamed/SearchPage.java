/*
 * Registers the page under the name SearchPage. Its presenter is a SearchPresenter built from the
 * host and the config's arguments, which carry the event's values.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The search input page that OPEN_SEARCH_PAGE opens: SearchPresenter with the event's
 * "search_query" and "is_browse".
 */
@PageName("SearchPage")
public class SearchPage extends BaseCommentPage {
    public SearchPage(FragmentManager2 fragmentManager, PageConfig config, PageCallback listener) {
        super(fragmentManager, config, listener);
    }

    @Override
    protected BackAwareViewPlugin createPresenter() {
        return new SearchPresenter(host, config.arguments);
    }
}
