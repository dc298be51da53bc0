/*
 * Binds a text draft with a video into a list row. After the base bind it renders the body's
 * summary and media items as rich text, loads the video's URL as a local file into the cover
 * image, and sets the formatted time.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.wl.R;
import com.zensarex.richtext.RichTextView;

public class DraftVideoItemHolder extends DraftViewHolder<TextDraft> {

    private final RichTextView richTextView;
    private final SimpleDraweeView coverImage;
    private final TextView timeView;

    public DraftVideoItemHolder(View itemView, DraftActions actions) {
        super(itemView,actions);

        richTextView = (RichTextView) itemView.findViewById(R.id.text_draft_rich_text);
        coverImage = (SimpleDraweeView) itemView.findViewById(R.id.video_draft_cover);
        timeView = (TextView) itemView.findViewById(R.id.draft_item_time);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, TextDraft data) {
        super.bind(adapter,data);
        richTextView.getRichProcessor().setRichText(data.getBody().summary,data.getBody().mediaItems);

        // There is no emptiness check here, unlike the picture row, so a draft bound to this
        // holder must carry a video.
        LocalImageLoader.getInstance().loadLocalFile(coverImage, data.getVideo().getUrl());

        timeView.setText(TimeFormatter.formatTime(data.getTime()));
    }
}
