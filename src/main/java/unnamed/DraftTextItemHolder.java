/*
 * Binds a text-only feed item into a draft list row. After the base bind it renders the body's
 * summary with its media items as rich text and sets the formatted time. Views are found once in
 * the constructor, and no image is loaded.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;
import com.zensarex.richtext.RichTextView;

public class DraftTextItemHolder extends DraftViewHolder<FeedItem> {

    private final RichTextView richTextView;

    private final TextView timeView;

    public DraftTextItemHolder(View itemView, DraftActions actions) {
        super(itemView,actions);

        richTextView = (RichTextView) itemView.findViewById(R.id.text_draft_rich_text);
        timeView = (TextView) itemView.findViewById(R.id.draft_item_time);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, FeedItem data) {
        super.bind(adapter,data);
        richTextView.getRichProcessor().setRichText(data.getBody().summary,data.getBody().mediaItems);

        timeView.setText(TimeFormatter.formatTime(data.getTime()));
    }
}
