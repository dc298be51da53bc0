/*
 * Prepares the H5 route listing a topic's users, thirty per page, ordered by creation.
 */
package unnamed

import android.content.Context

/**
 * 话题的用户类表
 */
class TopicUsersH5Request(topicId: String?, context: Context) : ApiRequest(1, context) {

    init {
        // url
        setUrl("feed/topic/h5/$topicId/users", false)

        addParam("order", "created")

        addParam("count", 30)
    }
}
