package unnamed;

import android.os.Bundle;

/**
 * Opens a user's profile page from a feed row.
 */
public class FollowActions {

    public static void openUserProfile(boolean fromFeed, String uid) {
        openProfile(fromFeed, false, uid);
    }

    /**
     * browse marks a visit made from a card, which opens the profile for reading only.
     */
    public static void openProfile(boolean fromFeed, boolean browse, String uid) {
        Bundle args = new Bundle();
        args.putString("userId", uid);
        args.putBoolean("fromFeed", fromFeed);
        args.putBoolean("isBrowse", browse);
        EventBus.getInstance().post(new BusEvent(EventIds.SHOW_PROFILE, args));
    }
}
