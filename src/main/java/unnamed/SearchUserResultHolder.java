/*
 * Row holder for one user in the search results. It unwraps the user from the row's DataItem and
 * highlights the keyword at the start of the nickname. It fills the avatar, introduction, follower
 * line and like line the same way as SearchUserItemHolder. keyword must be set before bind for the
 * highlight to apply.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;

public class SearchUserResultHolder extends SearchHighlightHolder<DataItem> {

    private final VipAvatar avatar;
    private final TextView nameText;
    private final TextView introText;
    private final TextView followText;
    private final TextView likeText;
    private final String followFormat;
    private final String likeFormat;

    public SearchUserResultHolder(View itemView) {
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
    public void bind(RecyclerView.Adapter adapter, DataItem item) {
        super.bind(adapter, item);
        // Data that is not a SortableItem returns early, and the views keep whatever the previous
        // bind wrote.
        SortableItem user = (item.getData() instanceof SortableItem) ? (SortableItem) item.getData() : null;
        if (user == null) {
            return;
        }
        AvatarLoader.load(avatar, user.getHeadUrl(), user.getVip());
        // The nickname goes through highlightText rather than AvatarLoader.showNickName, so unlike
        // SearchUserItemHolder no level is passed.
        nameText.setText(highlightText(user.getNickName(), keyword));
        if (TextUtils.isEmpty(user.getIntroduction())) {
            introText.setVisibility(View.GONE);
        } else {
            introText.setVisibility(View.VISIBLE);
            introText.setText(user.getIntroduction());
        }
        // A count of zero or less hides the line; for example, 0 followers leaves followText GONE.
        if (user.getFollowersCount() > 0) {
            followText.setVisibility(View.VISIBLE);
            followText.setText(String.format(followFormat, CountFormatter.formatInt(user.getFollowersCount())));
        } else {
            followText.setVisibility(View.GONE);
        }
        if (user.getLikeCount() > 0) {
            likeText.setVisibility(View.VISIBLE);
            likeText.setText(String.format(likeFormat, CountFormatter.formatLong(user.getLikeCount())));
        } else {
            likeText.setVisibility(View.GONE);
        }
    }
}
