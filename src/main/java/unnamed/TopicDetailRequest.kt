/*
 * Builds the topic detail request with the topic id in the path.
 */
package unnamed

import android.content.Context

/**
 * 话题详情
 */
class TopicDetailRequest(topicId: String, context: Context) : ApiRequest(1, context) {

    init {
        setUrl("conplay/topic/$topicId/detail", true)
    }
}
