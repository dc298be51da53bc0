/*
 * Binds a text draft with pictures into a list row. After the base bind it renders the body's
 * summary and media items as rich text, loads the first media entry as a local image, and sets the
 * formatted time. Views are looked up once in the constructor and reused on every bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.wl.R;
import com.zensarex.richtext.RichTextView;

public class DraftPicItemHolder extends DraftViewHolder<TextDraft> {

    private final RichTextView richTextView;
    private final SimpleDraweeView picImage;
    private final TextView timeView;

    public DraftPicItemHolder(View itemView, DraftActions actions) {
        super(itemView,actions);

        richTextView = (RichTextView) itemView.findViewById(R.id.text_draft_rich_text);
        picImage = (SimpleDraweeView) itemView.findViewById(R.id.pic_draft_img);
        timeView = (TextView) itemView.findViewById(R.id.draft_item_time);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, TextDraft data) {
        super.bind(adapter,data);
        richTextView.getRichProcessor().setRichText(data.getBody().summary,data.getBody().mediaItems);

        // An empty media list skips the image load and leaves the image view as it was. Only the
        // first entry is ever shown.
        if (!CollectionUtils.isEmpty(data.getMediaList())) {
            LocalImageLoader.getInstance().loadLocalFile(picImage,data.getMediaList().get(0).getUrl());
        }

        timeView.setText(TimeFormatter.formatTime(data.getTime()));
    }
}
