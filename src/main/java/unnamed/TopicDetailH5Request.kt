/*
 * Builds the H5 topic detail request, passing false to setUrl.
 */
package unnamed

import android.content.Context

/**
 * 话题详情
 */
class TopicDetailH5Request(topicId: String, context: Context) : ApiRequest(1, context) {

    init {
        setUrl("conplay/topic/h5/$topicId/detail", false)
    }
}
