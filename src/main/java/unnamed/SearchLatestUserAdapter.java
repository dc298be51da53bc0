/*
 * Card adapter for the latest-search list. An optional header row shows a section of users, and
 * the body rows come from the chat session list bound through the base card logic. setUsers
 * decides whether the header exists and then hands the sessions to setData. The header holder
 * receives the listener given at construction, which handles user taps and the show-all-users tap.
 * Post rows get the separate toggle listener after each base bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quadetec.wl.R;

import java.util.List;

public class SearchLatestUserAdapter extends BaseCardAdapter {

    private final LatestUserListener listener;
    private ToggleListener userListener;

    public SearchLatestUserAdapter(FragmentManager2 child, LatestUserListener listener) {
        super(child, "4");
        this.listener = listener;
    }

    public void setUsers(List<SortableItem> items, List<ChatSession> hostItemList) {
        // An empty user list removes the header. Otherwise a new section wraps the whole list, so
        // three users give one header row holding all three.
        if (CollectionUtils.isEmpty(items)) {
            setHeaderItem(null);
        } else {
            UserListSection userListSection = new UserListSection(items);
            setHeaderItem(userListSection);
        }
        // The sessions are passed on even when there are no users, so the body rows update in both
        // cases.
        setData(hostItemList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return this.createItemHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return this.createHeaderHolder(parent, viewType);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHeaderHolder((LoadMoreViewHolder2) holder, position);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItemHolder((LoadMoreViewHolder2) holder, position);
    }

    protected LoadMoreViewHolder2 createHeaderHolder(ViewGroup parent, int viewType) {
        // Every header uses the same holder type, built with the listener passed at construction.
        return new SearchLatestUsersHolder(mInflater.inflate(R.layout.search_latest_user, parent, false), listener);
    }

    protected void bindHeaderHolder(LoadMoreViewHolder2 holder, int position) {
        holder.bind(this, getHeaderItem());
    }

    @Override
    public LoadMoreViewHolder2 createItemHolder(ViewGroup parent, int type) {
        return super.createItemHolder(parent, type);
    }

    @Override
    protected void bindItemHolder(LoadMoreViewHolder2 holder, int position) {
        super.bindItemHolder(holder, position);
        // Only post rows get the toggle listener, and only once it is set. Rows bound earlier
        // get it on their next bind.
        if (holder instanceof FeedItemViewHolder && userListener != null) {
            ((FeedItemViewHolder) holder).setFeedClickListener(userListener);
        }
    }

    public void setUserListener(ToggleListener userListener) {
        this.userListener = userListener;
    }

    public interface LatestUserListener {
        void onUserClick(SortableItem user);
        void onAllUsersClick();
    }
}
