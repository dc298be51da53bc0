package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery page's feeds: one page per interest, then the latest feed, which is a page only
 * while the latest tab shows it.
 */
public class FeedPagerAdapter extends FragmentStatePagerAdapter {

    private final List<FeedFragment> interestFragments = new ArrayList<>();
    private FeedFragment latestFragment;
    private boolean showLatest;

    public FeedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The last fragment is the latest feed; the ones before it are the interest feeds. */
    public void setFragments(List<FeedFragment> fragments) {
        latestFragment = fragments.get(fragments.size() - 1);
        updateInterestFragments(fragments.subList(0, fragments.size() - 1));
    }

    public void updateInterestFragments(List<FeedFragment> fragments) {
        interestFragments.clear();
        interestFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    public int getInterestCount() {
        return interestFragments.size();
    }

    public void setShowLatest(boolean showLatest) {
        this.showLatest = showLatest;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return position < interestFragments.size() ? interestFragments.get(position) : latestFragment;
    }

    @Override
    public int getCount() {
        return interestFragments.size() + (showLatest ? 1 : 0);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The page builds its feeds again whenever it is built, so none comes back from a saved state:
     * a feed that the system recreates has no loader, rows or listener.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
