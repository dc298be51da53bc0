/*
 * Drives a user-follow list with a banner header, user rows and a footer. Rows come from
 * followList, which setFollowList replaces and addFollowList extends. followUser and unfollowUser
 * set the checked flag on the first row with a matching uid. The header holds a list of BannerItem
 * refilled by updateItems, and the page's resume state reaches the banner whenever the header
 * binds.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class UserFollowAdapter extends LoadMoreFooterAdapter {

    /**
     * Owned by the adapter: callers' lists are copied in, never kept.
     */
    private final List<SortableItem>
        followList
        =
        new ArrayList<>();

    /**
     * Mirrors the hosting page's resume state and is read only when the header binds.
     */
    private boolean
        mResumed;

    public UserFollowAdapter() {
        // The header starts as an empty list, so updateItems can refill that same list in place.
        setHeaderItem(new ArrayList<BannerItem>());
        setFooterItem(new LoadMoreStateHolder());
    }

    @Override
    protected LoadMoreViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.user_follow_recycler_item1, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    protected LoadMoreViewHolder2 onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.banner_layout, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            final UserViewHolder viewHolder = (UserViewHolder) holder;
            viewHolder.bind(getFollowItem(position));
        }
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            bannerHolder.bind(this, (List<BannerItem>) getHeaderItem());
            // The resumed state reaches the banner at bind time; onResume and onPause rebind the
            // header, so the banner turns only while the page is resumed.
            bannerHolder.setResumed(mResumed);
        }
    }

    @Override
    protected LoadMoreViewHolder2 createLoadMoreViewHolder(ViewGroup parent, int viewType) {
        // The footer holder uses the back-to-top layout and is bound to the LoadMoreStateHolder
        // set in the constructor.
        return new BackToTopViewHolder(mInflater.inflate(R.layout.back_to_top_item, parent, false));
    }

    @Override
    protected void bindLoadMoreViewHolder(LoadMoreViewHolder2 holder, int position) {
        holder.bind(this, getFooterItem());
    }

    @Override
    protected int getRealItemViewType(int position) {
        // All user rows share one view type, 0.
        return 0;
    }

    @Override
    protected Object getRealItem(int position) {
        return getFollowItem(position);
    }

    @Override
    public int getRealItemCount() {
        return followList.size();
    }

    protected SortableItem getFollowItem(int position) {
        // Positions past the end give null rather than throwing, and onBindItemViewHolder passes
        // that null on to the holder.
        if (position < followList.size()) {
            return followList.get(position);
        }
        return null;
    }

    public void updateItems(List<BannerItem> data) {
        // Empty data hides the header but keeps the old banner entries. Non-empty data refills the
        // list, shows the header and rebinds it.
        if (CollectionUtils.isEmpty(data)) {
            hideHeader();
        }
        else {
            @SuppressWarnings("unchecked")
            final List<BannerItem>
                current =
                (List<BannerItem>) getHeaderItem();
            // The same list object is refilled and set back as the header, and then the whole
            // adapter is notified.
            if (current != null) {
                current.clear();
                current.addAll(data);
                setHeaderItem(current);
                notifyDataSetChanged();
            }
        }
    }

    public void setFollowList(List<SortableItem> items) {
        // An empty or null list leaves the current rows in place instead of clearing them.
        if (!CollectionUtils.isEmpty(items)) {
            followList.clear();
            followList.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addFollowList(List<SortableItem> items) {
        // Empty or null appends are ignored, so nothing is redrawn.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        followList.addAll(items);
        notifyDataSetChanged();
    }

    public void onResume() {
        mResumed = true;
        // Only the header row is refreshed, so the banner picks up the new state through
        // onBindHeaderViewHolder; without a header there is nothing to update.
        if (hasHeader()) notifyItemChanged(getHeaderPosition());
    }

    public void onPause() {
        mResumed = false;
        if (hasHeader()) notifyItemChanged(getHeaderPosition());
    }

    public void unfollowUser(String uid) {
        for (int i = 0; i < followList.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a null uid matches a row whose uid is
            // null. Only the first match changes before the method returns.
            if (TextUtils.equals(followList.get(i).getUid(), uid)) {
                followList.get(i).setChecked(false);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void followUser(String uid) {
        for (int i = 0; i < followList.size(); i++) {
            // Same search as unfollowUser, but the flag is set to true.
            if (TextUtils.equals(followList.get(i).getUid(), uid)) {
                followList.get(i).setChecked(true);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /** Rebinds the rows once a refresh has put in its list. */
    public void onRefreshFinish() {
        notifyDataSetChanged();
    }
}
