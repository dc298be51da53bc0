/*
 * Holder for the header section above the search history: a history button plus a trending-topic
 * block with up to five topic views. bind fills the topic views from the section's list and stores
 * each TopicItem as the view's tag. It shows or hides the block based on how many topics there
 * are. One shared click listener matches the tapped view by identity and reads its tag back, then
 * calls the history, more-topics or topic callback. The history divider is never touched by bind;
 * hideHistoryDivider and showHistoryDivider set it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

import java.util.List;

public class SearchTopicHolder extends SearchHighlightHolder<SearchHistorySection> {

    private final SearchHistoryAdapter.SearchHistoryListener listener;
    private final TextView historyAllButton;
    private final View topicLayout;
    private final TextView topicTitle;
    private final TextView hotTopic1;
    private final TextView hotTopic2;
    private final TextView hotTopic3;
    private final TextView hotTopic4;
    private final TextView hotTopic5;
    private final View historyDivider;
    private final View moreTopicsButton;
    private final TextView moreTopicsText;
    private final View topicContainer2;

    public SearchTopicHolder(View itemView, SearchHistoryAdapter.SearchHistoryListener listener) {
        super(itemView);
        this.listener = listener;
        historyAllButton = (TextView) itemView.findViewById(R.id.search_all_history);
        topicLayout = itemView.findViewById(R.id.topic_layout);
        topicTitle = (TextView) itemView.findViewById(R.id.search_topic_title);
        hotTopic1 = (TextView) itemView.findViewById(R.id.search_hot_topic1);
        hotTopic2 = (TextView) itemView.findViewById(R.id.search_hot_topic2);
        hotTopic3 = (TextView) itemView.findViewById(R.id.search_hot_topic3);
        hotTopic4 = (TextView) itemView.findViewById(R.id.search_hot_topic4);
        hotTopic5 = (TextView) itemView.findViewById(R.id.search_hot_topic5);
        historyDivider = itemView.findViewById(R.id.search_his_divider);
        moreTopicsButton = itemView.findViewById(R.id.search_more_topics);
        moreTopicsText = (TextView) itemView.findViewById(R.id.search_more_topics_text);
        topicContainer2 = itemView.findViewById(R.id.search_topic_container2);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, SearchHistorySection item) {
        // The history button's visibility follows isClearVisible, and its text is set either way.
        historyAllButton.setVisibility(item.isClearVisible()? View.VISIBLE : View.GONE);
        historyAllButton.setText(item.getHistoryTitle());
        List<TopicInfo.TopicItem> topics = item.getTopics();
        // With no topics, the whole topic block is hidden and no topic view is changed.
        if (CollectionUtils.isEmpty(topics)) {
            topicLayout.setVisibility(View.GONE);
        } else {
            // The title is set before the size check, so it is written even when the block then
            // hides because there are too few topics.
            topicTitle.setText(item.getTrendingTitle());
            // Fewer than three topics hides the block; for example, two topics show nothing.
            if (topics.size() < 3) {
                topicLayout.setVisibility(View.GONE);
            } else {
                topicLayout.setVisibility(View.VISIBLE);
                hotTopic1.setText(topics.get(0).name);
                hotTopic1.setTag(topics.get(0));
                hotTopic2.setText(topics.get(1).name);
                hotTopic2.setTag(topics.get(1));
                moreTopicsText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "more_upper"));
                // With five or more topics, the second row shows topics three to five and any
                // beyond five are ignored. With three or four, the second row is hidden and topic
                // three goes into hotTopic5. hotTopic5 stays visible only if the layout places it
                // outside topicContainer2. For four topics, topics one and two fill hotTopic1 and
                // hotTopic2, topic three fills hotTopic5, and topic four is not shown.
                if (topics.size() >= 5) {
                    topicContainer2.setVisibility(View.VISIBLE);
                    hotTopic3.setText(topics.get(2).name);
                    hotTopic3.setTag(topics.get(2));
                    hotTopic4.setText(topics.get(3).name);
                    hotTopic4.setTag(topics.get(3));
                    hotTopic5.setText(topics.get(4).name);
                    hotTopic5.setTag(topics.get(4));
                } else {
                    topicContainer2.setVisibility(View.GONE);
                    hotTopic5.setText(topics.get(2).name);
                    hotTopic5.setTag(topics.get(2));
                }
            }
        }
        // Listeners are set on every bind, including on views that got no topic. The handler's tag
        // check skips any view whose tag is not a TopicItem.
        historyAllButton.setOnClickListener(clickListener);
        hotTopic1.setOnClickListener(clickListener);
        hotTopic2.setOnClickListener(clickListener);
        hotTopic3.setOnClickListener(clickListener);
        hotTopic4.setOnClickListener(clickListener);
        hotTopic5.setOnClickListener(clickListener);
        moreTopicsButton.setOnClickListener(clickListener);
    }

    /**
     * A field initializer, so it exists as soon as the holder is constructed, before the first
     * bind registers it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The header and more buttons carry no data and go straight to the listener; each
            // topic branch instead reads back the tag that bind stored.
            if (view == historyAllButton) {
                if (listener != null) {
                    listener.onAllHistoryClick();
                }
            } else if (view == moreTopicsButton) {
                if (listener != null) {
                    listener.onMoreTopicsClick();
                }
            } else if (view == hotTopic1) {
                // A view that never received a topic has a null tag, which fails instanceof and is
                // ignored.
                Object object = hotTopic1.getTag();
                if (listener != null && object instanceof TopicInfo.TopicItem) {
                    listener.onTopicClick((TopicInfo.TopicItem)object);
                }
            } else if (view == hotTopic2) {
                Object object = hotTopic2.getTag();
                if (listener != null && object instanceof TopicInfo.TopicItem) {
                    listener.onTopicClick((TopicInfo.TopicItem)object);
                }
            } else if (view == hotTopic3) {
                Object object = hotTopic3.getTag();
                if (listener != null && object instanceof TopicInfo.TopicItem) {
                    listener.onTopicClick((TopicInfo.TopicItem)object);
                }
            } else if (view == hotTopic4) {
                Object object = hotTopic4.getTag();
                if (listener != null && object instanceof TopicInfo.TopicItem) {
                    listener.onTopicClick((TopicInfo.TopicItem)object);
                }
            } else if (view == hotTopic5) {
                Object object = hotTopic5.getTag();
                if (listener != null && object instanceof TopicInfo.TopicItem) {
                    listener.onTopicClick((TopicInfo.TopicItem)object);
                }
            }
        }
    };

    /**
     * Divider visibility survives rebinding, so the caller sets it for each position.
     */
    public void hideHistoryDivider() {
        historyDivider.setVisibility(View.GONE);
    }

    public void showHistoryDivider() {
        historyDivider.setVisibility(View.VISIBLE);
    }
}
