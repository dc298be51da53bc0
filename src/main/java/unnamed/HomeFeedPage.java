/*
 * Presenter for the home feed: it connects a HomeContracts view to a HomeHeaderAdapter and a
 * HomeFeedLoader, and it also loads banners, header items and recommended users into the same
 * adapter. The first createContentView starts a refresh. Refresh and load-more results arrive in
 * onRefreshResult and onLoadMoreResult, which fill the adapter, pick footers and empty views,
 * start auto-play and post HOME_* messages on EventBus. pendingCount counts successful non-final
 * pages since the last reset and decides whether attach posts a load-more message again. Lifecycle
 * calls expand or collapse the adapter, recheck guides and release the registered listeners.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.zensarex.MyApplication;
import com.quadetec.zensarex.commonui.widget.ArrowTextView;
import com.quadetec.wl.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class HomeFeedPage implements BannerLoader.Listener, FeedChangeListener, HeaderItemManager.Listener, HomeFeedLoader.Listener, HomeContracts.HomePresenter, FeedBindCallback, ViewLifecycle2, OnLoadMoreListener, FeedEventBus.Listener {
    /**
     * Cleared on the first createContentView, so the initial refresh runs once per instance even
     * if the content view is created again.
     */
    private boolean firstLoad = true;
    /**
     * Reset to 0 by onRefresh and onPageLeave, and raised by one for each successful page that is
     * not the last.
     */
    private int pendingCount = 0;
    private final HomeContracts.HomeView view;
    private final HomeFeedLoader feedLoader;
    private RecommendUserLoader recommendLoader = new RecommendUserLoader();
    /**
     * Loaded in attach; its banners arrive in onBannersLoaded and fill the adapter header on code
     * 0.
     */
    private final BannerLoader visibilityTracker;
    private final HomeHeaderAdapter adapter;

    @Override
    public void onResult(Object o) {
        // Both lifecycle callbacks cast their argument to MineEvent, so any other type throws
        // ClassCastException.
        handleResult((MineEvent) o);
    }

    @Override
    public void onError(Object o) {
        handleError((MineEvent) o);
    }

    public HomeFeedPage(FragmentManager2 fragmentManager) {
        visibilityTracker = new BannerLoader();
        feedLoader = new HomeFeedLoader();
        // The source is set before any refresh can call the loader.
        feedLoader.setSource(new HomeFeedSource());

        view = HomeContracts.Factory.createView();
        view.setPresenter(this);

        adapter = new HomeHeaderAdapter(fragmentManager);
        // The adapter reports binding, scroll-end and feed changes back to this presenter.
        adapter.setFeedBindCallback((FeedBindCallback) this);
        adapter.setOnLoadMoreListener((OnLoadMoreListener) this);
        adapter.setFeedChangeListener((FeedChangeListener) this);
        // Registered for bus events here and unregistered in destroy.
        FeedEventBus.getInstance().register(this);

        adapter.setItemClickListener(new ArrowItemCallback<LoadMoreViewHolder2>() {

            // Kept from bindItem so that onClick can hide the same guide later.
            ArrowTextView guideView;

            @Override
            public void bindItem(LoadMoreViewHolder2 holder, ArrowTextView arrowView) {
                // The guide view is looked up in the holder's own item view; the arrowView
                // parameter is not used.
                if (AppDataHub.Statistics.shouldShowGuide(GuideKey.LIKE)) {
                    View target = holder.itemView.findViewById(R.id.common_feed_like_tab);
                    guideView = (ArrowTextView) holder.itemView.findViewById(R.id.guide);
                    AppDataHub.Statistics.showGuide(GuideKey.LIKE, guideView, target);
                }
            }

            @Override
            public void onClick(View view) {
                if (view == null) {
                    return;
                }

                // Tapping the like tab while the guide is visible hides it and marks the LIKE
                // guide complete.
                if (view.getId() == R.id.common_feed_like_tab) {
                    if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
                        guideView.setVisibility(View.GONE);
                        AppDataHub.Statistics.completeGuide(GuideKey.LIKE);
                    }
                }
            }
        });

        adapter.setGuideClickListener(new ArrowItemCallback<LoadMoreViewHolder2>() {

            private ArrowTextView guideView;

            @Override
            public void bindItem(LoadMoreViewHolder2 holder, ArrowTextView guideView) {
                if (AppDataHub.Statistics.shouldShowFeatureGuide(FeatureGuideKey.HOME_VOTE_STUFF)) {
                    View target = holder.itemView.findViewById(R.id.tv_vote_check_2_post_info);
                    // The passed view is kept; a click later only hides it, and no completion is
                    // recorded for this guide.
                    this.guideView = guideView;
                    AppDataHub.Statistics.showFeatureGuide(FeatureGuideKey.HOME_VOTE_STUFF, guideView, target);
                }
            }

            @Override
            public void onClick(View view) {
                if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
                    guideView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void restoreState(Bundle savedState, Bundle activityState) {
        // The loader's listener is set only here, so results reach this page only after
        // restoreState has run; destroy clears it.
        feedLoader.setListener(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View content = view.createContentView(inflater, container, savedState);
        view.setAdapter(adapter);

        // The first load refreshes, then forces the loading view, because onRefresh shows it only
        // when the adapter has no posts.
        if (firstLoad) {
            firstLoad = false;
            onRefresh();
            view.showLoading();
            ActionTracker.INSTANCE.setAction(3);
        }

        // Registers each time a content view is created; destroy unregisters.
        HeaderItemManager.getInstance().register(this);

        return content;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onRefreshResult(HomeFeedLoader loader, List<ChatSession> likes, int count, boolean complete, int code) {
        if (feedLoader == loader) {
            // Code 0 means success; any other code takes the failure branch.
            boolean isFresh = code == 0;
            if (isFresh) {
                // The first post's pid is saved as the latest one, but only when the list's first
                // entry is non-null.
                if (likes != null && !likes.isEmpty()
                        && likes.get(0) != null) {
                    AppConfig.UserPrefs.saveLatestPid(likes.get(0).getPid(), MyApplication
                            .getInstance());
                }
                adapter.setLikes(likes);
                adapter.hideFooter();

                int itemCount = CollectionUtils.size(likes);
                view.setRefreshCount(count);

                // The no-data view shows only when the result is empty and the adapter holds no
                // posts either.
                if (itemCount == 0 && adapter.getPostCount() == 0) {
                    view.showNoDataView();
                } else {
                    AutoPlayHelper.refreshState(MyApplication.getInstance());
                    // Auto-play state is refreshed first, and playback starts at position 0 only
                    // when it is enabled.
                    if (AutoPlayHelper.isEnabled(MyApplication.getInstance())) {
                        TimingStats.INSTANCE.setDuration(1);
                        adapter.playItem(0);
                    }
                    view.hideLoading();
                }

                // A complete list shows "no more" only if the view can scroll, so a short list
                // that fits on screen has no footer; an incomplete list also hides the footer.
                if (complete) {
                    if (view.canScroll()) {
                        adapter.showNoMore();
                    } else {
                        adapter.hideFooter();
                    }
                } else {
                    adapter.hideFooter();
                }
            } else {
                // On failure the empty view appears only if nothing is shown yet; existing posts
                // stay, and the refresh count is set to -1.
                if (adapter.getPostCount() == 0) {
                    view.showEmptyView();
                } else {
                    view.hideLoading();
                }
                view.setRefreshCount(-1);
            }
            // Load-more is enabled only after a successful refresh.
            view.setLoadMore(isFresh);
            ActionTracker.INSTANCE.reportCount(count);
        }

        // Recommended users load after every refresh result, whatever the loader or code.
        recommendLoader.load(MyApplication.getInstance(), new RecommendUserLoader.Callback() {
            @Override
            public void onLoaded(List<RecommendUser2> recommendUsers) {
                // An empty list adds nothing; otherwise the adapter change is scheduled on the
                // Android main thread.
                if (recommendUsers.size() == 0) return;
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        RecommendUserGroup data = new RecommendUserGroup();
                        data.setUsers(recommendUsers);
                        adapter.addRecommendItem(data);
                        ContentStats.INSTANCE.reportStartOnce();
                    }
                });


            }
        });

        // Runs for any loader and any result code.
        adapter.onRefreshFinish();

    }

    private void sendRefreshMessage() {
        Message message = Message.obtain();
        message.what = MessageCodes.HOME_REFRESH;
        EventBus.getInstance().post(message);
    }

    private void sendLoadMoreMessage() {
        Message message = Message.obtain();
        message.what = MessageCodes.HOME_LOAD_MORE;
        EventBus.getInstance().post(message);
    }

    private void sendResetMessage() {
        Message message = Message.obtain();
        message.what = MessageCodes.HOME_RESET;
        EventBus.getInstance().post(message);
    }

    @Override
    public void onLoadMoreResult(HomeFeedLoader loader, List<ChatSession> likes, boolean complete, int code) {
        if (feedLoader == loader) {
            boolean isFresh = code == 0;
            if (isFresh) {
                adapter.appendLikes(likes);
                AutoPlayHelper.refreshState(MyApplication.getInstance());
                if (AutoPlayHelper.isEnabled(MyApplication.getInstance())) {
                    TimingStats.INSTANCE.setDuration(1);
                    adapter.playItem(0);
                }
                if (complete) {
                    adapter.showNoMore();
                } else {
                    // Example: two successful non-final pages after a refresh leave pendingCount
                    // at 2, and each posts HOME_LOAD_MORE.
                    pendingCount = pendingCount + 1;
                    if (pendingCount > 0) {
                        sendLoadMoreMessage();
                    }
                    adapter.showLoadingFooter();
                }
            } else {
                adapter.showLoadError();
            }

            // Reports the size of this page, not of the whole list.
            ActionTracker.INSTANCE.reportCount(CollectionUtils.size(likes));

        }
        // Re-enables the pull-to-refresh that startLoadingMore disabled; runs for any loader.
        view.setRefreshEnabled(true);
    }

    @Override
    public void onRefresh() {
        // Reset comes before the refresh message so listeners see HOME_RESET first; pending pages
        // are forgotten.
        pendingCount = 0;
        sendResetMessage();
        if (adapter.getPostCount() == 0) {
            view.showLoading();
        }
        sendRefreshMessage();
        adapter.onRefreshStart();
        feedLoader.refresh();

        AppDataHub.Statistics.checkGuides(this);
    }

    @Override
    public void attach() {
        // Posts load-more again only when pages are pending since the last reset.
        if (pendingCount > 0) {
            sendLoadMoreMessage();
        }
        visibilityTracker.load(this);

        ActionTracker.INSTANCE.reset();
        ActionTracker.INSTANCE.setType(1);

        AppDataHub.Statistics.checkGuides(this);
    }

    @Override
    public void detach() {

    }

    @Override
    public void destroy() {
        HeaderItemManager.getInstance().unregister(this);
        FeedEventBus.getInstance().unregister(this);
        adapter.destroy();
        // Clears the listener set in restoreState before the view is destroyed.
        feedLoader.setListener((HomeFeedLoader.Listener) null);
        view.destroy();
    }

    @Override
    public void onPageEnter() {
        EventBus.getInstance().post(new BusEvent(EventIds.PAGE_ENTER, null));
    }

    @Override
    public void reloadContent() {
        // Unlike onRefresh, this posts no messages, leaves pendingCount unchanged, and shows the
        // refreshing indicator when posts exist.
        if (adapter.getPostCount() == 0) {
            view.showLoading();
        } else {
            view.showRefreshing();
        }
        adapter.onRefreshStart();
        feedLoader.refresh();
    }

    @Override
    public void hide() {
        view.setShowing(false);
    }

    @Override
    public void show() {
        adapter.expand();
        AppDataHub.Statistics.checkGuides(this);
    }

    @Override
    public void onPageLeave() {
        // Leaving the page forgets pending pages and posts HOME_RESET.
        pendingCount = 0;
        sendResetMessage();
    }

    @Override
    public void onPageReset() {
        sendLoadMoreMessage();
    }

    @Override
    public boolean canLoadMore() {
        return adapter.canLoadMore();
    }

    @Override
    public void startLoadingMore() {
        // Refresh stays disabled while a page loads; onLoadMoreResult turns it back on.
        view.setRefreshEnabled(false);
        adapter.startLoadingMore();
        feedLoader.loadMore();
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore()) {
            startLoadingMore();
        }
    }

    @Override
    public void onHeaderItemsChanged(List<HeaderItemManager.HeaderItem> items) {
        // An empty or null list is ignored, keeping the previous header items.
        if (!CollectionUtils.isEmpty(items)) {
            adapter.setHeaderItems(items);
        }
    }

    @Override
    public void bind(Context context, ChatSession feed) {
        if (adapter.getPostCount() == 0) {
            view.showNoDataView();
        }
    }

    /** A post deleted on any screen leaves the list. */
    @Override
    public void onItemRemoved(String feedId) {
        // After removal the no-data view shows if no posts remain.
        adapter.removeFeed(feedId);
        if (adapter.getPostCount() == 0) {
            view.showNoDataView();
        }
    }

    @Override
    public void onBannersLoaded(List<BannerItem> banners, int code) {
        if (code == 0) {
            adapter.setHeaderData(banners);
        }
    }

    public void handleError(MineEvent busEvent) {

    }

    public void handleResult(MineEvent busEvent) {

    }

    @Override
    public void onResume() {
        adapter.expand();
        AppDataHub.Statistics.checkGuides(this);
        view.onResume();
    }

    @Override
    public void onPause() {
        adapter.collapse();
        view.onPause();
    }

    @Override
    public void onShareItemClick(ChatSession feed) {
        Analytics.FeedEvents.reportShareItem(1, feed == null ? "" : feed.getPid(), ActionTracker.getItemType(feed), feed == null ? null : feed.getTrackInfo());
    }

    @Override
    public void onFeedViewed(final ChatSession feed, int viewTime) {
        // View time is capped at 100: 250 reports 100, 40 reports 40.
        final int time = Math.min(viewTime, 100);
        Analytics.FeedEvents.reportView(feed == null ? "" : feed.getPid(), feed == null ? 0 : feed.getCreatedTime(), time, 1, ActionTracker.getItemType(feed), feed == null ? null : feed.getTrackInfo());

        // An anonymous ViewLifecycle2 receives the guide update; its result handler does nothing.
        AppDataHub.Statistics.updateGuide(GuideKey.LIKE, new ViewLifecycle2() {
            public void handleError(MineEvent busEvent) {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            public void handleResult(MineEvent busEvent) {

            }

            @Override
            public void onResult(Object o) {
                handleResult((MineEvent) o);
            }

            @Override
            public void onError(Object o) {
                handleError((MineEvent) o);
            }
        });

    }

    @Override
    public void onShareClick(ChatSession feed) {
        Analytics.FeedEvents.reportShare(1, feed == null ? "" : feed.getPid(), ActionTracker.getItemType(feed), feed == null ? null : feed.getTrackInfo());
    }

    @Override
    public void onFeedClick(ChatSession feed) {

    }

    @Override
    public void onVideoPlay(ChatSession feed) {
        FlowTracker.INSTANCE.setFlowName("1");
        FlowTracker.INSTANCE.reportFlowEnd();
        if (AutoPlayHelper.isEnabled(MyApplication.getInstance())) {
            TimingStats.INSTANCE.setDuration(1);
            // Plays the post at its own position rather than at 0, and only when auto-play is
            // enabled.
            adapter.playItem(feed.getPosition());
        }
    }

    @Override
    public void onVideoFlowStep(ChatSession feed) {
        FlowTracker.INSTANCE.setFlowStep(1);
    }
}
