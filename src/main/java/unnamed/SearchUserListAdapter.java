/*
 * Load-more adapter for a list of user entries, all of one view type and bound with the same item
 * holder. setItems replaces the list and refreshes it every time, while addItems appends a page
 * and refreshes only when that page is not empty.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class SearchUserListAdapter extends LoadMoreAdapter {

    /**
     * The one list this adapter shows. Item positions given to bind and getItem are indexes into
     * it.
     */
    private final List<SortableItem> items = new ArrayList<>();

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return this.createItemHolder(parent,viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItemHolder((LoadMoreViewHolder2)holder,position);
    }

    @Override
    protected int getRealItemViewType(int pos) {
        return 0;
    }

    @Override
    protected Object getRealItem(int pos) {
        return getItem(pos);
    }

    @Override
    public int getRealItemCount() {
        return items.size();
    }

    public void setItems(List<SortableItem> items) {
        this.items.clear();
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * An empty page leaves the list and its display unchanged: appending 0 items to 20 keeps 20
     * and sends no notification.
     */
    public void addItems(List<SortableItem> items) {
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    protected LoadMoreViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
        return new SearchUserItemHolder(mInflater.inflate(R.layout.search_user_item_layout,parent,false));
    }

    protected void bindItemHolder(LoadMoreViewHolder2 holder, int position) {
        holder.bind(this,items.get(position));
    }

    protected SortableItem getItem(int pos) {
        return items.get(pos);
    }
}
