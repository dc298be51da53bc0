/*
 * Drives the home list: a header row holding a PollOptionsModel of banner options, followed by the
 * base adapter's items. setHeaderData shows or hides the header by whether options remain, and
 * expand and collapse redraw it with the stored flag. The guide callback goes to one item only:
 * the first bound holder of a guide-capable type, whose position is remembered in guidePosition.
 * Action buttons are wired once when a holder is created, and they look up the item callback at
 * click time.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.zensarex.commonui.widget.ArrowTextView;
import com.quadetec.wl.R;

import java.util.List;

public class HomeHeaderAdapter extends BaseCardAdapter {
    private ArrowItemCallback<LoadMoreViewHolder2> itemClickListener;
    private ArrowItemCallback<LoadMoreViewHolder2> guideClickListener;

    /**
     * -1 means no guide row has been chosen yet; this code never resets it, so later data changes
     * keep the same position.
     */
    private int guidePosition = -1;
    /**
     * Read in bindHeaderHolder; it starts true, so the header first shows expanded.
     */
    private boolean expanded = true;

    public HomeHeaderAdapter(FragmentManager2 fm) {
        // An empty header model is installed up front, so the casts to PollOptionsModel in
        // bindHeaderHolder and setHeaderData have an object to work on.
        super(fm, "1");
        setHeaderItem(new PollOptionsModel());
    }

    @Override
    protected LoadMoreViewHolder2 createHeaderHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(mInflater.inflate(R.layout.home_header_item, parent, false));
    }

    @Override
    protected void bindHeaderHolder(LoadMoreViewHolder2 holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // bind receives the adapter and model first; bindData then passes the expanded flag
            // along.
            holder.bind(this, getHeaderItem());
            ((HeaderViewHolder) holder).bindData((PollOptionsModel) getHeaderItem(), expanded);
        }
    }

    @Override
    protected void bindItemHolder(LoadMoreViewHolder2 holder, int position) {
        super.bindItemHolder(holder, position);
        if (position == 0 && itemClickListener != null) {
            itemClickListener.bindItem(holder, null);
        }
        // Four holder types can carry the guide, and each gets the callback through its own field;
        // VotePollHolder's field is named clickListener, not clickCallback.
        if (holder instanceof VoteFeedHolder
            || holder instanceof FeedGuideViewHolder
            || holder instanceof TopicGuideViewHolder
            || holder instanceof VotePollHolder) {
            // The guide is attached only to the first position that can show it.
            if (guidePosition < 0) {
                guidePosition = position;
            }
            if (guidePosition == position && guideClickListener != null) {
                // The guide view is found by id in the holder's item view and cast to
                // ArrowTextView, then given to bindItem along with the holder.
                guideClickListener.bindItem(holder, (ArrowTextView) holder.itemView.findViewById(R.id.guide));
                if (holder instanceof VoteFeedHolder) {
                    ((VoteFeedHolder) holder).clickCallback = guideClickListener;
                }
                if (holder instanceof FeedGuideViewHolder) {
                    ((FeedGuideViewHolder) holder).clickCallback = guideClickListener;
                }
                if (holder instanceof TopicGuideViewHolder) {
                    ((TopicGuideViewHolder) holder).clickCallback = guideClickListener;
                }
                if (holder instanceof VotePollHolder) {
                    ((VotePollHolder) holder).clickListener = guideClickListener;
                }
            }
        }
    }

    public void setItemClickListener(ArrowItemCallback<LoadMoreViewHolder2> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LoadMoreViewHolder2 createItemHolder(ViewGroup viewGroup, int i) {
        LoadMoreViewHolder2 holder = super.createItemHolder(viewGroup, i);
        // The listener is set once at creation, not on each bind, and reads itemClickListener on
        // every click, so a later setItemClickListener still applies.
        if (holder instanceof ActionItemViewHolder) {
            ((ActionItemViewHolder) holder).getActionButtonGroup().setActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onHolderDetached(@NonNull LoadMoreViewHolder2 holder) {
        super.onHolderDetached(holder);
        // Header holders also get onDetached when they leave the window, after the base handling.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).onDetached();
        }
    }

    public void setHeaderData(List<BannerItem> items) {
        // Without a header model nothing happens. Otherwise the options are replaced first, and
        // visibility follows the stored list: an empty one hides the header, anything else shows
        // it.
        if (getHeaderItem() != null) {
            ((PollOptionsModel) getHeaderItem()).setOptions(items);
            if (CollectionUtils.isEmpty(((PollOptionsModel) getHeaderItem()).getOptions())) {
                hideHeader();
            }
            else {
                showHeader();
            }
        }
    }

    public void expand() {
        expanded = true;
        // Only the header row is refreshed, so its holder rebinds with the new flag.
        notifyItemChanged(getHeaderPosition());
    }

    public void collapse() {
        expanded = false;
        notifyItemChanged(getHeaderPosition());
    }

    public void setGuideClickListener(ArrowItemCallback<LoadMoreViewHolder2> guideClickListener) {
        this.guideClickListener = guideClickListener;
    }
}
