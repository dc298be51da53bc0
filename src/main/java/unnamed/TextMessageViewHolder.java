/*
 * Chat row for text messages rendered as rich text; tapping a link opens it in a web view.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.quadetec.commonui.h5.WebViewActivity;
import com.quadetec.im.room.SESSION;
import com.quadetec.wl.R;
import com.zensarex.richtext.RichTextView;

public class TextMessageViewHolder
		extends MessageViewHolder {
	public final RichTextView richTextView;

	public TextMessageViewHolder(SESSION session, View itemView) {
		super(session, itemView);
		this.richTextView = (RichTextView) itemView.findViewById(R.id.chat_text_view);
	}

	@Override public void bind(RecyclerView.Adapter adapter, ChatListItem item) {
		super.bind(adapter, item);
		// A new callback is set on each bind, replacing the one from the row's earlier message.
		this.richTextView.getRichProcessor().setCallback(new RenderCallback() {
			@Override public void onItemClick(MediaItem mediaItem) {
				if (mediaItem.isLink()) {
					// An empty target falls back to the displayed text as the URL.
					String url = TextUtils.isEmpty(mediaItem.target) ? mediaItem.display : mediaItem.target;
					WebViewActivity.open(richTextView.getContext(), url);
					KeyboardUtils.hideKeyboard(richTextView);
				}
			}
		});
		this.richTextView.getRichProcessor().setRichText(item.getMessage().getText(), null);
		this.richTextView.getRichProcessor().reformatText();
	}
}
