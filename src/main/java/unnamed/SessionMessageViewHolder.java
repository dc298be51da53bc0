/*
 * Fills a recycled row from a MessageSession: the avatar through AvatarLoader, the name, a text
 * preview, a relative time and an unread badge. It also connects the row's long press to the
 * OnItemLongClickListener passed to the constructor. bind runs on every reuse, so each view and
 * the long-click handler are set on every call rather than only when a value is present.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;

/**
 * A session row: the peer's picture and name, the last message, its time and the unread count.
 */
public class SessionMessageViewHolder extends ContentViewHolder<MessageSession> {

    private final VipAvatar avatar;
    private final TextView nameView;
    private final TextView messageView;
    private final TextView timeView;
    private final TextView unreadView;
    private final OnItemLongClickListener longClickListener;

    public SessionMessageViewHolder(View itemView, OnDeleteListener deleteListener, OnItemLongClickListener longClickListener) {
        super(itemView);
        this.longClickListener = longClickListener;
        avatar = (VipAvatar) itemView.findViewById(R.id.im_session_avatar);
        nameView = (TextView) itemView.findViewById(R.id.im_session_name);
        messageView = (TextView) itemView.findViewById(R.id.im_session_message);
        timeView = (TextView) itemView.findViewById(R.id.im_session_time);
        unreadView = (TextView) itemView.findViewById(R.id.im_session_unread);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, final MessageSession item) {
        super.bind(adapter, item);
        AvatarLoader.load(avatar, item.getSessionHead(), 0);
        nameView.setText(item.getSessionName());
        // Only messages of type 1 show their text. Any other type clears the preview, so a reused
        // row never keeps the previous session's text.
        messageView.setText(item.getMessage().getType() == 1 ? item.getMessage().getText() : "");
        // The text is measured against the current time when bind runs, such as "5 minutes ago".
        // It stays fixed while the row is on screen.
        timeView.setText(DateUtils.getRelativeTimeSpanString(item.getMessage().getTime()));
        // A count of 0 or below hides the badge. The text is still set on the next line, for
        // example to "0".
        unreadView.setVisibility(item.getSessionUnread() > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(String.valueOf(item.getSessionUnread()));
        // With no listener, the long-click handler is set to null, so a recycled row drops the
        // handler it had for another item.
        contentView.setOnLongClickListener(longClickListener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return longClickListener.onItemLongClick(v, item);
            }
        });
    }

    public interface OnDeleteListener {
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, MessageSession session);
    }
}
