/*
 * Keeps the topic chooser's list of recent topics. setTopics replaces the rows and redraws the
 * list. Each row inflates topic_choice_item and shows the name after a "#". A tap hands the
 * presenter's onTopicPicked a TopicItem that carries only that name.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently picked topics, newest first; tapping one picks it.
 */
public class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final TopicChoicePresenter presenter;
    /**
     * The adapter's own list of rows, refilled by setTopics, so later changes to the caller's list
     * do not reach the rows shown.
     */
    private final List<TopicHistoryEntry> topics = new ArrayList<>();

    public TopicListAdapter(TopicChoicePresenter presenter) {
        this.presenter = presenter;
    }

    public void setTopics(List<TopicHistoryEntry> recent) {
        topics.clear();
        // A null list leaves the adapter empty instead of failing.
        if (recent != null) topics.addAll(recent);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_choice_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A fresh TopicItem is built on every bind with only its name set, so the presenter gets
        // the same type that TopicSearchAdapter passes.
        final TopicInfo.TopicItem topic = new TopicInfo.TopicItem();
        topic.name = topics.get(position).getName();
        ((TextView) holder.itemView.findViewById(R.id.topic_item_name)).setText("#" + topic.name);
        holder.itemView.setOnClickListener(v -> presenter.onTopicPicked(topic));
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }
}
