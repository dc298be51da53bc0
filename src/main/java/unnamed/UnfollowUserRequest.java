/*
 * Prepares an unfollow request for uid under the current user's feed path, using code 4 where
 * FollowUserRequest uses 3.
 */
package unnamed;

import android.content.Context;

public class UnfollowUserRequest extends ApiRequest {


    public UnfollowUserRequest(String uid, Context context) {
        super(4, context);
        UserSession session = AccountManager.getInstance().getCurrentUser();
        // With no session the path is left unset, but the uid extra is still stored.
        if (session != null) {
            setPath("feed/user/" + session.getUid() + "/unfollow/" + uid, true);
        }
        putExtra("uid", uid);
    }
}
