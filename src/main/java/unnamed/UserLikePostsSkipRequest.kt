/*
 * Skip-route variant of the liked-posts request, passing false to setUrl; cursor is added even
 * when null.
 */
package unnamed

import android.content.Context

class UserLikePostsSkipRequest(uid: String, cursor: String?, context: Context) :
    ApiRequest(1, context) {

    init {

        setUrl("feed/skip/user/$uid/like-posts", false)
        addParam("count", 30)
        addUrlParam("uid", uid)

        addParam("cursor", cursor)
    }
}
