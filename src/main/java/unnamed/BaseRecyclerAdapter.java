/*
 * Maps adapter positions onto the data. The header, when present, sits at position 0 and the
 * footer, when present, at the last position; every other position is shifted back by one when
 * there is a header. Views are made and bound by row kind through the header, footer and item
 * hooks. The click, bind and footer callbacks get the row's model, looked up the same way.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items with an optional header row before them and an optional footer row after them,
 * each of those standing for one model object (for example a load-more state).
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Content view types must avoid these two values, or content rows would be built and bound as
     * header or footer.
     */
    protected static final int TYPE_HEADER = -100;
    protected static final int TYPE_FOOTER = -101;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, Object data);
    }

    /**
     * Told of every row that is attached to the window, with its model.
     */
    public interface ItemBindListener {
        void onItemAttached(RecyclerView.ViewHolder holder, Object model);
    }

    /**
     * Told when the footer row is attached to the window.
     */
    public interface ItemBindCallback {
        void onFooterItemAttached(RecyclerView.ViewHolder holder, Object model);
    }

    /**
     * Made from the first parent seen in onCreateViewHolder, so it is null until a holder has been
     * created.
     */
    protected LayoutInflater mInflater;
    /**
     * Only the default getRealItemCount and getRealItem read this list; a subclass that overrides
     * them keeps its items elsewhere.
     */
    protected List<Object> data = new ArrayList<>();
    private Object headerItem;
    /**
     * hasHeader needs this to be false and headerItem to be non-null.
     */
    private boolean headerHidden;
    private Object footerItem;
    private OnItemClickListener onItemClickListener;
    private ItemBindListener itemBindListener;
    private ItemBindCallback itemBindCallback;

    /**
     * The items are copied in, so later changes to the caller's list do not show until setData is
     * called again; null empties the adapter.
     */
    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return data.size();
    }

    protected int getRealItemCount() {
        return data.size();
    }

    protected Object getRealItem(int position) {
        return data.get(position);
    }

    protected int getRealItemViewType(int position) {
        return 0;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException("no header row");
    }

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException("no footer row");
    }

    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void setHeaderItem(Object headerItem) {
        // Setting any header, even null, undoes hideHeader; nothing is notified here, so the
        // caller must refresh the list.
        this.headerHidden = false;
        this.headerItem = headerItem;
    }

    public Object getHeaderItem() {
        return headerItem;
    }

    /** Takes the header row out until a new header item is set; the item itself is kept. */
    public void hideHeader() {
        headerHidden = true;
        notifyDataSetChanged();
    }

    public boolean hasHeader() {
        return !headerHidden && headerItem != null;
    }

    public int getHeaderPosition() {
        return 0;
    }

    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == getHeaderPosition();
    }

    public void setFooterItem(Object footerItem) {
        // Like setHeaderItem, this sends no notify; refreshFooter does that.
        this.footerItem = footerItem;
    }

    public Object getFooterItem() {
        return footerItem;
    }

    public boolean hasFooter() {
        return footerItem != null;
    }

    public int getFooterPosition() {
        // The footer is the last row: a header, 3 items and a footer give 5 rows and footer
        // position 4.
        return getItemCount() - 1;
    }

    public boolean isFooterPosition(int position) {
        return hasFooter() && position == getFooterPosition();
    }

    /** Rebinds the rows after the footer was set or taken away. */
    public void refreshFooter() {
        notifyDataSetChanged();
    }

    /** The adapter position of the item at index pos of the data. */
    public int toAdapterPosition(int pos) {
        // For example, with a header, data index 2 is adapter position 3.
        return hasHeader() ? pos + 1 : pos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItemBindListener(ItemBindListener listener) {
        this.itemBindListener = listener;
    }

    public void setItemBindCallback(ItemBindCallback callback) {
        this.itemBindCallback = callback;
    }

    private int toRealPosition(int position) {
        // The inverse of toAdapterPosition: with a header, adapter position 3 is data index 2.
        return hasHeader() ? position - 1 : position;
    }

    private Object modelAt(int position) {
        if (isHeaderPosition(position)) {
            return headerItem;
        }
        if (isFooterPosition(position)) {
            return footerItem;
        }
        return getRealItem(toRealPosition(position));
    }

    @Override
    public int getItemCount() {
        // A shown header, 10 items and a footer give 12; with the header hidden the count is 11.
        return (hasHeader() ? 1 : 0) + getRealItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return getRealItemViewType(toRealPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        // View types are dispatched as getItemViewType gave them; header and footer creation throw
        // unless a subclass overrides them.
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder(holder, position);
            return;
        }
        if (isFooterPosition(position)) {
            onBindFooterViewHolder(holder, position);
            return;
        }
        onBindItemViewHolder(holder, toRealPosition(position));
        if (onItemClickListener != null) {
            // A new listener is set on each bind and replaces the previous one on a reused row;
            // only content rows get it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, since rows may have moved since this
                    // bind; the click is dropped when there is no current position.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(holder, modelAt(current));
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Load-more rows hear of attach and detach whatever their position.
        if (holder instanceof LoadMoreViewHolder2) {
            ((LoadMoreViewHolder2) holder).onViewAttached();
        }
        int position = holder.getAdapterPosition();
        // A holder with no current position gets no callbacks, since its model cannot be looked
        // up.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (itemBindListener != null) {
            // Every attached row, header and footer included, reaches itemBindListener with its
            // model.
            itemBindListener.onItemAttached(holder, modelAt(position));
        }
        // The footer row can reach both listeners: the general one first, then this one.
        if (itemBindCallback != null && isFooterPosition(position)) {
            itemBindCallback.onFooterItemAttached(holder, footerItem);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LoadMoreViewHolder2) {
            ((LoadMoreViewHolder2) holder).onViewDetached();
        }
    }
}
