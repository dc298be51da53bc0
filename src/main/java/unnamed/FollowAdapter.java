/*
 * Lists recommended users as cards with avatar, name, intro, follow button and delete icon, and
 * keeps their follow flags in step with follow changes announced through FollowManager, which it
 * registers with on construction. markFollowed and markUnfollowed set the flag on the matching
 * user and redraw; markFollowed also reports the index to the FollowListener. Tapping delete
 * starts a background request to drop the recommendation and, when a listener is set, removes the
 * card at once and reports the new count. Clicks on the avatar and on follow or unfollow each
 * report their own stats category.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.zensarex.MyApplication;
import com.quadetec.zensarex.commonui.widget.UserFollowBtn;
import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FollowManager.Listener {
    private List<RecommendUser2> users = new ArrayList<>();
    /**
     * May be null; remove() calls it without a check, but remove() is only reached from the delete
     * click after a null check.
     */
    private FollowAdapter.FollowListener listener;

    public FollowAdapter() {
        FollowManager.getInstance().addListener(this);
    }

    public void setUsers(List<RecommendUser2> users) {
        // The caller's list is kept as is rather than copied, so later removals here also change
        // that list.
        this.users = users;
        notifyDataSetChanged();
    }

    public void setListener(FollowAdapter.FollowListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the row, then rebinds every remaining row so that each card's captured position and
     * the last-card spacer match the shorter list; e.g. removing row 1 of 4 rebinds rows 0 to 2.
     */
    private void remove(int position) {
        users.remove(position);
        notifyItemRemoved(position);//通知演示更新
        notifyItemRangeChanged(0, users.size());//通知数据与界面重新绑定
        listener.onCountChanged(users.size());
    }

    public void markFollowed(String uid) {
        boolean find = false;
        // ends at the list size when the user is not found
        int position = 0;
        for (RecommendUser2 user : users) {
            if (TextUtils.equals(user.getUid(), uid)) {
                user.setFollowed(true);
                find = true;
                break;
            }
            position++;
        }
        // The index is passed to the listener whether or not a user matched.
        if (find) {
            notifyItemChanged(position);
        }
        if (listener != null) {
            listener.onFollowIndexChanged(position);
        }
    }

    public void markUnfollowed(String uid) {
        int size = users.size();
        boolean find = false;
        // Unlike markFollowed, this checks every user, clears the flag on each match and then
        // redraws the whole list once.
        for (int i = 0; i < size; ++i) {
            RecommendUser2 user = users.get(i);
            if (TextUtils.equals(user.getUid(), uid)) {
                user.setFollowed(false);
                find = true;
            }
        }
        if (find) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_item_follow_layout, null);
        return new FollowAdapter.UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RecommendUser2 user = users.get(position);
        // A presenter is created on every bind and given the user's id together with both the
        // following and followed flags.
        FollowBtnPresenter.Factory.create(((UserViewHolder) holder).followBtn, true)
                .bind(user.getUid(), user.isFollowing(), user.isFollowed());

        ((UserViewHolder) holder).introView.setText(user.getIntroduction());
        ((UserViewHolder) holder).nameView.setText(user.getName());
        AvatarLoader2.getInstance().loadWithViewSize(((UserViewHolder) holder).avatar, user.getHeadUrl());

        ((UserViewHolder) holder).avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowActions.openUserProfile(true, user.getUid());
                ContentStats.INSTANCE.setCategory(3);
                ContentStats.INSTANCE.reportCategory();
            }
        });

        ((UserViewHolder) holder).deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request runs on a new thread and any exception is only printed; the
                // card is removed whatever its outcome.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new RecommendUserDeleter(MyApplication.getInstance()).delete(user.getUid());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                // The card is removed only when a listener is set, since remove() reports the new
                // count to it.
                if (listener != null) {
                    remove(position);
                }
            }
        });

        ((UserViewHolder) holder).followBtn.setFollowBtnClickCallback(new FollowBtnHelper.ClickCallback() {
            @Override
            public void onFollowClick(View view) {
                ContentStats.INSTANCE.setCategory(1);
                ContentStats.INSTANCE.reportCategory();
            }

            @Override
            public void onUnfollowClick(View view) {
                ContentStats.INSTANCE.setCategory(2);
                ContentStats.INSTANCE.reportCategory();
            }
        });

        // Only the last card shows the spacer view.
        if (position == getItemCount() - 1) {
            ((UserViewHolder) holder).emptyView.setVisibility(View.VISIBLE);
        } else {
            ((UserViewHolder) holder).emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onFollowChanged(String uid, int followStatus) {
        // Here status 0 marks the user followed, while onFollowStatusChanged treats 0 as
        // unfollowed; any other value takes the opposite branch in each.
        if (followStatus == 0) {
            markFollowed(uid);
        } else {
            markUnfollowed(uid);
        }
    }

    @Override
    public void onFollowStatusChanged(String uid, int followStatus) {
        if (followStatus == 0) {
            markUnfollowed(uid);
        } else {
            markFollowed(uid);
        }
    }

    public interface FollowListener {
        void onFollowIndexChanged(int index);

        void onCountChanged(int count);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView introView;
        private UserFollowBtn followBtn;
        private ImageView deleteView;
        private SimpleDraweeView avatar;
        private View emptyView;

        public UserViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.sdv_user_avatar);
            nameView = view.findViewById(R.id.tv_user_name);
            introView = view.findViewById(R.id.tv_user_intro);
            followBtn = view.findViewById(R.id.common_feed_follow_btn);
            deleteView = view.findViewById(R.id.iv_user_delete);
            emptyView = view.findViewById(R.id.empty_view);


            // The avatar is a square four ninths of the screen width, using integer division; e.g.
            // a 1080-pixel-wide screen gives 480 by 480.
            int width = DisplayUtils.getScreenWidth(view.getContext()) * 4 / 9;
            int height = width;
            avatar.setLayoutParams(new ConstraintLayout.LayoutParams(width, height));

            // Only the top two corners are rounded, by 5 dp each, while the bottom corners stay
            // square.
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(DisplayUtils.dip2px(view.getContext(), 5), DisplayUtils.dip2px(view.getContext(), 5), 0, 0);
            avatar.getHierarchy().setRoundingParams(roundingParams);
        }


    }
}
