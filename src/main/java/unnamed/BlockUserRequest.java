/*
 * Prepares a block request for uid under the current user's relationship path, and keeps uid as an
 * extra.
 */
package unnamed;

import android.content.Context;

public class BlockUserRequest extends ApiRequest {

    public BlockUserRequest(String uid, Context context) {
        super(3, context);
        UserSession session = AccountManager.getInstance().getCurrentUser();
        // With no session the path is left unset here, but the uid extra is still stored.
        if (session != null) {
            setPath("relationship/user/" + session.getUid() + "/block/" + uid, true);
        }
        putExtra("uid", uid);
    }
}
