/*
 * Binds one like-list row. The base class binds the item first, then the liker's avatar is loaded,
 * the nickname is set and the like count is shown in CountFormatter's like-count format.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadetec.wl.R;
import com.quadetec.zensarex.commonui.widget.VipAvatar;

/**
 * One row of a post's like list: the liker's avatar and name, and how many likes they gave.
 */
public class LikeViewHolder extends LoadMoreViewHolder2<SortableItem> {
    private final VipAvatar avatar;
    private final TextView name;
    private final TextView count;

    public LikeViewHolder(View itemView) {
        super(itemView);
        // The views are looked up once here and reused on every bind, so bind does no view
        // searches.
        avatar = itemView.findViewById(R.id.feed_detail_like_head);
        name = itemView.findViewById(R.id.feed_detail_like_name);
        count = itemView.findViewById(R.id.feed_detail_like_count);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, SortableItem item) {
        super.bind(adapter, item);
        AvatarLoader.load(avatar, item.getHeadUrl(), 0);
        name.setText(item.getNickName());
        count.setText(CountFormatter.formatLikeCount(item.getLikeCount()));
    }
}
