/*
 * Drives the screen that lists users to mention: initView finds the widgets and sets the title,
 * list layout, empty message and retry handler. The presenter supplies the adapter and calls the
 * show methods to switch between loading, empty, error and content. Paging goes through
 * EndlessScrollListener, which asks canLoadMore and onLoadMore, and both are forwarded to the
 * presenter. setPresenter must be called before the list scrolls or retry is tapped, because those
 * paths dereference the presenter.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.commonui.widget.BaseErrorView;
import com.quadetec.commonui.widget.EmptyView;
import com.quadetec.commonui.widget.ErrorView;
import com.quadetec.commonui.widget.LoadingView;
import com.quadetec.wl.R;

/**
 * User list view
 *
 */
public class MentionUserView implements MentionUserContract.MentionView, EndlessCallback {

    private MentionUserContract.Presenter presenter;
    private RecyclerView recyclerView;
    private TextView titleView;
    private ImageView backButton;
    private EmptyView emptyView;
    private ErrorView errorView;
    private LoadingView loadingView;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        findViews(view);
        // Back closes the hosting activity. The root view's context is cast to Activity, so this
        // view must be inflated from one.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) view.getContext()).finish();
            }
        });
    }

    private void findViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.contacts_search_user_recycler);
        titleView = (TextView) view.findViewById(R.id.tv_common_title);
        backButton = (ImageView) view.findViewById(R.id.iv_common_back);
        emptyView = (EmptyView) view.findViewById(R.id.common_empty_view);
        errorView = (ErrorView) view.findViewById(R.id.common_error_view);
        loadingView = (LoadingView) view.findViewById(R.id.common_loading_view);


        titleView.setText(LocalizedStrings.get(LocalizedStrings.Module.PUBLISH,"publish_mention_online_list_title"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The scroll listener calls back into canLoadMore and onLoadMore. Both go to the
        // presenter, so setPresenter must run before the list can scroll.
        recyclerView.addOnScrollListener(new EndlessScrollListener(this));
        emptyView.showImageText(com.quadetec.im.R.drawable.ic_common_empty, LocalizedStrings.get(LocalizedStrings.Module.PUBLISH,"publish_mention_online_list_empty"));

        //设置重试逻辑
        errorView.setOnErrorViewClickListener(new BaseErrorView.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                // Shows the spinner before the refresh, so the error panel is gone while the
                // presenter reloads.
                showLoading();
                presenter.onRefresh();
            }
        });
    }


    @Override
    public boolean canLoadMore() {
        // Returns false while the presenter reports a load in progress, so repeated scroll events
        // do not start a second page request.
        return !presenter.isLoadingMore();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void setPresenter(MentionUserContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The adapter comes from the presenter; this view only attaches it to the list.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each show method makes at most one of the loading, empty and error panels visible. INVISIBLE
     * keeps their layout space reserved.
     */
    @Override
    public void showError() {
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmpty() {
        loadingView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showContent() {
        // The content state hides all three panels, leaving only the list showing.
        loadingView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {

    }
}
