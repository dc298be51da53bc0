/*
 * parse turns a search answer into a TopicInfo whose topics list is never null. TopicItem is
 * Serializable so a topic can travel in a Bundle.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Topics that posts are tagged with.
 */
public class TopicInfo {

    /** The topics a search found, in the server's order. */
    public List<TopicItem> topics = new ArrayList<>();

    /** Reads a topic search result: {"topics": [{"id", "name"}, ...]}. */
    public static TopicInfo parse(JSONObject result) {
        TopicInfo info = new TopicInfo();
        // A null result or a missing "topics" array leaves the list empty.
        JSONArray array = result == null ? null : result.getJSONArray("topics");
        if (array != null) {
            // fastjson fills each TopicItem's fields by name.
            info.topics.addAll(array.toJavaList(TopicItem.class));
        }
        return info;
    }

    public static class TopicItem implements Serializable {
        public String id;
        public String name;
    }
}
