/*
 * Registers the page under the name SearchResultPage. Its presenter comes from the
 * SearchTopicContract factory, given the host and the config's arguments, which carry the event's
 * values.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The search result page that SEARCH_RESULT opens, for the event's "search_query" and
 * "is_browse".
 */
@PageName("SearchResultPage")
public class SearchResultPage extends BaseCommentPage {
    public SearchResultPage(FragmentManager2 fragmentManager, PageConfig config, PageCallback listener) {
        super(fragmentManager, config, listener);
    }

    @Override
    protected BackAwareViewPlugin createPresenter() {
        return SearchTopicContract.SearchTopicContractFactory.createPresenter(host, config.arguments);
    }
}
