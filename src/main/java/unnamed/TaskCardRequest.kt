/*
 * Prepares the task card request for one user, configured entirely in init.
 */
package unnamed

import android.content.Context

/**
 * 任务卡片信息
 */
class TaskCardRequest(context: Context, uid: String) : ApiRequest(1, context) {

    init {
        setUrl("discovery/taskv2/card", true)
        addParam("userId", uid)
    }
}
