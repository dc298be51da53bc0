/*
 * List page for one interest: it loads banners and a paged list into a UserFollowAdapter keyed by
 * interest_id, and keeps follow states in step with FollowManager. onPageReady wires the
 * presenter, adapter, loader listener and follow registration, then starts the banner load and the
 * first refresh. Results arrive through onBannersLoaded, onRefreshResult and onLoadMoreResult, and
 * follow outcomes through onFollowResult and onUnfollowResult. destroy removes the loader listener
 * and the follow registration.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class InterestFeedPage extends BaseListPage implements InterestBannerLoader.Listener, InterestFeedLoader.Listener, PostListContracts.PostListPresenter, FollowManager.FollowListener, BaseRecyclerAdapter.OnItemClickListener {
    private final UserFollowAdapter adapter;
    private final InterestFeedLoader feedLoader;
    private final InterestBannerLoader interestLoader;
    /**
     * Read once in the constructor and used as the key for every banner and list load.
     */
    private String interestId;

    public InterestFeedPage(FragmentManager2 fragmentManager, Bundle arguments) {
        super(fragmentManager, arguments);
        adapter = new UserFollowAdapter();
        interestLoader = new InterestBannerLoader();
        feedLoader = new InterestFeedLoader();
        // The arguments must be non-null here, or getString throws.
        interestId = arguments.getString("interest_id");
    }

    protected PostListContracts.PostListView createPresenter() {
        return PostListContracts.Factory.createView();
    }

    @Override
    protected void onPageReady(Bundle savedInstanceState) {
        ((PostListContracts.PostListView) pageView).setPresenter(this);
        // Item clicks come back to onItemClick, which scrolls the list to the top.
        adapter.setOnItemClickListener(this);
        ((PostListContracts.PostListView) pageView).showList(adapter);
        feedLoader.setListener(this);
        // Paired with unregister in destroy.
        FollowManager.getInstance().register(this);
        ((PostListContracts.PostListView) pageView).showLoading();
        // The banner and list loads start together with the same id.
        interestLoader.load(interestId, this);
        feedLoader.refresh(interestId);
    }

    @Override
    public void destroy() {
        super.destroy();
        feedLoader.setListener(null);
        FollowManager.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        feedLoader.refresh(interestId);
    }

    @Override
    public boolean canLoadMore() {
        return adapter.canLoadMore();
    }

    @Override
    public void startLoadingMore() {
        ((PostListContracts.PostListView) pageView).setRefreshEnabled(true);
        // Refresh is set enabled both here and in onLoadMoreResult.
        adapter.startLoadingMore();
        feedLoader.loadMore(interestId);
    }

    @Override
    public void onResume() {
        adapter.onResume();
    }

    @Override
    public void onPause() {
        adapter.onPause();
    }

    @Override
    public void onBannersLoaded(List<BannerItem> items, int code) {
        adapter.updateItems(items);
    }

    @Override
    public void onRefreshResult(List<SortableItem> items, int count, int code) {
        // Code 0 means success.
        boolean isFresh = code == 0;

        if (isFresh) {
            adapter.setFollowList(items);
            adapter.hideFooter();
            int n = CollectionUtils.size(items);
            ((PostListContracts.PostListView) pageView).setRefreshCount(count);
            // The empty view shows only when both the new list and the adapter are empty.
            if (n == 0 && adapter.getRealItemCount() == 0) {
                ((PostListContracts.PostListView) pageView).showEmptyView();
            } else {
                ((PostListContracts.PostListView) pageView).hideLoading();
            }
        } else {
            // On failure the error view shows only if nothing is listed; otherwise the list stays
            // and the refresh count becomes -1.
            if (adapter.getRealItemCount() == 0) {
                ((PostListContracts.PostListView) pageView).showErrorView();
            } else {
                ((PostListContracts.PostListView) pageView).hideLoading();
            }
            ((PostListContracts.PostListView) pageView).setRefreshCount(-1);
        }

        ((PostListContracts.PostListView) pageView).finishRefresh(isFresh);
        adapter.onRefreshFinish();
    }

    @Override
    public void onLoadMoreResult(List<SortableItem> items, boolean complete, int code) {
        boolean isFresh = code == 0;
        if (isFresh) {
            // Appends to the rows already listed, and the footer then follows complete.
            adapter.addFollowList(items);

            if (complete) {
                adapter.showNoMore();
            } else {
                adapter.showLoadingFooter();
            }
        } else {
            adapter.showLoadError();
        }
        ((PostListContracts.PostListView) pageView).setRefreshEnabled(true);
    }

    /**
     * Any item click scrolls to the top; the clicked model is not read.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, Object model) {
        ((PostListContracts.PostListView) pageView).scrollToTop();
    }

    @Override
    public void onFollowResult(String userId, int code) {
        // Success updates that user's row; a failure redraws all rows from the adapter's unchanged
        // data.
        if (code == 0) {
            adapter.followUser(userId);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUnfollowResult(String userId, int code) {
        if (code == 0) {
            adapter.unfollowUser(userId);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
