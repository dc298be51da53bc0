/*
 * Card adapter for a search list that passes "5" to the base constructor and builds and binds rows
 * through the base card logic. After each base bind, post rows get the toggle listener once one is
 * set.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class SearchFollowAdapter extends BaseCardAdapter {

    private ToggleListener userListener;

    public SearchFollowAdapter(FragmentManager2 child) {
        super(child, "5");
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return this.createItemHolder(parent, viewType);
    }

    @Override
    public LoadMoreViewHolder2 createItemHolder(ViewGroup parent, int type) {
        return super.createItemHolder(parent, type);
    }

    @Override
    protected void bindItemHolder(LoadMoreViewHolder2 holder, int position) {
        super.bindItemHolder(holder, position);
        // Rows bound before setUserListener is called receive the listener only on their next
        // bind.
        if (holder instanceof FeedItemViewHolder && userListener != null) {
            ((FeedItemViewHolder) holder).setFeedClickListener(userListener);
        }
    }

    public void setUserListener(ToggleListener userListener) {
        this.userListener = userListener;
    }
}
