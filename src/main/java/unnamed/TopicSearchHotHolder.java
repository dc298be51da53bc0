/*
 * Binds a suggested topic row. The description is set unchanged, and the topic name is shown with
 * a space inserted after its first character.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

public class TopicSearchHotHolder extends LoadMoreViewHolder2<SuggestTopicItem.SuggestTopicInfo> {
    private final TextView titleText;
    private final TextView descText;

    public TopicSearchHotHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.topic_search_hot_item_text);
        descText = itemView.findViewById(R.id.topic_search_hot_item_des);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, SuggestTopicItem.SuggestTopicInfo data) {
        super.bind(adapter, data);
        descText.setText(data.description);
        if (!TextUtils.isEmpty(data.topicName)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(data.topicName);
            // Inserting at index 1 needs at least one character, which the empty check above
            // guarantees. For example, "abc" becomes "a bc". An empty name clears the title
            // instead.
            ssb.insert(1,  " ");
            titleText.setText(ssb);
        } else {
            titleText.setText("");
        }
    }
}
