/*
 * Builds a paged request for the users who liked a post, 20 per page.
 */
package unnamed;

import android.content.Context;

/**
 * One page of the users who liked post fid, after cursor (none for the first page). The fid is
 * kept as a param, where PagedListLoader reads it back.
 */
public class PostUserListRequest extends ApiRequest {

    public PostUserListRequest(String fid, String cursor, Context context) {
        super(1, context);
        setPath("feed/post/" + fid + "/like-users", true);
        putExtra("fid", fid);
        putParam("count", 20);
        if (cursor != null) {
            // A null cursor leaves the param out, which asks for the first page.
            putParam("cursor", cursor);
        }
    }
}
