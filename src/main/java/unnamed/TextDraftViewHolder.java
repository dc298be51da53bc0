/*
 * Binds a text-only draft row: the draft's summary, the forwarded item's nickname and rich text,
 * and the formatted save time. Click and swipe handling is inherited from DraftViewHolder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;
import com.zensarex.richtext.RichTextView;

public class TextDraftViewHolder extends DraftViewHolder<ForwardItem> {

    private final RichTextView richTextView;

    private final TextView timeView;

    private final RichTextView forwardTextView;

    private final TextView nickView;
    public TextDraftViewHolder(View itemView, DraftActions listener) {
        super(itemView, listener);
        richTextView = (RichTextView) itemView.findViewById(R.id.text_draft_rich_text);
        nickView = (TextView) itemView.findViewById(R.id.draft_item_nick);
        forwardTextView = (RichTextView) itemView.findViewById(R.id.forward_text_draft_rich_text);
        timeView = (TextView) itemView.findViewById(R.id.draft_item_time);
    }

    @Override
    public void bind(RecyclerView.Adapter parent, ForwardItem draft) {
        super.bind(parent, draft);
        richTextView.getRichProcessor().setRichText(draft.getBody().summary,draft.getBody().mediaItems);
        // getMedia is read here without a null check, so every draft bound by this holder must
        // carry media.
        nickView.setText(draft.getMedia().getNickname());
        forwardTextView.getRichProcessor().setRichText(draft.getMedia().getText(), draft.getMedia().getMediaItems());
        timeView.setText(TimeFormatter.formatTime(draft.getTime()));

        // The forwarded text gets no movement method, so that text view does not handle link taps
        // or scrolling itself.
        forwardTextView.setMovementMethod(null);
    }
}
