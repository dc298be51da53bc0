package unnamed

interface ListCallback {

    /**
     * Receives the TopicItem list once it has been loaded.
     */
    fun onListLoaded(list: List<TopicItem>)
}
