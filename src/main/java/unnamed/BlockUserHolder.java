/*
 * Shows a sortable item as a recycler row with an avatar, a nickname and an unblock button. The
 * constructor caches the three views. Each bind passes the item's head URL, nickname and vip value
 * to AvatarLoader, sets the button's localized label, and then hides the button.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;

public class BlockUserHolder extends LoadMoreViewHolder2<SortableItem> {
    private final VipAvatar avatarView;
    private final TextView nickView;
    /**
     * Public, unlike the other two views, so code outside the holder can reach the button
     * directly.
     */
    public final TextView unblockButton;

    public BlockUserHolder(View itemView) {
        super(itemView);
        avatarView = (VipAvatar) itemView.findViewById(R.id.block_user_head);
        nickView = (TextView) itemView.findViewById(R.id.block_user_nick);
        unblockButton = (TextView) itemView.findViewById(R.id.un_block_btn);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, SortableItem item) {
        super.bind(adapter, item);
        AvatarLoader.load(avatarView, item.getHeadUrl(), item.getVip());
        AvatarLoader.showNickName(nickView, item.getNickName(), item.getVip());
        unblockButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "un_block"));
        // INVISIBLE rather than GONE keeps the button's space in the row, so the layout is the
        // same whether or not the button is shown later.
        unblockButton.setVisibility(View.INVISIBLE);
    }
}
