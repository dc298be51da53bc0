/*
 * Page showing a post list whose PostListContracts presenter is built from the config arguments.
 * Resume and pause reach that presenter after the base class has handled them.
 */
package unnamed;

import com.zenvero.pagestack.framework.config.PageConfig;

@PageName("InterestCategoryDetailItemPage")
public class InterestCategoryDetailItemPage extends BaseFeedDetailPage {
    public InterestCategoryDetailItemPage(FragmentManager2 fragmentManager, PageConfig config, PageCallback listener) {
        super(fragmentManager, config, listener);
    }

    @Override
    protected ViewPlugin createPresenter() {
        return presenterBuilder();
    }

    protected PostListContracts.PostListPresenter presenterBuilder() {
        return PostListContracts.Factory.createPresenter(host, config.arguments);
    }

    @Override
    public void onResume() {
        // Base lifecycle runs first, then the presenter's; the presenter must exist by the time
        // the page resumes.
        super.onResume();
        ((PostListContracts.PostListPresenter) presenter).onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((PostListContracts.PostListPresenter) presenter).onPause();
    }
}
