/*
 * Prepares the task-finish request carrying the user id and integer task type, all set at
 * construction.
 */
package unnamed

import android.content.Context

/**
 * 完成任务
 */
class TaskFinishRequest(context: Context, private val type: Int, uid: String) : ApiRequest(1, context) {

    init {
        setUrl("discovery/taskv2/finish", true)
        addParam("userId", uid)
        addParam("type", type)
    }
}
