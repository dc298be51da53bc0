/*
 * Prepares a follow request for uid under the current user's feed path, and keeps uid as an extra.
 */
package unnamed;

import android.content.Context;

public class FollowUserRequest extends ApiRequest {

    public FollowUserRequest(String uid, Context context) {
        super(3, context);
        UserSession session = AccountManager.getInstance().getCurrentUser();
        // With no session the path is left unset here, but the uid extra is still stored.
        if (session != null) {
            setPath("feed/user/" + session.getUid() + "/follow/" + uid, true);
        }
        putExtra("uid", uid);
    }

}
