/*
 * Adapter for a list of users with follow state, backed by one list of SortableItem entries.
 * addItems appends and setItems replaces, each followed by a full refresh, and rows are bound by
 * handing the adapter and the entry to the holder. markFollowed and markUnfollowed update the
 * checked flag of matching entries so the rows redraw with the new state.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Follow list with a single view type; every row is a FollowUserListHolder bound to one SortableItem.
 */
public class UserFollowAdapter2 extends BaseListAdapter {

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
        // Empty input changes nothing and triggers no refresh.
        if (!CollectionUtils.isEmpty(users)) {
            items.addAll(users);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<SortableItem> users) {
        // Clearing happens first, so an empty input leaves an empty list and still refreshes.
        items.clear();
        if (!CollectionUtils.isEmpty(users)) {
            items.addAll(users);
        }
        notifyDataSetChanged();
    }

    protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.user_follow_recycler_item, parent, false);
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

    public void markFollowed(String userId) {
        boolean found = false;
        for (SortableItem item : items) {
            // Every entry with that user id is updated, not just the first; TextUtils.equals also
            // treats two null ids as equal.
            if (TextUtils.equals(item.getUserId(), userId)) {
                item.setChecked(true);
                found = true;
            }
        }
        // A refresh happens only when at least one entry matched.
        if (found) {
            notifyDataSetChanged();
        }
    }

    public void markUnfollowed(String userId) {
        boolean found = false;
        for (SortableItem item : items) {
            if (TextUtils.equals(item.getUserId(), userId)) {
                item.setChecked(false);
                found = true;
            }
        }
        if (found) {
            notifyDataSetChanged();
        }
    }
}
