/*
 * Holds one contact row in a RecyclerView: it looks up the avatar and name views once in the
 * constructor and fills them from a SortableItem on each bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;

/**
 * 联系人item
 *
 */
public class ContactsViewHolder extends RecyclerView.ViewHolder {


    protected TextView nameView;
    protected VipAvatar avatarView;

    public ContactsViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_contacts_list_name);
        avatarView = (VipAvatar) itemView.findViewById(R.id.simple_contacts_list_headView);
    }

    public void bind(SortableItem item, String keyword) {
        AvatarLoader.load(avatarView, item.getAvatarUrl(), item.getVip());
        // The name view also goes through AvatarLoader, which receives the item's name icon
        // together with its nickname.
        AvatarLoader.load(nameView,item.getNameIcon(),item.getNickname());
    }

}
