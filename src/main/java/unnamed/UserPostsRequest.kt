/*
 * Prepares the request for a user's posts, thirty per page, with uid in both the path and URL
 * params.
 */
package unnamed

import android.content.Context

/**
 * 用户的微博列表
 */
class UserPostsRequest(uid: String, cursor: String?, context: Context) :
    ApiRequest(1, context) {

    init {
        // url
        setUrl("feed/user/$uid/posts", true)

        // count带参数 uid动态url
        addParam("count", 30)
        addUrlParam("uid", uid)

        // A null cursor omits the parameter.
        if (cursor != null) {
            addParam("cursor", cursor)
        }
    }
}
