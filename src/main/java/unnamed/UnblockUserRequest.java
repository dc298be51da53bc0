/*
 * Prepares an unblock request for uid under the current user's relationship path, using code 4
 * where BlockUserRequest uses 3.
 */
package unnamed;

import android.content.Context;

public class UnblockUserRequest extends ApiRequest {


    public UnblockUserRequest(String uid, Context context) {
        super(4, context);
        UserSession session = AccountManager.getInstance().getCurrentUser();
        // With no session the path is left unset, but the uid extra is still stored.
        if (session != null) {
            setPath("relationship/user/" + session.getUid() + "/unblock/" + uid, true);
        }
        putExtra("uid", uid);
    }
}
