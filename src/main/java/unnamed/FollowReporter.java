/*
 * Both methods post the same PAGE_FOLLOW_TABS event, and showList only forwards to report. The
 * bundle carries tabType, userId and nickName for the page that opens.
 */
package unnamed;

import android.os.Bundle;

/**
 * Opens a user's follow lists: tabType "following" shows whom they follow, "follower" their fans.
 */
public class FollowReporter {

    public static void report(String tabType, String userId, String nickName) {
        Bundle data = new Bundle();
        data.putString("tabType", tabType);
        data.putString("userId", userId);
        data.putString("nickName", nickName);
        EventBus.getDefault().post(new BusEvent(EventIds.PAGE_FOLLOW_TABS, data));
    }

    public static void showList(String tabType, String userId, String nickName) {
        report(tabType, userId, nickName);
    }
}
