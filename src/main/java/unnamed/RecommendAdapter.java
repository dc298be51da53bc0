/*
 * Flattens groups of recommended users into RecyclerView rows. Each group becomes a header row
 * followed by its user rows, and one empty row closes the list. All rows start selected. Tapping a
 * user toggles that row. Tapping a header toggles it and copies its new state to every row after
 * it, up to the next header. Callers read the result through getSelectedTags, which returns user
 * ids, or through getSelectedCount. The user total goes to RegisterSession on each update.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 除去默认的兴趣标签之外，推荐的用户列表，可选择进行关注
 */
public class RecommendAdapter extends RecyclerView.Adapter {


    /**
     * The flat row list; indexes here are the adapter positions every callback uses.
     */
    private List<RecommendItem> items = new ArrayList<>();

    public void updateItems(List<RecommendUser> data) {
        // Null or empty input keeps the current rows instead of clearing them.
        if (data == null || data.size() < 1) {
            return;
        }
        items.clear();
        int total = 0;
        for (RecommendUser tag : data) {
            // A group without a name or without users adds no header, so no header stands alone.
            if (tag == null || TextUtils.isEmpty(tag.tagName) || CollectionUtils.isEmpty(tag.users)) {
                continue;
            }
            // Example: groups with 3 and 2 users give header, 3 users, header, 2 users, then the
            // empty row. That is 8 rows, with total 5.
            items.add(new RecommendItem(null, tag.tagName, true));
            List<SortableItem> users = tag.users;
            if (users != null && users.size() > 0) {
                for (SortableItem user : users) {
                    items.add(new RecommendItem(user, null, false));
                    total++;
                }
            }
        }
        // The closing empty row is added even when every group was skipped, leaving a single row.
        items.add(new RecommendItem(true));
        RegisterSession.getInstance().setRecommendUserCount(total);
        notifyDataSetChanged();
    }

    public List<String> getSelectedTags() {
        List<String> users = new ArrayList<>();
        for (RecommendItem item : items) {
            // Header rows and the empty row are excluded, and the uid of each selected user row is
            // collected.
            if (!item.isHeader && !item.isEmpty && item.selected) {
                users.add(item.user.getUid());
            }
        }
        return users;
    }

    public int getSelectedCount(){
        int size = 0;
        for (RecommendItem item : items) {
            if (!item.isHeader && !item.isEmpty && item.selected) {
                size++;
            }
        }
        return size;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types follow getItemViewType: 3 is the empty row, 2 is a user, and anything else
        // (1) is a header.
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest_empty, null);
            return new EmptyViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recommond_user_list_item, parent, false);
            final UserViewHolder userHolder = new UserViewHolder(view);
            // Each listener is attached once per holder and reads the holder's current position on
            // click, so a recycled holder acts on the row it now shows.
            userHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecommendAdapter.this.onUserClicked(userHolder.getAdapterPosition(), userHolder);
                }
            });
            return userHolder;
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommond_tag_list_item, parent, false);
        final TagViewHolder tagHolder = new TagViewHolder(view);
        tagHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendAdapter.this.onTagClicked(tagHolder.getAdapterPosition(), tagHolder);
            }
        });
        return tagHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // Positions past the list end are ignored. The empty row falls through both branches and
        // gets no binding.
        if (pos > items.size() - 1) {
            return;
        }
        RecommendItem item = items.get(pos);
        if (item == null) {
            return;
        }
        if (holder instanceof UserViewHolder) {
            final UserViewHolder userHolder = (UserViewHolder) holder;
            userHolder.bind(item.user);
            userHolder.userView.setSelected(item.selected);
        } else if (holder instanceof TagViewHolder) {
            TagViewHolder tagHolder = (TagViewHolder) holder;
            tagHolder.bind(item.tag);
            tagHolder.tagView.setSelected(item.selected);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RecommendItem item = items.get(position);
        // The empty check comes first, because the empty row's isHeader stays false.
        if (item.isEmpty) {
            return 3;
        }
        if (item.isHeader) {
            return 1;
        }
        return 2;
    }

    private void onUserClicked(int position, UserViewHolder holder) {
        RecommendItem item = items.get(position);
        if (item == null || item.isEmpty) {
            return;
        }
        // Only this row changes, so its view is updated directly without notifying the adapter.
        item.selected = !item.selected;
        holder.userView.setSelected(item.selected);
    }

    private void onTagClicked(int position, TagViewHolder holder) {
        Analytics.Tracker2.reportTagClick(RegisterSession.getInstance().getSource());
        RecommendItem item = items.get(position);
        if (item == null) {
            return;
        }
        item.selected = !item.selected;
        holder.tagView.setSelected(item.selected);

        // update sub users
        int start = position + 1;
        int end = items.size();
        // Walks from the row after the header to the next header. For the last group the walk runs
        // to the list end and also sets the empty row, which the selection counts skip. Example:
        // header at 4, users at 5 and 6, empty row at 7 gives start 5 and end 8, so rows 5 to 7
        // are refreshed.
        for (int i = start; i < items.size(); i++) {
            RecommendItem i2 = items.get(i);
            if (i2 == null || i2.isHeader) {
                end = i;
                break;
            } else {
                i2.selected = item.selected;
            }
        }
        notifyItemRangeChanged(start, end - start);
    }

    /**
     * One flat row: a user, a header carrying the group name, or the closing empty marker.
     */
    class RecommendItem {
        private SortableItem user;
        private String tag;
        private boolean isEmpty = false;
        private boolean isHeader;
        private boolean selected;

        RecommendItem(SortableItem user, String tag, boolean isHeader) {
            this.user = user;
            this.tag = tag;
            this.isHeader = isHeader;
            // Header and user rows start selected, so every recommended user is chosen by default.
            // The empty-row constructor leaves selected false.
            this.selected = true;
        }

        public RecommendItem(boolean isEmpty) {
            this.isEmpty = isEmpty;
        }
    }
}
