/*
 * Feed list page whose only custom behaviour is building a ScrollListContracts list presenter from
 * the host and config arguments.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

@PageName("CommonFeedListPage")
public class CommonFeedListPage extends BaseCommentPage {

    public CommonFeedListPage(FragmentManager2 fragmentManager, PageConfig config, PageCallback listener) {
        super(fragmentManager, config, listener);
    }

    @Override
    protected BackAwareViewPlugin createPresenter() {
        return listBuilder();
    }

    protected ScrollListContracts.ListPresenter listBuilder() {
        return ScrollListContracts.Factory.createPresenter(host, config.arguments);
    }
}
