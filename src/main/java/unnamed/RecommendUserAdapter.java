/*
 * Horizontal strip of recommended users, each cell showing an avatar, a styled name and a check
 * icon, sized so five cells fill the screen width minus 24dp. The adapter only displays the
 * checked flag stored on each user; tapping the icon hands the position to the registered
 * OnUserSelectListener, which owns flipping the flag and refreshing. Tapping the avatar instead
 * issues a follow for that user through FollowManager and bumps the ContentStats counter.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount returns 0 before setUsers is called.
     */
    private List<RecommendUser2> users = new ArrayList<>();
    private OnUserSelectListener selectListener;
    private int width;

    public RecommendUserAdapter(Context context) {
        // Integer cell width: e.g. a 1080 px screen at 3x density loses 72 px to the 24dp, leaving
        // 1008 / 5 = 201 px per cell after truncation.
        width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 24.0F)) / 5;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindUser((UserViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createUserHolder(viewGroup, i);
    }

    @NonNull
    public UserViewHolder createUserHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_sub_user_layout, null);
        return new UserViewHolder(view);
    }

    public void bindUser(@NonNull final UserViewHolder holder, final int position) {
        final RecommendUser2 user = users.get(position);
        AvatarLoader.load(holder.avatarView, user.getAvatarUrl(), user.getAvatarBadge());
        AvatarLoader.load(holder.nameView, user.getNameStyle(), user.getName());
        // Width is applied on every bind so recycled cells keep the fixed fifth-of-screen size.
        holder.parentLayout.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (user.isChecked()) {
            holder.followIcon.setImageResource(R.drawable.ic_recommend_user_selected);
        } else {
            holder.followIcon.setImageResource(R.drawable.ic_recommend_user_select);
        }
        holder.followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    // No state changes here; without a listener a tap on the icon does nothing.
                    selectListener.onUserToggled(position);
                }
            }
        });
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowManager.getInstance().follow(user.getUserId());
                ContentStats.INSTANCE.incrementCounter();
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void setSelectListener(OnUserSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every cell.
     */
    public void setUsers(List<RecommendUser2> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout parentLayout;
        public VipAvatar avatarView;
        public TextView nameView;
        public ImageView followIcon;

        public UserViewHolder(View itemView) {
            super(itemView);
            parentLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_parent);
            nameView = itemView.findViewById(R.id.tv_user_name);
            avatarView = itemView.findViewById(R.id.simpleView_user_follow_recycler);
            followIcon = itemView.findViewById(R.id.iv_select);
        }
    }

    interface OnUserSelectListener {
        void onUserToggled(int position);
    }
}
