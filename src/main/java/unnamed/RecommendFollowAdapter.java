/*
 * Extends the paging footer adapter with RecommendUser2 rows: addData appends a page, the footer
 * methods forward to the base class, and onFollowed and onUnfollowed update matching rows in
 * place. Each row binds an avatar, a name, an introduction and a follow button, and it opens the
 * user's profile on tap.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.wl.R;
import com.quadetec.zensarex.commonui.widget.UserFollowBtn;

import java.util.List;

/**
 * The recommended-follow page's rows: a user with a follow button, and the paging footer.
 */
public class RecommendFollowAdapter extends LoadMoreFooterAdapter {
    public void addData(List<RecommendUser2> users) {
        data.addAll(users);
        // Redraws the whole list, not just the appended range.
        notifyDataSetChanged();
    }

    public void showFooterLoading() {
        startLoadingMore();
    }

    public void showFooterNoMore() {
        showNoMore();
    }

    public void showFooterError() {
        showLoadError();
    }

    public void onFollowed(String uid) {
        setFollowed(uid, true);
    }

    public void onUnfollowed(String uid) {
        setFollowed(uid, false);
    }

    private void setFollowed(String uid, boolean followed) {
        // No early exit: every row with this uid is updated, and an unknown uid changes nothing.
        for (int i = 0; i < data.size(); i++) {
            RecommendUser2 user = (RecommendUser2) data.get(i);
            if (user.getUid().equals(uid)) {
                // Only followed changes; the row is redrawn from it on the next bind.
                user.followed = followed;
                // The data index is mapped through toAdapterPosition before notifying.
                notifyItemChanged(toAdapterPosition(i));
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every item row uses the same layout, whatever viewType is.
        return new UserHolder(mInflater.inflate(R.layout.recommend_follow_user_item, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position here indexes data directly.
        final RecommendUser2 user = (RecommendUser2) data.get(position);
        UserHolder row = (UserHolder) holder;
        AvatarLoader2.getInstance().loadWithViewSize(row.avatar, user.getHeadUrl());
        row.name.setText(user.getName());
        row.intro.setText(user.getIntroduction());
        // The follow button gets a new presenter on every bind, seeded from the user's following
        // and followed flags.
        FollowBtnPresenter.Factory.create(row.followBtn, true).bind(user.getUid(), user.isFollowing(), user.isFollowed());
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowActions.openUserProfile(false, user.getUid());
            }
        });
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;
        final TextView intro;
        final UserFollowBtn followBtn;

        UserHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.user_follow_head);
            name = view.findViewById(R.id.user_follow_nick);
            intro = view.findViewById(R.id.user_follow_intro);
            followBtn = view.findViewById(R.id.common_feed_follow_btn);
        }
    }
}
