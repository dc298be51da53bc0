/*
 * Chat row for system notices. It shows only the message text, without the avatar or send-state
 * handling of MessageViewHolder, which it does not extend.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;

public class SystemMessageViewHolder
		extends LoadMoreViewHolder2<ChatListItem> {
	private final TextView systemText;

	public SystemMessageViewHolder(View itemView) {
		super(itemView);
		this.systemText = (TextView) itemView.findViewById(R.id.im_chat_system);
	}

	@Override public void bind(RecyclerView.Adapter adapter, final ChatListItem item) {
		super.bind(adapter, item);
		this.systemText.setText(item.getMessage().getText());
	}
}
