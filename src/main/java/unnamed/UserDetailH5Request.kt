/*
 * Builds the H5 user detail request with the uid in the path.
 */
package unnamed

import android.content.Context

/**
 * 用户信息请求
 */
class UserDetailH5Request(uid: String, context: Context) : ApiRequest(1, context) {

    init {
        setUrl("user/detail/id/$uid", false)
    }
}
