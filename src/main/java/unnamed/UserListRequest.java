/*
 * Builds one paged request on a feed's like-users path. It asks for 20 users at a time, adds the
 * cursor only when one is given and keeps fid as an extra alongside the params.
 */
package unnamed;

import android.content.Context;

/**
 * One page of the users who liked fid as a detail page opened from a card lists them, after cursor (none for the first page). The fid is
 * kept as a param, where PagedListLoader reads it back.
 */
public class UserListRequest extends ApiRequest {

    public UserListRequest(String fid, String cursor, Context context) {
        super(1, context);
        setPath("feed/" + fid + "/like-users", true);
        putExtra("fid", fid);
        putParam("count", 20);
        if (cursor != null) {
            putParam("cursor", cursor);
        }
    }
}
