/*
 * Implements both list contracts with one view. Everything beyond FollowerListView's behaviour is
 * a no-op here.
 */
package unnamed;

/**
 * The posts list's view: FollowerListView's rows and states; the post rows play nothing, so
 * showing, hiding and scrolling change nothing here.
 */
public class FansListView extends FollowerListView implements FansListContract.View, FollowingListContract.View {

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public void onRangeChanged(int rangeStart, int rangeEnd) {
    }

    /**
     * A successful follow changes nothing shown here either.
     */
    @Override
    public void showFollowSuccess() {
    }
}
