/*
 * Prepares the H5 request for a user's posts, thirty per page.
 */
package unnamed

import android.content.Context

/**
 * 用户的微博列表
 */
class UserPostsH5Request(uid: String, cursor: String?, context: Context) :
    ApiRequest(1, context) {

    init {
        // url
        setUrl("feed/user/h5/$uid/posts", false)
        // count带参数 uid动态url
        addParam("count", 30)
        addUrlParam("uid", uid)
        // A null cursor leaves the parameter out entirely rather than sending null.
        if (cursor != null) {
            addParam("cursor", cursor)
        }
    }
}
