/*
 * Pager adapter over a caller-supplied list of pages and a matching title array; the page count
 * comes from the pages alone, so titles must be set with at least as many entries before the pager
 * asks for any title.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StaticTitlePagerAdapter extends FragmentPagerAdapterBase {

    private List<BaseFragmentPage> fragments = new ArrayList<>();
    private String[] titles;

    public StaticTitlePagerAdapter(FragmentManager2 fm) {
        super(fm);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setFragments(List<BaseFragmentPage> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    @Override
    public BaseFragmentPage getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return titles[position];
    }
}
