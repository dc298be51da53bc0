/*
 * Card row that adds a title, and an overlay icon picked from the card's mask type, to the parent
 * card binding.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.im.room.SESSION;
import com.quadetec.wl.R;

public class MaskedCardViewHolder
		extends CardViewHolder {
	private final TextView mTitleView;
	private final ImageView maskView;

	public MaskedCardViewHolder(SESSION session, View itemView, CardClickListener clickListener) {
		super(session, itemView, clickListener);
		this.mTitleView = (TextView) itemView.findViewById(R.id.chat_card_username);
		this.maskView = (ImageView) itemView.findViewById(R.id.im_mask);
	}

	@Override public void bind(RecyclerView.Adapter adapter, final ChatListItem item) {
		super.bind(adapter, item);
		final CardContent content = item.getContent();
		this.mTitleView.setText(content.getTitle());
		// Mask types 1, 4 and 3 show the text, topic and video icons; any other value hides the
		// overlay.
		int maskType = content.getMaskType();
		if (maskType == 1) {
			this.maskView.setVisibility(View.VISIBLE);
			this.maskView.setImageResource(R.drawable.ic_im_mask_text);
		} else if (maskType == 4) {
			this.maskView.setVisibility(View.VISIBLE);
			this.maskView.setImageResource(R.drawable.ic_im_mask_topic);
		} else if (maskType == 3) {
			this.maskView.setVisibility(View.VISIBLE);
			this.maskView.setImageResource(R.drawable.ic_im_mask_video);
		} else {
			// GONE also clears an icon left visible by an earlier item when the row is recycled.
			this.maskView.setVisibility(View.GONE);
		}
	}
}
