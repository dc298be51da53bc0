/*
 * Bridges LoadMoreFooterAdapter to a smaller set of abstract hooks. Item count, item lookup, item
 * holder creation and binding are routed to getRowCount, getItem, createItemHolder and bindItem,
 * while header and footer holders go to overridable defaults. The header row is a blank view
 * unless a subclass supplies one.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A list of T rows with an optional head row above them and the load-more row below them, for the
 * lists whose subclasses keep their own rows (ForwardAdapter, CommentAdapter).
 */
public abstract class PagedRowsAdapter<T> extends LoadMoreFooterAdapter<T, LoadMoreStateHolder> {

    protected abstract LoadMoreViewHolder2 createItemHolder(ViewGroup parent, int type);

    protected abstract void bindItem(LoadMoreViewHolder2 holder, int position);

    public abstract int getRowCount();

    protected abstract T getItem(int position);

    protected LoadMoreViewHolder2 createFooterHolder(ViewGroup parent, int type) {
        // Calls the parent's version directly, because this class's createLoadMoreViewHolder calls
        // createFooterHolder and would otherwise loop.
        return super.createLoadMoreViewHolder(parent, type);
    }

    protected LoadMoreViewHolder2 createCommentHeadHolder(ViewGroup parent, int type) {
        // The default head row is an empty view, and bindHeader below binds nothing into it.
        return new LoadMoreViewHolder2(new android.view.View(parent.getContext()));
    }

    protected void bindHeader(LoadMoreViewHolder2 holder, int position) {
    }

    public void setHeader(Object header) {
        setHeaderItem(header);
    }

    public Object getHeader() {
        return getHeaderItem();
    }

    /** The adapter position of row index, below the head row when there is one. */
    public int toAdapterPosition(int index) {
        // Example: with a head row, row index 0 is adapter position 1; without one it stays 0.
        return hasHeader() ? index + 1 : index;
    }

    @Override
    protected int getRealItemCount() {
        return getRowCount();
    }

    @Override
    protected Object getRealItem(int position) {
        return getItem(position);
    }

    @Override
    protected LoadMoreViewHolder2 createLoadMoreViewHolder(ViewGroup parent, int viewType) {
        return createFooterHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders reach here from createItemHolder, so the cast to LoadMoreViewHolder2 holds.
        bindItem((LoadMoreViewHolder2) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createCommentHeadHolder(parent, viewType);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((LoadMoreViewHolder2) holder, position);
    }
}
