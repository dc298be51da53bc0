/*
 * Card row that adds the card's title, shown as given with no fallback, to the parent card
 * binding.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.im.room.SESSION;
import com.quadetec.wl.R;

public class TitleCardViewHolder
		extends CardViewHolder {
	private final TextView mTitleView;

	public TitleCardViewHolder(SESSION session, View itemView, CardClickListener clickListener) {
		super(session, itemView, clickListener);
		this.mTitleView = (TextView) itemView.findViewById(R.id.chat_card_username);
	}

	@Override public void bind(RecyclerView.Adapter adapter, final ChatListItem item) {
		super.bind(adapter, item);
		this.mTitleView.setText(item.getContent().getTitle());
	}
}
