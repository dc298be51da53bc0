/*
 * Posts an OPEN_WEB_URL bus event that carries the type and, only when the account is non-null,
 * its url.
 */
package unnamed;

import android.os.Bundle;

/**
 * Opens a linked social account (type 0 Facebook, 1 Instagram, 2 YouTube), or its linking page
 * when the account is null.
 */
public class SocialLinkNavigator {

    public static void open(int type, InterestSelection.SocialAccount account) {
        Bundle data = new Bundle();
        data.putInt("type", type);
        // With no account the bundle has no "url" key at all, so the event carries only the type.
        if (account != null) {
            data.putString("url", account.getUrl());
        }
        EventBus.getDefault().post(new BusEvent(EventIds.OPEN_WEB_URL, data));
    }
}
