package unnamed;

/**
 * What the topic picker hands back to the editor.
 */
public interface TopicContract {

    /** The picked topic, under "key_topic_result". */
    class TopicResult extends TopicInfo.TopicItem {
    }
}
