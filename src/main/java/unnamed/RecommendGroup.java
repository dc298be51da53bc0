/*
 * A plain holder for one interest tag's info and its recommended users, filled by field or read
 * through getters; no getter checks for null.
 */
package unnamed;

import java.util.List;

/**
 * A group of recommended users under one interest tag.
 */
public class RecommendGroup {
    public TagInfo tagInfo;
    /**
     * Starts null until set.
     */
    public List<RecommendUser2> users;

    public TagInfo getTagInfo() {
        return tagInfo;
    }

    public List<RecommendUser2> getUsers() {
        return users;
    }

    /**
     * The tag: its id, its name, and its status (1 when the user follows it).
     */
    public static class TagInfo {
        public int tagId;
        public String tag;
        public int status;

        public int getTagId() {
            return tagId;
        }

        public String getTag() {
            return tag;
        }

        public int getStatus() {
            return status;
        }
    }
}
