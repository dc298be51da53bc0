/*
 * Maps PagerAdapter's key objects onto BaseFragmentPage. instantiateItem returns the page itself
 * as the key, destroyItem only hides it, and isViewFromObject matches a view to a page by identity
 * with the page's view. The adapter stores no pages of its own; whatever getItem returns each time
 * is what gets shown.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager adapter over pages: each page is built once, shown while the pager holds it and
 * hidden when the pager lets it go.
 */
public abstract class FragmentPagerAdapterBase extends PagerAdapter {

    /**
     * The page stack that subclasses build their pages with.
     */
    protected final FragmentManager2 context;

    public FragmentPagerAdapterBase(FragmentManager2 context) {
        this.context = context;
    }

    /**
     * Subclasses give their pages under one of the two names.
     */
    public BaseFragmentPage getItem(int position) {
        return getPage(position);
    }

    public BaseFragmentPage getPage(int position) {
        return getItem(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseFragmentPage page = getItem(position);
        // A null view means first use, so createAndShow builds it. After that, onShow puts the
        // existing view back into the container.
        if (page.getView() == null) {
            page.createAndShow(container);
        } else {
            page.onShow(container);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((BaseFragmentPage) object).onHide(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((BaseFragmentPage) object).getView() == view;
    }
}
