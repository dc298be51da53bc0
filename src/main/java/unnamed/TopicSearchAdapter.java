/*
 * Fills the topic chooser's search results. setTopics puts the keyword first as a new topic unless
 * a found topic already has exactly that name, then adds the found topics in order and redraws.
 * Rows are bound as "#" plus the name, and a tap passes that row's own TopicItem to the presenter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics a search found; when none is named exactly as typed, the typed text comes first as a
 * new topic. Tapping a row picks it.
 */
public class TopicSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final TopicChoicePresenter presenter;
    private final List<TopicInfo.TopicItem> topics = new ArrayList<>();

    public TopicSearchAdapter(TopicChoicePresenter presenter) {
        this.presenter = presenter;
    }

    public void setTopics(String keyword, List<TopicInfo.TopicItem> found) {
        topics.clear();
        boolean named = false;
        // found must not be null, since this loop reads it first. The match is exact and
        // case-sensitive, and TextUtils.equals counts two nulls as equal. For example, keyword
        // "cat" with found ["Cat", "cats"] leaves named false, so the rows become "cat", "Cat",
        // "cats".
        for (TopicInfo.TopicItem topic : found) named |= TextUtils.equals(topic.name, keyword);
        if (!named) {
            TopicInfo.TopicItem typed = new TopicInfo.TopicItem();
            typed.name = keyword;
            topics.add(typed);
        }
        topics.addAll(found);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_choice_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The stored item itself is handed over, so the typed entry reaches the presenter with
        // only its name set.
        final TopicInfo.TopicItem topic = topics.get(position);
        ((TextView) holder.itemView.findViewById(R.id.topic_item_name)).setText("#" + topic.name);
        holder.itemView.setOnClickListener(v -> presenter.onTopicPicked(topic));
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }
}
