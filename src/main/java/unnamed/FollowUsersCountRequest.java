/*
 * Asks the follow-users path of uid for zero items, sending count 0 where FollowUsersListRequest
 * sends 20.
 */
package unnamed;

import android.content.Context;

public class FollowUsersCountRequest extends ApiRequest {

    public FollowUsersCountRequest(String uid, Context context) {
        super(1, context);
        setPath("feed/user/" + uid + "/follow-users", true);
        putParam("count", 0);
    }

}
