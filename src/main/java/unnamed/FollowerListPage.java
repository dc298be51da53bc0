/*
 * Lists users related to userId through a RelationListLoader whose source is a
 * FollowRelationSource built from the "following" argument, feeding a UserFollowListAdapter and a
 * FollowerListContract view. onRefresh requests page one, onFailure with code zero replaces the
 * items, and onSuccess appends later pages that onLoadMore and startLoadingMore request. The page
 * also listens to FollowManager so follow and unfollow results update individual rows.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;

import java.util.List;

public class FollowerListPage extends BaseListPage implements FollowManager.FollowListener,
        RelationListLoader.Listener, FollowerListContract.Listener,
        OnLoadMoreListener {

    private String userId;
    private boolean firstLoad = true;
    private final RelationListLoader listLoader;
    private UserFollowListAdapter adapter;

    @Override
    protected ViewPluginV2 createPresenter() {
        return buildPresenter();
    }

    public FollowerListPage(FragmentManager2 fragmentManager, Bundle arguments) {
        super(fragmentManager, arguments);
        this.userId = arguments.getString("userId");
        this.listLoader = new RelationListLoader();
        // The boolean picks which relation the source loads; a missing key gives false.
        this.listLoader.setSource(new FollowRelationSource(arguments.getBoolean("following")));
        this.adapter = new UserFollowListAdapter();
        this.adapter.setOnLoadMoreListener(this);
        ((FollowerListContract.View) pageView).setListener(this);
    }

    protected FollowerListContract.View buildPresenter() {
        return FollowerListContract.Factory.create();
    }

    @Override
    protected void onPageReady(Bundle arguments) {
        ((FollowerListContract.View) pageView).setAdapter(adapter);
        // Both the first-page and general loading states are shown once, on the first onPageReady
        // only.
        if (firstLoad) {
            firstLoad = false;
            ((FollowerListContract.View) pageView).showFirstPageLoading();
            ((FollowerListContract.View) pageView).showLoading();
        }
        // Loader and FollowManager listeners are attached here and removed in destroy, so results
        // reach the page only between those calls.
        listLoader.setListener(this);
        FollowManager.getInstance().addListener(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        listLoader.setListener(null);
        FollowManager.getInstance().removeListener(this);
    }

    @Override
    public void onRefresh() {
        adapter.prepareRefresh();
        listLoader.loadFirstPage(userId);
    }

    @Override
    public boolean canLoadMore() {
        return adapter.canLoadMore();
    }

    @Override
    public void startLoadingMore() {
        ((FollowerListContract.View) pageView).setLoadMoreEnabled(false);
        adapter.startLoadingMore();
        listLoader.loadNextPage(userId);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onFailure(RelationListLoader source, List<SortableItem> items,
                          String userId, int total, int errorCode) {
        // Only this page's loader changes the list or view, but onLoadComplete below runs for any
        // source.
        if (listLoader == source) {
            if (errorCode == 0) {
                // Page one replaces the items and hides the footer; the view gets total as its
                // refresh count, while an error passes -1 instead.
                adapter.setItems(items);
                adapter.hideFooter();
                int count = CollectionUtils.size(items);
                ((FollowerListContract.View) pageView).setRefreshCount(total);
                // Empty only when both the new list and the adapter hold nothing; a null list
                // counts as size 0.
                if (count == 0 && adapter.getDataCount() == 0) {
                    ((FollowerListContract.View) pageView).showEmpty();
                } else {
                    ((FollowerListContract.View) pageView).showContent();
                }
            } else {
                // With rows already shown, a failed reload keeps them visible; only an empty
                // adapter shows the error state.
                if (adapter.getDataCount() == 0) {
                    ((FollowerListContract.View) pageView).showError();
                } else {
                    ((FollowerListContract.View) pageView).showContent();
                }
                ((FollowerListContract.View) pageView).setRefreshCount(-1);
            }
            ((FollowerListContract.View) pageView).hideLoading();
        }
        adapter.onLoadComplete();
    }

    @Override
    public void onSuccess(RelationListLoader source, List<SortableItem> items,
                          String userId, boolean noMore, int errorCode) {
        // A later page is appended only for this page's loader, but the view's load-more is
        // re-enabled for any source.
        if (listLoader == source) {
            if (errorCode == 0) {
                adapter.addItems(items);
                if (noMore) {
                    adapter.showNoMore();
                } else {
                    adapter.showLoadingFooter();
                }
            } else {
                adapter.showLoadError();
            }
        }
        ((FollowerListContract.View) pageView).setLoadMoreEnabled(true);
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore()) {
            startLoadingMore();
        }
    }

    @Override
    public void onFollowResult(String userId, int errorCode) {
        // On success the row for userId is marked followed; on failure the adapter just redraws
        // from its current data.
        if (errorCode == 0) {
            adapter.markFollowed(userId);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUnfollowResult(String userId, int errorCode) {
        if (errorCode == 0) {
            // Same handling as onFollowResult, marking the row unfollowed on success.
            adapter.markUnfollowed(userId);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
