/*
 * Binds a draft row with a picture: the draft's own summary text, a thumbnail from the forwarded
 * media, the forwarded author's nickname and text, and the save time. Click and swipe wiring comes
 * from DraftViewHolder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.wl.R;
import com.zensarex.richtext.RichTextView;

public class PicDraftViewHolder extends DraftViewHolder<ForwardItem> {

    private final RichTextView richTextView;

    private final SimpleDraweeView picView;
    private final TextView nickView;
    private final RichTextView forwardTextView;

    private final TextView timeView;

    public PicDraftViewHolder(View itemView, DraftActions listener) {
        super(itemView, listener);
        richTextView = (RichTextView) itemView.findViewById(R.id.text_draft_rich_text);
        picView = (SimpleDraweeView) itemView.findViewById(R.id.pic_draft_img);

        nickView = (TextView) itemView.findViewById(R.id.draft_item_nick);
        forwardTextView = (RichTextView) itemView.findViewById(R.id.forward_text_draft_rich_text);
        timeView = (TextView) itemView.findViewById(R.id.draft_item_time);
    }

    @Override
    public void bind(RecyclerView.Adapter parent, ForwardItem draft) {
        super.bind(parent, draft);

        richTextView.getRichProcessor().setRichText(draft.getBody().summary, draft.getBody().mediaItems);
        ChatSession media = draft.getMedia();

        // Thumbnail choice: a PicFeed with at least one picture shows its first picture, and a
        // LinkAttachment shows its thumbnail when the URL is non-empty. Any other media, or an
        // empty picture list, loads nothing into picView.
        if (media instanceof PicFeed && !CollectionUtils.isEmpty(((PicFeed) media).getPics())) {
            PicFeed picFeed = (PicFeed) media;
            ViewImageLoader.getInstance().load(picView, picFeed.getPics().get(0).getUrl());
        } else if (media instanceof LinkAttachment) {
            LinkAttachment linkAttachment = (LinkAttachment) media;
            if (!TextUtils.isEmpty(linkAttachment.getThumbUrl())) {
                ViewImageLoader.getInstance().load(picView, linkAttachment.getThumbUrl());
            }
        }


        nickView.setText(draft.getMedia().getNickname());
        forwardTextView.getRichProcessor().setRichText(draft.getMedia().getText(), draft.getMedia().getMediaItems());

        timeView.setText(TimeFormatter.formatTime(draft.getTime()));


        // Clears the movement method after the forwarded text is set, so that text view does not
        // handle link taps or scrolling itself.
        forwardTextView.setMovementMethod(null);


    }
}
