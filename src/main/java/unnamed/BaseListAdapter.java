/*
 * Turns LoadMoreAdapter's item hooks into a smaller set: each create, bind, count, item and
 * view-type call goes straight to the matching abstract method. A subclass then supplies only its
 * content rows, while the load-more row stays with the parent adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A load-more list whose subclasses hold their own items: they make and bind the content rows and
 * say how many there are, and the load-more row comes from LoadMoreAdapter.
 */
public abstract class BaseListAdapter extends LoadMoreAdapter {

    protected abstract RecyclerView.ViewHolder onCreateContentHolder(ViewGroup parent, int viewType);

    protected abstract void onBindContentHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract Object getItem(int position);

    protected abstract int getItemType(int position);

    @Override
    public abstract int getDataCount();

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindContentHolder(holder, position);
    }

    @Override
    protected int getRealItemCount() {
        // The count covers content rows only; the load-more row is not included in getDataCount.
        return getDataCount();
    }

    @Override
    protected Object getRealItem(int position) {
        return getItem(position);
    }

    @Override
    protected int getRealItemViewType(int position) {
        return getItemType(position);
    }

    /** Before the first page is asked for again: the load-more row goes back to its idle state. */
    public void prepareRefresh() {
        hideFooterSilently();
    }

    /** After any page answer: the load-more row is redrawn in the state it was given. */
    public void onLoadComplete() {
        // Only the single row at getHeaderPosition() is rebound, not the whole list, so content
        // rows keep their bound state.
        notifyItemChanged(getHeaderPosition());
    }
}
