/*
 * Row holder for one user in the latest-users section. It loads the avatar and nickname with level
 * through AvatarLoader. It shows the introduction, follower count and like count only when they
 * are present. The two count formats are localized strings read once in the constructor and filled
 * with String.format.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;

public class SearchUserItemHolder extends SearchHighlightHolder<SortableItem> {

    private final VipAvatar avatar;
    private final TextView nameText;
    private final TextView introText;
    private final TextView followText;
    private final TextView likeText;
    /**
     * Filled in bind with a single argument, the follower count formatted by CountFormatter.
     */
    private final String followFormat;
    private final String likeFormat;

    public SearchUserItemHolder(View itemView) {
        super(itemView);
        avatar = (VipAvatar) itemView.findViewById(R.id.search_user_head);
        nameText = (TextView) itemView.findViewById(R.id.search_user_name);
        introText = (TextView) itemView.findViewById(R.id.search_user_introduction);
        followText = (TextView) itemView.findViewById(R.id.search_user_follow);
        likeText = (TextView) itemView.findViewById(R.id.search_user_like);
        followFormat = LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "search_item_follower_text");
        likeFormat = LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "search_item_like_text");
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, SortableItem item) {
        super.bind(adapter, item);
        AvatarLoader.load(avatar, item.getHeadUrl(), item.getVip());
        AvatarLoader.showNickName(nameText, item.getNickName(), item.getLevel());
        // Each optional line is set to VISIBLE or GONE explicitly, so a recycled row never keeps
        // the previous user's visibility.
        if (TextUtils.isEmpty(item.getIntroduction())) {
            introText.setVisibility(View.GONE);
        } else {
            introText.setVisibility(View.VISIBLE);
            introText.setText(item.getIntroduction());
        }
        // A count of zero or less hides the line instead of showing 0.
        if (item.getFollowersCount() > 0) {
            followText.setVisibility(View.VISIBLE);
            followText.setText(String.format(followFormat, CountFormatter.formatInt(item.getFollowersCount())));
        } else {
            followText.setVisibility(View.GONE);
        }
        if (item.getLikeCount() > 0) {
            likeText.setVisibility(View.VISIBLE);
            // Likes are formatted with formatLong, while followers use formatInt.
            likeText.setText(String.format(likeFormat, CountFormatter.formatLong(item.getLikeCount())));
        } else {
            likeText.setVisibility(View.GONE);
        }
    }
}
