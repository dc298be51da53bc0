/*
 * Connects the home feed screen's widgets to a presenter. createContentView inflates the page and
 * wires the scroll listener and the refresh layout back to this object, which passes refresh and
 * load-more requests on to the presenter. The presenter in turn calls the show and hide methods to
 * switch between the loading view, the empty view and the list, and reports refresh results and
 * paging permission. Fields stay null until createContentView and setPresenter have run, so both
 * must come before the first widget call, refresh or scroll.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.commonui.widget.EmptyView;
import com.quadetec.wl.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The home list: pull to refresh, the next page on scrolling near the end (once a refresh has
 * succeeded), a loading view, an empty or failed view, and a tip with the number of new posts.
 */
public class HomeViewImpl implements HomeContracts.HomeView, EndlessCallback, RefreshListener {
    /**
     * Set by setPresenter; onRefresh, canLoadMore, onLoadMore and the retry button all dereference
     * it.
     */
    private HomeContracts.HomePresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView list;
    private View loadingView;
    private EmptyView emptyView;
    private TextView refreshTip;
    /**
     * canLoad starts true and loadMore false, so canLoadMore refuses paging until
     * setLoadMore(true) is called.
     */
    private boolean canLoad = true;
    private boolean loadMore;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.home_feed_page, container, false);
        refreshLayout = content.findViewById(R.id.home_refresh_layout);
        list = content.findViewById(R.id.home_feed_list);
        loadingView = content.findViewById(R.id.home_loading_view);
        emptyView = content.findViewById(R.id.home_empty_view);
        refreshTip = content.findViewById(R.id.home_refresh_tip);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // This view is handed to the scroll listener as its EndlessCallback, and on the next line
        // to the layout as its refresh listener.
        list.addOnScrollListener(new EndlessScrollListener(this));
        refreshLayout.setOnRefreshListener(this);
        return content;
    }

    @Override
    public void setPresenter(HomeContracts.HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh(PageParams layout) {
        presenter.onRefresh();
    }

    @Override
    public boolean canLoadMore() {
        // All three must hold: this view's own flag, setLoadMore's flag and the presenter's
        // answer. The presenter is asked last, and only when both flags are true.
        return canLoad && loadMore && presenter.canLoadMore();
    }

    @Override
    public void onLoadMore() {
        presenter.onLoadMore();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        // Hiding the empty view first keeps the two overlays from showing together.
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        hideEmptyView();
    }

    @Override
    public void showRefreshing() {
        setRefreshing(true);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            refreshLayout.autoRefresh();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /** No posts at all: the empty text. */
    @Override
    public void showNoDataView() {
        // Both failure states share one EmptyView and only swap its picture, text and button,
        // after hiding the loading view.
        loadingView.setVisibility(View.GONE);
        emptyView.showImageText(R.drawable.ic_common_empty, LocalizedStrings.getString(LocalizedStrings.Module.FEED, "home_no_feed"));
        emptyView.setVisibility(View.VISIBLE);
    }

    /** The first refresh failed: the error and a button that tries again. */
    @Override
    public void showEmptyView() {
        loadingView.setVisibility(View.GONE);
        emptyView.showImageButton(R.drawable.common_load_more_error, LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "load_error"), new EmptyView.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                presenter.reloadContent();
            }
        });
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /** The end of a refresh: count new posts (-1 a failed refresh). */
    @Override
    public void setRefreshCount(int count) {
        // The spinner stops for every count. Only a positive count shows the tip: 3 formats the
        // new-post text with 3, while 0 or -1 hide it.
        refreshLayout.finishRefresh();
        if (count > 0) {
            refreshTip.setText(String.format(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "home_new_feed_count"), count));
            refreshTip.setVisibility(View.VISIBLE);
        } else {
            refreshTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    @Override
    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    @Override
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public boolean canScroll() {
        // True when the content overflows the list in either direction; a list whose items all
        // fit, or an empty one, gives false.
        return list.canScrollVertically(1) || list.canScrollVertically(-1);
    }

    @Override
    public void scrollToTop() {
        list.scrollToPosition(0);
    }

    @Override
    public void setShowing(boolean showing) {
        refreshTip.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {
        // Detaching the adapter drops the list's hold on it once the screen is torn down.
        list.setAdapter(null);
    }
}
