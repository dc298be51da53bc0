/*
 * Shows a ChatSession list for one user through a CompositeListLoader, a FeedMenuAdapter and a
 * FollowingListContract view, plus header items pushed by HeaderItemManager. buildPresenter reads
 * userId and isOwnPage from the arguments; onPageReady connects the view, registers for headers
 * and requests page one. The loader reports page one through onFailure, where code zero replaces
 * the items, and later pages through onSuccess, which appends; startLoadingMore turns off the
 * view's load-more until onSuccess turns it back on. Item callbacks report analytics with category
 * 11 for the signed-in user's own page and 13 otherwise.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public class FollowingListPage extends BaseListPage implements ToggleListener,
        FeedItemListener,
        HeaderItemManager.Listener,
        CompositeListLoader.Listener,
        FollowingListContract.Listener,
        OnLoadMoreListener {

    /**
     * Cleared on the first onPageReady so the loading indicator appears only once.
     */
    private boolean firstLoad = true;

    private String userId;
    private final CompositeListLoader listLoader;
    private final FeedMenuAdapter adapter;
    private boolean isOwnPage;

    @Override
    protected ViewPluginV2 createPresenter() {
        return buildPresenter();
    }

    public FollowingListPage(FragmentManager2 manager, Bundle arguments) {
        super(manager, arguments);
        this.listLoader = new CompositeListLoader();
        // Event type "11" when the account manager reports userId as the signed-in user, "13"
        // otherwise.
        String eventType = AccountManager.getInstance().isSelf(
                userId) ? "11" : "13";
        this.adapter = new FeedMenuAdapter(manager, eventType);
        this.adapter.setOnLoadMoreListener(this);
        this.adapter.setItemListener(this);
        // The loader listener is added once here and removed in destroy.
        this.listLoader.addListener(this);
    }

    protected FollowingListContract.View buildPresenter() {
        // userId and isOwnPage are assigned while building the view, which is created for the same
        // userId.
        userId = arguments.getString("userId");
        isOwnPage = arguments.getBoolean(BundleKeys.IS_OWN_PAGE);
        return FollowingListContract.Factory.create(userId);
    }

    @Override
    protected void onPageReady(Bundle arguments) {
        ((FollowingListContract.View) pageView).setListener(this);
        ((FollowingListContract.View) pageView).setAdapter(adapter);
        if (firstLoad) {
            firstLoad = false;
            ((FollowingListContract.View) pageView).showLoading();
        }
        // Only the owner's page gets toggle callbacks, so onToggle runs only when isOwnPage is
        // set.
        if (isOwnPage) {
            adapter.setToggleListener(this);
        }
        // Registers for header changes; destroy unregisters.
        HeaderItemManager.getInstance().register(this);
        // Requested on every onPageReady, so each return to the page reloads page one.
        listLoader.loadFirstPage(userId, isOwnPage);
        BehaviorTracker.INSTANCE.setAction(3);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The adapter is destroyed before the loader and header listeners are removed.
        adapter.destroy();
        listLoader.removeListener(this);
        HeaderItemManager.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        adapter.prepareRefresh();
        listLoader.loadFirstPage(userId, isOwnPage);
    }

    @Override
    public boolean canLoadMore() {
        return adapter.canLoadMore();
    }

    @Override
    public void startLoadingMore() {
        // The adapter enters its loading state and the request starts; the view's load-more stays
        // off until onSuccess.
        adapter.startLoadingMore();
        listLoader.loadNextPage(userId, isOwnPage);
        ((FollowingListContract.View) pageView).setLoadMoreEnabled(false);
    }

    @Override
    public void onPageShown() {
        ((FollowingListContract.View) pageView).onPageShown();
    }

    @Override
    public void onPageHidden() {
        ((FollowingListContract.View) pageView).onPageHidden();
    }

    @Override
    public void onRangeChanged(int rangeStart, int rangeEnd) {
        ((FollowingListContract.View) pageView).onRangeChanged(rangeStart, rangeEnd);
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore()) {
            startLoadingMore();
        }
    }

    @Override
    public void onFailure(CompositeListLoader source, List<ChatSession> items,
                          String errMsg, int total, int errorCode) {
        // Only this page's loader changes the list, but hideLoading, onLoadComplete and the count
        // report run for any source.
        if (listLoader == source) {
            if (errorCode == 0) {
                // Page one replaces the items and the footer is hidden.
                adapter.setLikes(items);
                adapter.hideFooter();
                // Empty only when both the new list and the adapter are empty; a null list counts
                // as size 0.
                if (CollectionUtils.size(items) == 0 && adapter.getDataCount() == 0) {
                    ((FollowingListContract.View) pageView).showEmpty();
                } else {
                    ((FollowingListContract.View) pageView).showContent();
                }
            } else {
                // A failed reload with rows already shown keeps them visible; only an empty
                // adapter shows the error state.
                if (adapter.getDataCount() == 0) {
                    ((FollowingListContract.View) pageView).showError();
                } else {
                    ((FollowingListContract.View) pageView).showContent();
                }
            }
        }
        ((FollowingListContract.View) pageView).hideLoading();
        adapter.onLoadComplete();
        BehaviorTracker.INSTANCE.reportCount(total);
    }

    @Override
    public void onSuccess(CompositeListLoader source, List<ChatSession> items,
                          String offset, boolean noMore, int errorCode) {
        // A later page is appended for this page's loader, with a no-more or loading footer; a
        // non-zero code shows a load error.
        if (listLoader == source) {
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
        }
        ((FollowingListContract.View) pageView).setLoadMoreEnabled(true);
        // Reports the size of this page only; a null list reports 0.
        BehaviorTracker.INSTANCE.reportCount(CollectionUtils.size(items));
    }

    @Override
    public void onHeaderItemsChanged(List<HeaderItemManager.HeaderItem> items) {
        // A null or empty list is ignored, so the headers already set stay in place.
        if (!CollectionUtils.isEmpty(items)) {
            adapter.setHeaderItems(items);
        }
    }

    @Override
    public void onItemShow(ChatSession item) {
        UserSession userInfo = AccountManager.getInstance().getCurrentUser();
        if (userInfo != null) {
            if (TextUtils.equals(userInfo.getUserId(), userId)) {
                // Category 11 for the signed-in user's own list, 13 otherwise; a null item reports
                // an empty id and a null source, and nothing is sent without a signed-in user.
                Analytics.itemReporter.reportItemShow(11,
                        item == null ? "" : item.getItemId(), BehaviorTracker.getItemType(item),
                        item != null ? item.getSource() : null);
            } else {
                Analytics.itemReporter.reportItemShow(13,
                        item == null ? "" : item.getItemId(), BehaviorTracker.getItemType(item),
                        item != null ? item.getSource() : null);
            }
        }
    }

    @Override
    public void onItemProgress(ChatSession item, int progress) {
        // Capped at 100, e.g. 150 is reported as 100; negative values pass through unchanged.
        progress = Math.min(progress, 100);
        UserSession userInfo = AccountManager.getInstance().getCurrentUser();
        if (userInfo != null) {
            if (TextUtils.equals(userInfo.getUserId(), userId)) {
                Analytics.itemReporter.reportItemProgress(
                        item == null ? "" : item.getItemId(),
                        item != null ? item.getDuration() : 0L,
                        progress,
                        11,
                        BehaviorTracker.getItemType(item),
                        item != null ? item.getSource() : null
                );
            } else {
                Analytics.itemReporter.reportItemProgress(
                        item == null ? "" : item.getItemId(),
                        item != null ? item.getDuration() : 0L,
                        progress,
                        13,
                        BehaviorTracker.getItemType(item),
                        item != null ? item.getSource() : null
                );
            }
        }
    }

    @Override
    public void onItemClick(ChatSession item) {
        UserSession userInfo = AccountManager.getInstance().getCurrentUser();
        if (userInfo != null) {
            if (TextUtils.equals(userInfo.getUserId(), userId)) {
                // Same categories and null handling as onItemShow, for clicks.
                Analytics.itemReporter.reportItemClick(11,
                        item == null ? "" : item.getItemId(), BehaviorTracker.getItemType(item),
                        item != null ? item.getSource() : null);
            } else {
                Analytics.itemReporter.reportItemClick(13,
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
        // The flow name is set on the shared tracker before its end is reported.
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
            RegistrationState.getInstance()
                    .setStep(actionType > 5 ? 6 : actionType);
            // Type is always 2 here; step and type are read back from RegistrationState for the
            // report, e.g. actionType 3 reports step 3.
            RegistrationState.getInstance().setType(2);
            Analytics.tagTracker.reportRegister(RegistrationState.getInstance().getStep(), RegistrationState.getInstance().getType());
            ((FollowingListContract.View) pageView).showFollowSuccess();
        }
    }
}
