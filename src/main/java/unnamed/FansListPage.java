/*
 * Shows a paged list of ChatSession items for the user whose id comes in the arguments, connecting
 * a FansListLoader, a FeedMenuAdapter and a FansListContract view. onPageReady hooks the view to
 * this page and asks the loader for page one. The loader answers page one through onFailure, where
 * error code zero replaces the adapter data, and later pages through onSuccess, which appends
 * them. Scrolling reaches onLoadMore, which checks the adapter before startLoadingMore turns off
 * the view's load-more until onSuccess turns it back on. Item callbacks send analytics with
 * category 10 when the signed-in user is the page's user and 12 otherwise.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public class FansListPage extends BaseListPage implements ToggleListener,
        FeedItemListener,
        FansListLoader.Listener,
        FansListContract.Listener,
        OnLoadMoreListener {
    private String userId;
    /**
     * Cleared on the first onPageReady, so the loading indicator is shown only once and not on
     * later returns to the page.
     */
    private boolean firstLoad = true;
    /**
     * Read from the arguments; it decides whether the adapter gets a toggle listener and is passed
     * to every loader request.
     */
    private boolean isOwnPage;
    private FansListLoader listLoader;
    private FeedMenuAdapter adapter;

    @Override
    protected ViewPluginV2 createPresenter() {
        return buildPresenter();
    }

    public FansListPage(FragmentManager2 manager, Bundle arguments) {
        super(manager, arguments);
        userId = arguments.getString("userId");
        isOwnPage = arguments.getBoolean(BundleKeys.IS_OWN_PAGE);
        this.listLoader = new FansListLoader();
        this.listLoader.addListener(this);
        // Event type handed to the adapter: "10" when the account manager reports userId as the
        // signed-in user, "12" otherwise, the same pair used as numeric analytics categories
        // below.
        String eventType = AccountManager.getInstance().isSelf(
                userId) ? "10" : "12";
        this.adapter = new FeedMenuAdapter(manager, eventType);
        this.adapter.setOnLoadMoreListener(this);
        this.adapter.setItemListener(this);
        // Only a page opened with isOwnPage receives toggle callbacks, so onToggle never runs on
        // other pages.
        if (isOwnPage) {
            this.adapter.setToggleListener(this);
        }
        UserSession userInfo = AccountManager.getInstance().getCurrentUser();
        // Read-only when the signed-in user is this page's user; with no session, or a different
        // id, the adapter stays editable.
        if (userInfo != null && TextUtils.equals(userInfo.getUserId(), userId)) {
            this.adapter.setReadOnly(true);
        } else {
            this.adapter.setReadOnly(false);
        }
    }

    protected FansListContract.View buildPresenter() {
        return FansListContract.Factory.create(userId);
    }

    @Override
    protected void onPageReady(Bundle arguments) {
        ((FansListContract.View) pageView).setListener(this);
        ((FansListContract.View) pageView).setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (firstLoad) {
            firstLoad = false;
            ((FansListContract.View) pageView).showLoading();
        }
        // Requested on every onPageReady, not only the first, so each return to the page reloads
        // page one.
        listLoader.loadFirstPage(userId, isOwnPage);
        BehaviorTracker.INSTANCE.setAction(3);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removing the listener keeps results that arrive after destroy from reaching this page.
        listLoader.removeListener(this);
    }

    @Override
    public void onRefresh() {
        // The adapter is prepared first; the reloaded page one then replaces its data through
        // onFailure.
        adapter.prepareRefresh();
        listLoader.loadFirstPage(userId, isOwnPage);
    }

    @Override
    public void onPageShown() {
        ((FansListContract.View) pageView).onPageShown();
    }

    @Override
    public void onPageHidden() {
        ((FansListContract.View) pageView).onPageHidden();
    }

    @Override
    public void onRangeChanged(int rangeStart, int rangeEnd) {
        ((FansListContract.View) pageView).onRangeChanged(rangeStart, rangeEnd);
    }

    @Override
    public void onFailure(FansListLoader source, List<ChatSession> items,
                          String ownerId, int total, int errorCode) {
        // Error code zero means page one arrived and its items replace the adapter data. Results
        // from another loader or for another owner id are dropped, yet loading is still hidden and
        // the count still reported.
        if (errorCode == 0) {
            // a successful result is only applied when it belongs to this page's user
            if (listLoader == source && TextUtils.equals(ownerId, userId)) {
                adapter.setLikes(items);
                adapter.canLoadMore();
                // Empty state only when both the new list and the adapter are empty; a null list
                // counts as size 0, so null items with data count 0 show empty.
                if (CollectionUtils.size(items) == 0 && adapter.getDataCount() == 0) {
                    ((FansListContract.View) pageView).showEmpty();
                } else {
                    ((FansListContract.View) pageView).showContent();
                }
            }
        } else if (adapter.getDataCount() == 0) {
            ((FansListContract.View) pageView).showError();
        } else {
            ((FansListContract.View) pageView).showContent();
        }
        ((FansListContract.View) pageView).hideLoading();
        // Runs for every outcome so the adapter leaves its loading state; total is reported even
        // when the result was dropped.
        adapter.onLoadComplete();
        BehaviorTracker.INSTANCE.reportCount(total);
    }

    @Override
    public void onSuccess(FansListLoader source, List<ChatSession> items,
                          String offset, boolean noMore, int errorCode) {
        // A later page: items are appended and the footer shows either the no-more or the loading
        // footer; a non-zero code shows a load error. Unlike onFailure, the source is not checked
        // here.
        if (errorCode == 0) {
            adapter.appendLikes(items);
            if (noMore) {
                adapter.showNoMore();
            } else {
                adapter.showLoadingFooter();
            }
        } else {
            adapter.showLoadError();
        }
        ((FansListContract.View) pageView).setLoadMoreEnabled(true);
        // Reports the size of this page only; a null list reports 0.
        BehaviorTracker.INSTANCE.reportCount(CollectionUtils.size(items));
    }

    @Override
    public boolean canLoadMore() {
        return adapter.canLoadMore();
    }

    @Override
    public void startLoadingMore() {
        ((FansListContract.View) pageView).setLoadMoreEnabled(false);
        // The view's load-more was disabled just before, so another scroll event cannot start a
        // parallel request until onSuccess re-enables it.
        adapter.startLoadingMore();
        listLoader.loadNextPage(userId, isOwnPage);
    }

    @Override
    public void onLoadMore() {
        // The adapter decides, so scroll events do nothing while a load runs or once no more pages
        // remain.
        if (canLoadMore()) {
            startLoadingMore();
        }
    }

    @Override
    public void onItemShow(ChatSession item) {
        UserSession userInfo = AccountManager.getInstance().getCurrentUser();
        if (userInfo != null) {
            if (TextUtils.equals(userInfo.getUserId(), userId)) {
                // Category 10 for the signed-in user's own list, 12 otherwise; a null item reports
                // an empty id and a null source, and nothing is sent when no user is signed in.
                Analytics.itemReporter.reportItemShow(10,
                        item == null ? "" : item.getItemId(), BehaviorTracker.getItemType(item),
                        item != null ? item.getSource() : null);
            } else {
                Analytics.itemReporter.reportItemShow(
                        12,
                        item == null ? "" : item.getItemId(), BehaviorTracker.getItemType(item),
                        item != null ? item.getSource() : null);
            }
        }
    }

    @Override
    public void onItemProgress(ChatSession item, int progress) {
        // Capped at 100, e.g. 130 is reported as 100; negative values pass through unchanged.
        progress = Math.min(progress, 100);
        UserSession userInfo = AccountManager.getInstance().getCurrentUser();
        if (userInfo != null) {
            if (TextUtils.equals(userInfo.getUserId(), userId)) {
                Analytics.itemReporter.reportItemProgress(item == null ? "" : item.getItemId(),
                        item != null ? item.getDuration() : 0L, progress,
                        10, BehaviorTracker.getItemType(item),
                        item != null ? item.getSource() : null);
            } else {
                Analytics.itemReporter.reportItemProgress(item == null ? "" : item.getItemId(),
                        item != null ? item.getDuration() : 0L, progress,
                        12, BehaviorTracker.getItemType(item),
                        item != null ? item.getSource() : null);
            }
        }
    }

    @Override
    public void onItemClick(ChatSession item) {
        UserSession userInfo = AccountManager.getInstance().getCurrentUser();
        if (userInfo != null) {
            if (TextUtils.equals(userInfo.getUserId(), userId)) {
                // Same categories and null handling as onItemShow, for clicks.
                Analytics.itemReporter.reportItemClick(10,
                        item == null ? "" : item.getItemId(), BehaviorTracker.getItemType(item),
                        item != null ? item.getSource() : null);
            } else {
                Analytics.itemReporter.reportItemClick(12,
                        item == null ? "" : item.getItemId(), BehaviorTracker.getItemType(item),
                        item != null ? item.getSource() : null);
            }
        }
    }

    @Override
    public void onItemDismiss(ChatSession item) {

    }

    @Override
    public void onFlowEnd(ChatSession item) {
        // The flow name is set before reporting its end, since the report is made through the same
        // shared tracker.
        FlowTracker.INSTANCE.setFlowName("2");
        FlowTracker.INSTANCE.reportFlowEnd();
    }

    @Override
    public void onFlowStep(ChatSession item) {
        FlowTracker.INSTANCE.setFlowStep(2);
    }

    @Override
    public void onToggle(int actionType, boolean success) {
        // The page user's data is refreshed on every toggle, whether it succeeded or not.
        UserRefreshManager.getInstance().refreshUser(userId);
        Analytics.actionTracker.reportState(actionType);
        if (actionType == FeedActionType.TYPE_OTHER) {
            Analytics.tagTracker.reportTag(2, "other");
        }
        if (success) {
            // steps above 5 are reported as 6
            RegistrationState.getInstance().setStep(actionType > 5 ? 6 : actionType);
            // Step and type go into the shared RegistrationState and are read back for the report;
            // e.g. actionType 8 stores and reports step 6 with type 2.
            RegistrationState.getInstance().setType(2);
            Analytics.tagTracker
                    .reportRegister(RegistrationState.getInstance().getStep(), RegistrationState.getInstance().getType());
            ((FansListContract.View) pageView).showFollowSuccess();
        }
    }
}
