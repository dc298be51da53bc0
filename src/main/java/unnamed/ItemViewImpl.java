/*
 * Wraps one feed row's view. updateItem stores the session and has the FeedContextListener fill
 * the row, and showItem does the same and then makes the row visible. bindData installs a click
 * handler that flips the expanded flag, mirrors it into the view's activated state and reports it
 * to a ToggleListener.
 */
package unnamed;

import android.view.View;

/**
 * One feed row: the listener binds the item into the row's views, and a tap on the row toggles it
 * open or closed and reports the new state with the item's position.
 */
public class ItemViewImpl implements ItemViewContracts.ItemView {
    private final View itemView;
    private final FeedContextListener listener;
    private final BaseViewHolder<ChatSession> holder;
    private ChatSession feed;
    /**
     * Changed only through setExpanded, which also sets the view's activated state, so the flag
     * and the view never disagree.
     */
    private boolean expanded;

    public ItemViewImpl(View itemView, FeedContextListener listener) {
        this.itemView = itemView;
        this.listener = listener;
        this.holder = ItemViewContracts.Factory.createItemHolder(itemView);
    }

    @Override
    public BaseViewHolder<ChatSession> getHolder() {
        return holder;
    }

    @Override
    public void updateItem(ChatSession feed) {
        this.feed = feed;
        listener.bind(itemView.getContext(), feed);
    }

    @Override
    public void showItem(ChatSession feed) {
        updateItem(feed);
        setVisible(true);
    }

    @Override
    public void setSelected(boolean isSelected) {
        itemView.setSelected(isSelected);
    }

    @Override
    public void bindData(final ToggleListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
                // The position is read at click time, so a row moved by later inserts reports
                // where it is now; RecyclerView gives -1 while the row has no settled position.
                listener.onToggle(holder.getAdapterPosition(), expanded);
            }
        });
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        expanded = isExpanded;
        itemView.setActivated(isExpanded);
    }

    @Override
    public void setVisible(boolean isVisible) {
        itemView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
