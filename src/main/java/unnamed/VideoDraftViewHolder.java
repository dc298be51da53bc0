/*
 * Binds a draft row whose media may be a video: the draft's summary, the video cover, the
 * forwarded author's nickname and text, and the save time. Click handling comes from
 * DraftViewHolder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.wl.R;
import com.zensarex.richtext.RichTextView;

public class VideoDraftViewHolder extends DraftViewHolder<ForwardItem> {

    private final RichTextView richTextView;

    private final SimpleDraweeView coverView;
    private final TextView nickView;
    private final RichTextView forwardTextView;


    private final TextView timeView;
    public VideoDraftViewHolder(View itemView, DraftActions listener) {
        super(itemView, listener);
        richTextView = (RichTextView) itemView.findViewById(R.id.text_draft_rich_text);
        coverView = (SimpleDraweeView) itemView.findViewById(R.id.video_draft_cover);

        nickView = (TextView) itemView.findViewById(R.id.draft_item_nick);

        forwardTextView = (RichTextView) itemView.findViewById(R.id.forward_text_draft_rich_text);
        timeView = (TextView) itemView.findViewById(R.id.draft_item_time);
    }



    @Override
    public void bind(RecyclerView.Adapter parent, ForwardItem draft) {
        super.bind(parent, draft);
        richTextView.getRichProcessor().setRichText(draft.getBody().summary, draft.getBody().mediaItems);
        ChatSession media = draft.getMedia();
        // A cover loads only when the media is a VideoAttachment with a non-empty cover URL;
        // otherwise coverView is not touched in this bind.
        if(media instanceof VideoAttachment) {
            VideoAttachment videoAttachment = (VideoAttachment) media;
            if (!TextUtils.isEmpty(videoAttachment.getCoverUrl())) {
                ViewImageLoader.getInstance().load(coverView, videoAttachment.getCoverUrl());
            }
        }

        // These lines read getMedia without a type check, so they work for any media type, but
        // getMedia must not be null.
        nickView.setText(draft.getMedia().getNickname());
        forwardTextView.getRichProcessor().setRichText(draft.getMedia().getText(), draft.getMedia().getMediaItems());
        timeView.setText(TimeFormatter.formatTime(draft.getTime()));

        // The movement method is removed only after the forwarded text has been set, so that view
        // does not react to link taps or scroll by itself.
        forwardTextView.setMovementMethod(null);
    }
}
