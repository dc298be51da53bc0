/*
 * The outer class only namespaces SuggestTopicInfo, a Serializable bean with the public fields id,
 * topicName, description and imageUrl.
 */
package unnamed;

import java.io.Serializable;

/**
 * Suggested topics, as the server lists them.
 */
public class SuggestTopicItem {

    public static class SuggestTopicInfo implements Serializable {
        public String id;
        public String topicName;
        public String description;
        public String imageUrl;
    }
}
