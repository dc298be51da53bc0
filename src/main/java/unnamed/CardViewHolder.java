/*
 * Binds a chat card on top of the avatar and send-state handling of MessageViewHolder. It shows
 * the card's image and text, and forwards a tap on the card container, with the card content, to
 * the listener given at construction.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.im.room.SESSION;
import com.quadetec.wl.R;

public class CardViewHolder
		extends MessageViewHolder {
	private CardClickListener cardClickListener;
	protected SimpleDraweeView cardImage;
	private TextView cardContent;
	private View cardContainer;

	public CardViewHolder(SESSION session, View itemView, CardClickListener clickListener) {
		super(session, itemView);
		this.cardClickListener = clickListener;
		this.cardImage = (SimpleDraweeView) itemView.findViewById(R.id.chat_card_image);
		this.cardContent = (TextView) itemView.findViewById(R.id.chat_card_content);
		this.cardContainer = itemView.findViewById(R.id.chat_card_container);
	}

	@Override public void bind(RecyclerView.Adapter adapter, ChatListItem item) {
		super.bind(adapter, item);
		final CardContent content = item.getContent();
		// With no card content, the image, text and click handler are all left as they were.
		if (content != null) {
			// An empty or null URL falls back to a local background drawable, so a recycled row
			// never keeps the previous card's image.
			if (!TextUtils.isEmpty(content.getImageUrl())) {
				this.cardImage.setImageURI(content.getImageUrl());
			} else {
				this.cardImage.setImageResource(R.drawable.shape_im_card_bg);
			}
			this.cardContent.setText(content.getText());
			// A null listener makes the tap do nothing.
			this.cardContainer.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View content1) {
					if (cardClickListener != null) {
						cardClickListener.onCardClick(content1, content);
					}
				}
			});
		}
	}

	public interface CardClickListener {
		void onCardClick(final View itemView, final CardContent content);
	}
}
