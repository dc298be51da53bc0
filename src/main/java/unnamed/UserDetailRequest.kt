/*
 * Builds the user detail request, configured entirely in init from the uid.
 */
package unnamed

import android.content.Context

/**
 * 用户信息请求
 */
class UserDetailRequest(uid: String, context: Context) : ApiRequest(1, context) {

    init {
        // url uid已经通过动态url加入
        setUrl("user/detail/id/$uid", true)
    }
}
