/*
 * Holds a list of SortableItem users for a follow list with one row type, binding each row by
 * passing this adapter and its entry to a FollowUserListHolder. addItems appends non-empty batches
 * and setItems replaces the whole list, both refreshing all rows. markFollowed and markUnfollowed
 * set the checked flag on the matching user and refresh.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class UserFollowListAdapter extends BaseListAdapter {
    private List<SortableItem> items = new ArrayList<>();

    @Override
    protected void onBindContentHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    protected Object getItem(int position) {
        return getUserAt(position);
    }

    public void addItems(List<SortableItem> users) {
        if (!CollectionUtils.isEmpty(users)) {
            items.addAll(users);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<SortableItem> users) {
        // The list is cleared before the empty check, so passing an empty list empties the
        // adapter.
        items.clear();
        if (!CollectionUtils.isEmpty(users)) {
            items.addAll(users);
        }
        notifyDataSetChanged();
    }

    protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent as layout root but not attached, so row layout params are built
        // for the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_follow_recycler_item, parent, false);
        return new FollowUserListHolder(view);
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    protected void bindItem(final BaseViewHolder holder, final int position) {
        if (holder instanceof FollowUserListHolder) {
            ((FollowUserListHolder) holder).bind(this, items.get(position));
        }
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    protected SortableItem getUserAt(int position) {
        return items.get(position);
    }

    public void markUnfollowed(String userId){
        for (int i = 0; i < items.size(); i++) {
            // Only the first entry with a matching id changes, so later duplicates keep their
            // state, and nothing is refreshed when no entry matches.
            if(TextUtils.equals(items.get(i).getUserId(), userId)){
                items.get(i).setChecked(false);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void markFollowed(String userId){
        for (int i = 0; i < items.size(); i++) {
            // Same first-match rule as markUnfollowed, setting the flag instead of clearing it.
            if(TextUtils.equals(items.get(i).getUserId(), userId)){
                items.get(i).setChecked(true);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
