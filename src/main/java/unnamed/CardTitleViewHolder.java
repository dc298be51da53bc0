/*
 * Card row that adds a title line to the card image, text and click handling of its parent holder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadetec.im.room.SESSION;
import com.quadetec.wl.R;

public class CardTitleViewHolder
		extends CardViewHolder {
	private final TextView mTitleView;

	public CardTitleViewHolder(SESSION session, View itemView, CardClickListener clickListener) {
		super(session, itemView, clickListener);
		this.mTitleView = (TextView) itemView.findViewById(R.id.chat_card_username);
	}

	@Override public void bind(RecyclerView.Adapter adapter, final ChatListItem item) {
		super.bind(adapter, item);
		// TextUtils.isEmpty is true for null as well as an empty string, so a missing or blank
		// card title shows the fixed fallback name instead.
		final String title = TextUtils.isEmpty(item.getContent().getTitle()) ? "Sample Messenger" : item.getContent().getTitle();
		this.mTitleView.setText(title);
	}
}
