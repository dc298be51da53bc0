/*
 * Prepares a page of thirty posts a user liked; uid goes into both the path and addUrlParam.
 */
package unnamed

import android.content.Context

class UserLikePostsRequest(uid: String, cursor: String?, context: Context) :
    ApiRequest(1, context) {

    init {

        setUrl("feed/user/$uid/like-posts", true)
        addParam("count", 30)
        addUrlParam("uid", uid)

        addParam("cursor", cursor)
    }
}
