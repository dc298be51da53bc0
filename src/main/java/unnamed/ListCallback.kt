/*
 * Receives a loaded list of TopicItem entries through one callback.
 */
package unnamed

import unnamed.TopicInfo.TopicItem

interface ListCallback {

    fun onListLoaded(list: List<TopicItem>)
}
