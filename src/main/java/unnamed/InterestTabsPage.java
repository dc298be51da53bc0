/*
 * Builds a tabbed pager with one InterestCategoryDetailItemPage per selected interest, moving the
 * chosen interest to the first tab. The constructor reads the position and the category list from
 * the arguments and fills a PagerTabAdapter. createPresenter makes the search view, and onInit
 * hands it the adapter.
 */
package unnamed;

import android.os.Bundle;

import com.zenvero.pagestack.framework.config.PageConfig;

import java.util.ArrayList;
import java.util.List;

public class InterestTabsPage extends BasePage implements SearchContracts.SearchPresenter {
    private List<InterestSelection.SelectedInterest> categories;
    private PagerTabAdapter pagerAdapter;
    /**
     * Defaults to 0 when interest_position is missing.
     */
    private int position;
    private SearchContracts.SearchView presenter;

    @Override
    protected ViewPluginLite createPlugin() {
        return createPresenter();
    }

    public InterestTabsPage(FragmentManager2 fragmentManager, Bundle arguments) {
        super(fragmentManager, arguments);
        if (arguments != null) {
            position = arguments.getInt("interest_position");
            // Unchecked cast; the list is later reordered in place.
            categories = (List<InterestSelection.SelectedInterest>) arguments.getSerializable("interest_category");
        }

        pagerAdapter = new PagerTabAdapter(fragmentManager);
        initTabs();
    }

    private void initTabs() {
        // A null or empty list leaves the adapter without pages or titles.
        if (!CollectionUtils.isEmpty(categories)) {
            // the selected category becomes the first tab
            if (position < categories.size()) {
                // Example: [A, B, C] with position 2 becomes [C, A, B]; a position at or past the
                // size leaves the order unchanged.
                InterestSelection.SelectedInterest item = categories.remove(position);
                categories.add(0, item);
            }

            List<BaseFragmentPage> pages = new ArrayList<>();
            InterestSelection.SelectedInterest category;
            // Label i belongs to page i, so titles and pages stay aligned.
            String[] labels = new String[categories.size()];

            for (int i = 0; i < categories.size(); i++) {
                category = categories.get(i);
                labels[i] = category.getName();

                Bundle bundle = new Bundle();
                // Each page receives only its interest_id.
                bundle.putString("interest_id", category.getId());
                PageConfig config = new PageConfig.PageConfigBuilder(InterestCategoryDetailItemPage.class).setArguments(bundle).build();
                pages.add(new InterestCategoryDetailItemPage(fragmentManager, config, null));
            }
            pagerAdapter.setPages(pages);
            pagerAdapter.setPageTitles(labels);
        }
    }

    protected SearchContracts.SearchView createPresenter() {
        presenter = SearchContracts.Factory.createView();
        presenter.setPresenter(this);
        return presenter;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // presenter is assigned in createPresenter, so this relies on createPlugin having run
        // before onInit.
        presenter.showResult(pagerAdapter);

    }
}
