/*
 * Each bind reads everything from the SortableItem and sets new click listeners, so a recycled row
 * never keeps an earlier user's taps. isChecked stands for the signed-in user following this user,
 * and isEnabled for the follow back. A tap on the button sends a request but changes neither the
 * item nor the label itself.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.wl.R;

/**
 * A row of a follow list: the user's avatar, nickname and introduction, and how the signed-in
 * user stands to them (follow, following, or friends when they follow back). A tap on the row
 * opens the user's profile; a tap on the button follows or unfollows them through FollowManager,
 * whose result the list page marks on the row.
 */
public class FollowUserListHolder extends BaseViewHolder<SortableItem> {
    private final SimpleDraweeView avatarView;
    private final TextView nickView;
    private final TextView introView;
    private final TextView followView;

    public FollowUserListHolder(View itemView) {
        super(itemView);
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.user_follow_head);
        nickView = (TextView) itemView.findViewById(R.id.user_follow_nick);
        introView = (TextView) itemView.findViewById(R.id.user_follow_intro);
        followView = (TextView) itemView.findViewById(R.id.user_follow_btn);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, final SortableItem item) {
        super.bind(adapter, item);
        avatarView.setImageURI(item.getHeadUrl());
        nickView.setText(item.getNickName());
        introView.setText(item.getIntroduction());
        // Not followed gives follow, followed with isEnabled gives friends, and followed alone
        // gives following; checked true with enabled false shows following.
        String key = !item.isChecked() ? "follow_btn_text" : item.isEnabled() ? "friends_btn_text" : "following_btn_text";
        followView.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, key));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile with fromFeed false, never as a browse visit.
                FollowActions.openUserProfile(false, item.getUserId());
            }
        });
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction comes from isChecked at tap time, so it matches whatever the page
                // last marked on the item.
                if (item.isChecked()) {
                    FollowManager.getInstance().unfollow(item.getUserId());
                } else {
                    FollowManager.getInstance().follow(item.getUserId());
                }
            }
        });
    }
}
