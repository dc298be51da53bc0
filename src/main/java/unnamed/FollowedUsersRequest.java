/*
 * Fetches the users who follow uid from its followed-users path, 20 per request. The first-page
 * call sends only count. The page call adds the caller's cursor and index, and both calls keep uid
 * as an extra.
 */
package unnamed;

import android.content.Context;

public class FollowedUsersRequest extends ApiRequest {


    public FollowedUsersRequest(Context context) {
        super(1, context);
    }

    public void fetchFollowed(String uid, LoadListener listener) throws Exception {
        setPath("feed/user/" + uid + "/followed-users", true);
        putParam("count", 20);
        putExtra("uid", uid);

        execute(listener);

    }

    public void fetchFollowedPage(String uid, String cursor, int index, LoadListener listener) throws Exception {
        setPath("feed/user/" + uid + "/followed-users", true);
        putParam("count", 20);
        putParam("cursor", cursor);
        putParam("index", index);
        putExtra("uid", uid);

        execute(listener);

    }


}
