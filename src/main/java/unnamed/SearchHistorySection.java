/*
 * Footer model for search history. It holds the trending topic list, whether the clear option
 * shows, and two localized titles read once when the section is built. The adapter reuses one
 * instance and changes only the topics and the clear flag.
 */
package unnamed;

import java.util.List;

public class SearchHistorySection extends FooterItem {
    private List<TopicInfo.TopicItem> topics;
    private boolean clearVisible;

    private String headerTitle = LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "trending_topic");
    private String bottomTitle = LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "search_all_history_text");

    public void setTopics(List<TopicInfo.TopicItem> topics) {
        this.topics = topics;
    }

    public List<TopicInfo.TopicItem> getTopics() {
        return topics;
    }

    public boolean isClearVisible() {
        return clearVisible;
    }

    public void setClearVisible(boolean clearVisible) {
        this.clearVisible = clearVisible;
    }

    public String getTrendingTitle() {
        return headerTitle;
    }

    public String getHistoryTitle() {
        return bottomTitle;
    }
}
