/*
 * View for the user-search result page. It inflates a vertical list covered by empty, error and
 * loading overlays. The presenter picks which overlay shows through showLoading, showEmpty,
 * showError or showContent. An EndlessScrollListener asks this view hasMore and loadMore, and both
 * delegate to the presenter. Reload taps on the error view call presenter.retry. setCallback must
 * run before scrolling or reload, since those paths use the presenter without a null check.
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
import com.quadetec.wl.R;

public class SearchUserView implements SearchResultContract.ContractView, LoadMoreCallback {

    private RecyclerView mRecyclerView;
    private SearchResultContract.Callback presenter;
    private EmptyView emptyView;
    private ErrorView errorView;
    private LoadingView loadingView;

    @Override
    public View createView(Context context, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_user_layout, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.search_user_recycler_view);
        emptyView = (EmptyView) view.findViewById(R.id.common_empty_view);
        errorView = (ErrorView) view.findViewById(R.id.common_error_view);
        loadingView = (LoadingView) view.findViewById(R.id.common_loading_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Paging is driven only by this listener, through hasMore and loadMore below.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(this));
        // The empty image and text are set once here, so showEmpty only has to toggle visibility.
        emptyView.showImageText(com.quadetec.im.R.drawable.ic_common_empty, LocalizedStrings.getString(LocalizedStrings.Module.SEARCH, "search_no_result"));
        errorView.setOnErrorViewClickListener(new BaseErrorView.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                presenter.retry();
            }
        });
    }

    @Override
    public boolean hasMore() {
        return presenter.canLoadMore();
    }

    @Override
    public void loadMore() {
        presenter.startLoadingMore();
    }

    @Override
    public void setCallback(SearchResultContract.Callback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attach() {

    }

    @Override
    public void setAdapter(SearchUserListAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Each show method sets all three overlays, leaving exactly one visible or none. Calls can
     * come in any order without leaving a stale overlay. The list itself is never hidden, and
     * INVISIBLE keeps each overlay's layout space.
     */
    @Override
    public void showError() {
        emptyView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        emptyView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showContent() {
        emptyView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void detach() {

    }

    @Override
    public void destroy() {

    }
}
