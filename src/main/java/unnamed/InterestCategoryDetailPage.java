/*
 * Page on BaseCommentPage whose only override builds a SearchContracts search presenter from the
 * host and config arguments.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

@PageName("InterestCategoryDetailPage")
public class InterestCategoryDetailPage extends BaseCommentPage {
    public InterestCategoryDetailPage(FragmentManager2 fragmentManager, PageConfig config, PageCallback listener) {
        super(fragmentManager, config, listener);
    }

    @Override
    protected BackAwareViewPlugin createPresenter() {
        return presenterBuilder();
    }

    protected SearchContracts.SearchPresenter presenterBuilder() {
        return SearchContracts.Factory.createPresenter(host, config.arguments);
    }
}
