package unnamed;

import java.io.Serializable;

/**
 * Topics that posts are tagged with.
 */
public class TopicInfo {

    public static class TopicItem implements Serializable {
        public String id;
        public String name;
    }
}
