/*
 * Groups the list's view and listener interfaces. Factory ignores userId and always returns a new
 * FansListView.
 */
package unnamed;

/**
 * A user's posts list (FansListPage): the follow list's view, told also when its tab shows or
 * hides.
 */
public interface FansListContract {

    class Factory {
        public static View create(String userId) {
            return new FansListView();
        }
    }

    /**
     * Everything FollowerListContract.View has, plus calls for page visibility, range changes and
     * a successful follow.
     */
    interface View extends FollowerListContract.View {
        void onPageShown();

        void onPageHidden();

        void onRangeChanged(int rangeStart, int rangeEnd);

        void showFollowSuccess();
    }

    /**
     * Adds range changes to the follower list's listener calls.
     */
    interface Listener extends FollowerListContract.Listener {
        void onRangeChanged(int rangeStart, int rangeEnd);
    }
}
