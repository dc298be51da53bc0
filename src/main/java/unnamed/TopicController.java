/*
 * Rebuilds the row from scratch on each setTopics call, one TextView per topic with "#" before its
 * name. A tap posts a TOPIC_DETAIL event on the EventBus with the topic under "key_topic", the
 * same key TopicDetailPage reads.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.wl.R;

import java.util.List;

/**
 * The topics row of the discovery page: one label per topic, which opens the topic's page.
 */
public class TopicController {

    private final ViewGroup topicLayout;

    public TopicController(View root) {
        topicLayout = root.findViewById(R.id.discover_topic_layout);
    }

    /** A null or empty list hides the row. */
    public void setTopics(List<TopicInfo.TopicItem> items) {
        // Clearing first keeps repeated calls from stacking labels.
        topicLayout.removeAllViews();
        topicLayout.setVisibility(CollectionUtils.isEmpty(items) ? View.GONE : View.VISIBLE);
        // An empty list needs no check here, because the loop then adds nothing.
        if (items == null) {
            return;
        }
        for (final TopicInfo.TopicItem item : items) {
            TextView view = new TextView(topicLayout.getContext());
            view.setPadding(16, 8, 16, 8);
            view.setText("#" + item.name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putSerializable("key_topic", item);
                    EventBus.getInstance().post(new BusEvent(EventIds.TOPIC_DETAIL, args));
                }
            });
            topicLayout.addView(view);
        }
    }
}
