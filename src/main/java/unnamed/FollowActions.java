/*
 * Each method builds a Bundle and posts a SHOW_PROFILE BusEvent, and the page that hears it reads
 * the bundle. There are two bundle shapes: userId with a source number, or userId with the
 * fromFeed and isBrowse flags.
 */
package unnamed;

import android.os.Bundle;

/**
 * Opens a user's profile page, with their posts as its first tab. The stack animates every page
 * alike, so the callers' animated flag changes nothing.
 */
public class FollowActions {

    public static void openProfile(boolean animated, String userId, int source) {
        Bundle data = new Bundle();
        data.putString("userId", userId);
        data.putInt(BundleKeys.SOURCE, source);
        EventBus.getDefault().post(new BusEvent(EventIds.SHOW_PROFILE, data));
    }

    public static void openPostList(boolean animated, String userId) {
        // openPostList is openProfile with the source fixed at 1.
        openProfile(animated, userId, 1);
    }

    public static void openUserProfile(boolean fromFeed, String uid) {
        // Never a browse visit, because browse is always false here.
        openProfile(fromFeed, false, uid);
    }

    /**
     * From a feed row; browse marks a visit made from a card, which opens the profile for reading
     * only.
     */
    public static void openProfile(boolean fromFeed, boolean browse, String uid) {
        Bundle args = new Bundle();
        args.putString("userId", uid);
        args.putBoolean("fromFeed", fromFeed);
        args.putBoolean("isBrowse", browse);
        EventBus.getInstance().post(new BusEvent(EventIds.SHOW_PROFILE, args));
    }
}
