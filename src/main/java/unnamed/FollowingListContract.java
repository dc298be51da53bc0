/*
 * Defines view and listener types that add nothing to the fans-list contract; the factory returns
 * a new FansListView for any userId.
 */
package unnamed;

/**
 * A user's liked posts list (FollowingListPage), with the same view as the posts list.
 */
public interface FollowingListContract {

    class Factory {
        public static View create(String userId) {
            return new FansListView();
        }
    }

    interface View extends FansListContract.View {
    }

    interface Listener extends FansListContract.Listener {
    }
}
