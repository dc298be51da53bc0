/*
 * Four views share one spot: show makes one of the list, loading, empty and error views visible
 * and hides the other three. The listener must be set before attach to get the first refresh;
 * attach loads only once for the life of this object, and a tap on the error view shows loading
 * and refreshes again. The count sits apart from those four and is hidden while the first page
 * loads and while the total is unknown.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quadetec.commonui.widget.BaseErrorView;
import com.quadetec.commonui.widget.EmptyView;
import com.quadetec.commonui.widget.ErrorView;
import com.quadetec.commonui.widget.LoadingView;
import com.quadetec.wl.R;

/**
 * The follow list's view: the count, the rows, and the loading, empty and error states. The first
 * attach asks the page for the first page; scrolling to the end asks for the next one.
 */
public class FollowerListView implements FollowerListContract.View {

    private FollowerListContract.Listener listener;
    private RecyclerView recyclerView;
    private TextView countView;
    private LoadingView loadingView;
    private EmptyView emptyView;
    private ErrorView errorView;
    private boolean loadMoreEnabled = true;
    private boolean loaded;

    @Override
    public View createView(Context context, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.follower_list_page, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.follower_list_recycler);
        countView = (TextView) view.findViewById(R.id.follower_list_count);
        loadingView = (LoadingView) view.findViewById(R.id.common_loading_view);
        emptyView = (EmptyView) view.findViewById(R.id.common_empty_view);
        errorView = (ErrorView) view.findViewById(R.id.common_error_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false once the list can't scroll further down, so
                // every scroll event at the end calls onLoadMore and the listener must tolerate
                // repeats.
                if (loadMoreEnabled && listener != null && !rv.canScrollVertically(1)) {
                    listener.onLoadMore();
                }
            }
        });
        errorView.setOnErrorViewClickListener(new BaseErrorView.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                // Loading is shown first, so the error view is hidden while the retry runs.
                showLoading();
                listener.onRefresh();
            }
        });
        return view;
    }

    @Override
    public void attach() {
        // loaded is set before the call and never reset, so a later reattach, such as the page
        // coming back, does not reload.
        if (!loaded && listener != null) {
            loaded = true;
            listener.onRefresh();
        }
    }

    @Override
    public void detach() {
    }

    @Override
    public void destroy() {
        // A null adapter unhooks the list from its adapter, which may outlive this view.
        recyclerView.setAdapter(null);
    }

    @Override
    public void setListener(FollowerListContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showFirstPageLoading() {
        // Only the count is hidden; the state views keep whatever show last chose.
        countView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        show(loadingView);
    }

    @Override
    public void hideLoading() {
        // Hides loading without showing any other state view, leaving that to a later show call.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        show(recyclerView);
    }

    @Override
    public void showEmpty() {
        show(emptyView);
    }

    @Override
    public void showError() {
        show(errorView);
    }

    @Override
    public void setRefreshCount(int count) {
        countView.setVisibility(count < 0 ? View.GONE : View.VISIBLE);
        // The text is set even when the count is hidden, so -1 leaves a hidden view reading "-1".
        countView.setText(String.valueOf(count));
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    private void show(View shown) {
        for (View view : new View[]{recyclerView, loadingView, emptyView, errorView}) {
            // show(emptyView) leaves the empty view VISIBLE and the list, loading and error views
            // GONE.
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
