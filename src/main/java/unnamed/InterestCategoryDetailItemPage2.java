/*
 * Shows one interest category's list in a vertical RecyclerView inside a pull-to-refresh layout,
 * with loading, empty and error views around it. Pull-to-refresh, reload taps and scroll paging
 * all go to the presenter given in setPresenter, which must be set before any of them fire. The
 * presenter supplies the adapter through showList and switches the page between its states. Each
 * state method leaves exactly one of the four containers visible.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.quadetec.commonui.widget.BaseErrorView;
import com.quadetec.commonui.widget.EmptyView;
import com.quadetec.commonui.widget.ErrorView;
import com.quadetec.commonui.widget.LoadingView;
import com.quadetec.zensarex.commonui.view.InterestClassicsHeader;
import com.quadetec.wl.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InterestCategoryDetailItemPage2 implements PostListContracts.PostListView, BaseErrorView.OnReloadClickListener {

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyView emptyView;
    private LoadingView loadingView;
    private ErrorView errorView;
    private InterestClassicsHeader refreshHeader;
    private PostListContracts.PostListPresenter presenter;

    @Override
    public View createView(Context context, Bundle arguments) {
        rootView = LayoutInflater.from(context).inflate(R.layout.interest_category_detail_item_page, null);
        bindViews();
        return rootView;
    }

    private void bindViews() {
        errorView = (ErrorView) rootView.findViewById(R.id.common_error_view);
        loadingView = (LoadingView) rootView.findViewById(R.id.common_loading_view);
        emptyView = (EmptyView) rootView.findViewById(R.id.common_empty_view);
        refreshHeader = (InterestClassicsHeader) rootView.findViewById(R.id.interest_category_detail_item_refresh_header);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.interest_category_detail_item_recycler_view);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.interest_category_detail_item_refresh_layout);
        LinearLayoutManager manager = new LinearLayoutManager(rootView.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The scroll listener is given this view; canLoadMore and onLoadMore below forward its
        // paging checks to the presenter.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(this));

        // The refresh layout's own load-more is off, so paging comes only from the scroll
        // listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PageParams loadMoreProvider) {
                presenter.onRefresh();
            }
        });

        emptyView.showImage(com.quadetec.im.R.drawable.ic_common_empty);
        errorView.setOnErrorViewClickListener(this);
    }

    @Override
    public void attach() {

    }

    @Override
    public void setPresenter(PostListContracts.PostListPresenter lifeCycler) {
        this.presenter = lifeCycler;
    }

    @Override
    public void showList(UserFollowAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setRefreshEnabled(boolean start) {
        refreshLayout.setEnableRefresh(start);
    }

    @Override
    public void finishRefresh(boolean start) {
        // Ends the refresh after a 300 ms delay; start is passed as the success flag.
        refreshLayout.finishRefresh(300, start);
    }

    /**
     * Hides the list container too, so only the spinner shows.
     */
    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // The refresh layout that holds the list becomes the only visible container.
        refreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshCount(int i) {
        // Hands the count to the custom refresh header for display.
        refreshHeader.setRefreshCount(i);
    }

    @Override
    public void scrollToTop() {
        // Smoothly scrolls back to the first item.
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * An error view tap reloads through the same path as pull-to-refresh.
     */
    @Override
    public void onReloadClick() {
        presenter.onRefresh();
    }

    @Override
    public void detach() {

    }

    @Override
    public boolean canLoadMore() {
        return presenter.canLoadMore();
    }

    @Override
    public void onLoadMore() {
        presenter.startLoadingMore();
    }

    @Override
    public void destroy() {

    }
}
