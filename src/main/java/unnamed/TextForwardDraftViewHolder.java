/*
 * Binds a forwarded draft row whose forwarded area shows a fixed localized FEED string instead of
 * any text from the draft's media. The row has no nickname or image view, only the draft summary
 * and save time.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;
import com.zensarex.richtext.RichTextView;

public class TextForwardDraftViewHolder extends DraftViewHolder<ForwardItem> {

    private final RichTextView richTextView;

    private final TextView timeView;

    private final TextView forwardTextView;

    public TextForwardDraftViewHolder(View itemView, DraftActions listener) {
        super(itemView, listener);
        richTextView = (RichTextView) itemView.findViewById(R.id.text_draft_rich_text);
        forwardTextView = (TextView) itemView.findViewById(R.id.forward_text_draft_rich_text);
        timeView = (TextView) itemView.findViewById(R.id.draft_item_time);
    }

    @Override
    public void bind(RecyclerView.Adapter parent, ForwardItem draft) {
        super.bind(parent, draft);
        // The forwarded area is a plain TextView here, so no rich-text rendering is applied to it.
        forwardTextView.setText(LocalizedStrings.get(LocalizedStrings.Module.FEED,"forward_feed_delete_content"));
        richTextView.getRichProcessor().setRichText(draft.getBody().summary, draft.getBody().mediaItems);
        timeView.setText(TimeFormatter.formatTime(draft.getTime()));
    }
}
