/*
 * Shows a paged list of users tied to one post (a ChatSession) and opens a user's profile when a
 * row is tapped. The post comes from the constructor arguments or, if they lack it, from saved
 * state in onPageReady. Its pid keys every PagedListLoader call, and the loader's second argument
 * is always the negation of fromDetail. Results come back through onFailure and onSuccess, which
 * fill the LikeAdapter, switch the empty view and tell the FeedTabCallback when user visibility
 * may resume. Scrolling reaches onLoadMore, which starts a next-page load only while the adapter
 * reports that more can be loaded.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class FeedDetailListPage extends BaseListPage implements NotifyContracts.NotifyPresenter, PagedListLoader.Listener, OnLoadMoreListener {
    private final LikeAdapter adapter;
    private ChatSession feed;
    private final PagedListLoader feedLoader;
    private final FeedTabCallback listener;
    /**
     * True only when the arguments carry feed_detail_from equal to FROM_DETAIL; it picks the
     * profile action used on tap and is passed inverted to every loader call.
     */
    private boolean fromDetail = false;

    public FeedDetailListPage(FragmentManager2 fragmentManager, FeedTabCallback listener, Bundle arguments) {
        super(fragmentManager, arguments);
        if (arguments != null) {
            // feed may still be null here; onPageReady falls back to saved state, and every later
            // feed.getPid() call relies on one of the two having supplied it.
            this.feed = (ChatSession) arguments.getSerializable("feed");
            if (arguments.containsKey("feed_detail_from")) {
                // The containsKey guard keeps fromDetail false when the key is absent; with the
                // key present, any value other than FROM_DETAIL also yields false.
                this.fromDetail = arguments.getInt("feed_detail_from", FeedActionType.FROM_DEFAULT) == FeedActionType.FROM_DETAIL;
            }
        }

        ((NotifyContracts.NotifyView) pageView).setPresenter(this);
        adapter = new LikeAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, Object model) {
                SortableItem item;
                // Models that are not SortableItem are ignored, so such rows do nothing when
                // tapped.
                if (model instanceof SortableItem) {
                    item = (SortableItem) model;

                    // From the detail screen the source change is recorded before the profile
                    // opens; otherwise openUserProfile is used with a single flag.
                    if (fromDetail) {
                        onSourceChanged(FeedActionType.SOURCE_LIKE_LIST);
                        FollowActions.openProfile(true, true, item.getUid());
                    } else {
                        FollowActions.openUserProfile(true, item.getUid());
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(this);

        feedLoader = new PagedListLoader();
        feedLoader.setListener(this);
        this.listener = listener;

    }

    protected NotifyContracts.NotifyView createPresenter() {
        return NotifyContracts.Factory.createView();
    }

    @Override
    protected void onPageReady(Bundle savedInstanceState) {
        // Arguments win over saved state: the saved "feed" is read only when the constructor found
        // none.
        if (feed == null && savedInstanceState != null) {
            feed = (ChatSession) savedInstanceState.getSerializable("feed");
        }

        ((NotifyContracts.NotifyView) pageView).showError(adapter);
        adapter.notifyDataSetChanged();
        ((NotifyContracts.NotifyView) pageView).showLoading();
        // Throws NullPointerException if neither the arguments nor the saved state held a feed.
        feedLoader.loadFirstPage(feed.getPid(), !fromDetail);
    }

    @Override
    public boolean canLoadMore() {
        return adapter.canLoadMore();
    }

    @Override
    public void startLoadingMore() {
        // Visibility is switched off for the duration of the page load; onFailure and onSuccess
        // switch it back on.
        listener.setUserVisible(false);
        adapter.startLoadingMore();
        feedLoader.loadNextPage(feed.getPid(), !fromDetail);
    }

    @Override
    public void onRefresh() {
        // The full loading view appears only when the list is empty; with rows present the refresh
        // runs behind the existing list.
        if (adapter.getDataCount() == 0) {
            ((NotifyContracts.NotifyView) pageView).showLoading();
        }
        adapter.prepareRefresh();
        feedLoader.loadFirstPage(feed.getPid(), !fromDetail);
    }

    @Override
    public void showVideo(SortableItem item) {
        adapter.addLike(item);
        ((NotifyContracts.NotifyView) pageView).hideEmptyView();
    }

    @Override
    public void showFeed(ChatSession feed) {
        // Replaces the post whose pid keys later loads, so the next refresh or page load uses the
        // new pid.
        this.feed = feed;
    }

    @Override
    public void onFailure(PagedListLoader loader, List<SortableItem> items, String lastCursor, int count) {
        if (feedLoader == loader) {
            // A count of 0 is taken as the first page: only then are the adapter's items replaced
            // and its footer hidden.
            boolean isFresh = count == 0;

            if (isFresh) {
                adapter.setLikes(items);
                adapter.hideFooter();
            }

            // The empty view shows only when this result brought nothing and the adapter also
            // holds nothing; an adapter with rows keeps the list visible.
            if (CollectionUtils.isEmpty(items) && adapter.getDataCount() <= 0) {
                if (isFresh) {
                    ((NotifyContracts.NotifyView) pageView).showEmptyView();
                } else {
                    ((NotifyContracts.NotifyView) pageView).showEmptyView();
                }
            } else {
                ((NotifyContracts.NotifyView) pageView).hideEmptyView();
            }

            if (listener != null) {
                listener.onFeedHidden();
                listener.setUserVisible(true);
            }
        }
        // Runs for any loader, not only feedLoader, so the adapter's loading state is always
        // ended.
        adapter.onLoadComplete();
    }

    @Override
    public void onSuccess(PagedListLoader loader, List<SortableItem> items, String lastCursor, boolean complete, int count) {
        if (feedLoader == loader) {
            boolean isFresh = count == 0;

            // With count 0 the items are appended and the footer follows complete: for example,
            // count 0 with complete false appends and then shows the loading footer; any other
            // count shows the load error footer.
            if (isFresh) {
                adapter.appendLikes(items);
                if (complete) {
                    adapter.showNoMore();
                } else {
                    adapter.showLoadingFooter();
                }
            } else {
                adapter.showLoadError();
            }

        }
        // Runs for any loader, ending the visibility pause begun in startLoadingMore.
        listener.setUserVisible(true);
    }

    @Override
    public void onLoadMore() {
        // The guard keeps a page load from starting while the adapter reports that it cannot load
        // more.
        if (canLoadMore()) {
            startLoadingMore();
        }
    }

    public void onSourceChanged(int source) {

    }
}
