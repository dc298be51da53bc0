/*
 * An eagerly created singleton over ServerListCache, set up with the "topic/suggest" path and the
 * SuggestTopicInfo class. getTopics hands out the cache's items list.
 */
package unnamed;

import java.util.List;

/**
 * The topics that the post button's page suggests, as last loaded from the server (topic/suggest).
 */
public class SuggestTopicManager extends ServerListCache<SuggestTopicItem.SuggestTopicInfo> {
    private static final SuggestTopicManager instance = new SuggestTopicManager();

    private SuggestTopicManager() {
        super("topic/suggest", SuggestTopicItem.SuggestTopicInfo.class);
    }

    public static SuggestTopicManager getInstance() {
        return instance;
    }

    public List<SuggestTopicItem.SuggestTopicInfo> getTopics() {
        // Returns the inherited list itself, not a copy, so callers must not modify it.
        return items;
    }
}
