/*
 * Extends the card list adapter so that, after the base binding, chosen rows and the action
 * controls of action-style rows report to three optional callbacks set through the setters. Each
 * callback field is read at bind or click time, so a setter called after binding takes effect on
 * the next click or rebind, and a null callback is simply skipped.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public class FeedCardAdapter extends BaseCardAdapter {


    private ArrowItemCallback<LoadMoreViewHolder2> itemClickListener;
    private ArrowItemCallback<View> thumbClickListener;
    private ArrowItemCallback<LoadMoreViewHolder2> replyClickListener;

    private boolean
        visible = true;

    public FeedCardAdapter(FragmentManager2 fm, String title) {
        super(fm, title);
    }

    @Override
    protected void bindItemHolder(LoadMoreViewHolder2 holder, int position) {
        super.bindItemHolder(holder, position);
        // Only the row at adapter position 0 is handed to the item callback's bindItem, with no
        // view.
        if (position == 0 && itemClickListener != null) {
            itemClickListener.bindItem(holder, null);
        }
        // Binding the row at position 5 fires the thumb callback's onClick with a null view, each
        // time that row is bound.
        if (position == 5 && thumbClickListener != null) {
            thumbClickListener.onClick(null);
        }
        if (holder instanceof ActionItemViewHolder) {
            ActionItemViewHolder holder1 = (ActionItemViewHolder) holder;
            // Holders are reused, so a new listener is set on every bind and replaces the one left
            // by the previous binding.
            holder1.getHeaderLayout().setActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v);
                    }
                }
            });
            // Kept final so the anonymous listener below can capture it and install the reply
            // listener on it.
            final ActionButtonGroup group = holder1.getActionButtonGroup();
            group.setActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v);
                    }
                    // For the row at position 0, the reply listener is put on the group only once
                    // an action click happens, and bindItem runs again on each such click.
                    if (position == 0 && replyClickListener != null) {
                        replyClickListener.bindItem(holder, null);
                        group.setReplyClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (replyClickListener != null) {
                                    replyClickListener.onClick(v);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public LoadMoreViewHolder2 createItemHolder(ViewGroup viewGroup, int i) {
        return super.createItemHolder(viewGroup, i);
    }

    @Override
    public void onHolderAttached(@NonNull LoadMoreViewHolder2 holder) {
        super.onHolderAttached(holder);
    }

    public void setItemClickListener(ArrowItemCallback<LoadMoreViewHolder2> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setThumbClickListener(ArrowItemCallback<View> thumbClickListener) {
        this.thumbClickListener = thumbClickListener;
    }

    public void setReplyClickListener(ArrowItemCallback<LoadMoreViewHolder2> replyClickListener) {
        this.replyClickListener = replyClickListener;
    }
}
