/*
 * Backs a tabbed pager with a list of pages and a parallel array of titles. getCount follows the
 * page list and getPageTitle indexes the title array by the same position, so setPageTitles needs
 * at least as many titles as there are pages.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter
 */

public class PagerTabAdapter extends FragmentPagerAdapterBase {

    private List<BaseFragmentPage>
        pages =
        new ArrayList<>();

    private String[]
        pageTitles;

    public PagerTabAdapter(FragmentManager2 fm) {
        super(fm);
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * don't affect the pager.
     */
    public void setPages(List<BaseFragmentPage> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
    }

    public void setPageTitles(String[] pageTitles) {
        this.pageTitles = pageTitles;
    }

    @Override
    public BaseFragmentPage getPage(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public @Nullable
    CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
