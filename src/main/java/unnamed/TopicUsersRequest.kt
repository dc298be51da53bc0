/*
 * Prepares the topic users request, thirty ordered by creation; a null topicId becomes the text
 * null in the path.
 */
package unnamed

import android.content.Context

/**
 * 话题的用户类表
 */
class TopicUsersRequest(topicId: String?, context: Context) : ApiRequest(1, context) {

    init {
        // url
        setUrl("feed/topic/$topicId/users", true)

        addParam("order", "created")

        addParam("count", 30)
    }
}
