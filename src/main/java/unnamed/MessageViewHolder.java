/*
 * Shared binding for chat message rows. It loads the sender avatar and makes a tap on it post a
 * profile event. It also shows a sending or failed indicator from the message status, and a tap on
 * the failed indicator resends through ChatManager. Subclasses add their own content and must call
 * this bind.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quadetec.im.room.SESSION;
import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;

public abstract class MessageViewHolder
		extends LoadMoreViewHolder2<ChatListItem> {
	private final SESSION session;
	private final VipAvatar avatar;
	private final View stateContainer;
	private final View loadingView;
	private final View errorView;

	public MessageViewHolder(SESSION session, View itemView) {
		super(itemView);
		this.session = session;
		// Any of these views may be absent from a row layout, since findViewById then returns
		// null; bind checks each one before use.
		this.avatar = (VipAvatar) itemView.findViewById(R.id.chat_user_header);
		this.stateContainer = itemView.findViewById(R.id.message_state_container);
		this.loadingView = itemView.findViewById(R.id.message_state_loading);
		this.errorView = itemView.findViewById(R.id.message_state_error);
	}

	@CallSuper @Override public void bind(RecyclerView.Adapter adapter, final ChatListItem item) {
		super.bind(adapter, item);
		final MESSAGE message = item.getMessage();
		if (this.avatar != null) {
			AvatarLoader.load(avatar, message.getSenderHead(), 0);
			this.avatar.setOnClickListener(new View.OnClickListener() {
				// Hides the keyboard, then posts an event asking for the sender's profile,
				// expanded and keyed by the sender uid.
				@Override public void onClick(View avatar) {
					KeyboardUtils.hideKeyboard(avatar);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isExpanded", true);
					bundle.putString("userId", message.getSenderUid());
					EventBus.getDefault().post(new BusEvent(EventIds.SHOW_PROFILE, bundle));
				}
			});
		}
		// status 1 shows the loading indicator, status 3 the resend button
		if (message.getStatus() == 1) {
			if (stateContainer != null) {
				stateContainer.setVisibility(View.VISIBLE);
			}
			if (loadingView != null) {
				this.loadingView.setVisibility(View.VISIBLE);
			}
			if (errorView != null) {
				this.errorView.setVisibility(View.INVISIBLE);
			}
		} else if (message.getStatus() == 3) {
			if (stateContainer != null) {
				this.stateContainer.setVisibility(View.VISIBLE);
			}
			if (loadingView != null) {
				this.loadingView.setVisibility(View.INVISIBLE);
			}
			if (errorView != null) {
				this.errorView.setVisibility(View.VISIBLE);
				// The listener captures this binding's message, so a resend targets the message
				// last bound to the row.
				this.errorView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						ChatManager.instance.resend(MessageViewHolder.this.session, message);
					}
				});
			}
		} else {
			// Any other status hides the whole indicator container.
			if (stateContainer != null) {
				this.stateContainer.setVisibility(View.INVISIBLE);
			}
		}
	}
}
