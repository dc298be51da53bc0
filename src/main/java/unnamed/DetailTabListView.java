/*
 * Builds a detail tab's list from a layout and switches its loading and empty overlays. createView
 * inflates the default layout; a subclass can call createList with another layout that uses the
 * same overlay ids. The EndlessScrollListener it attaches calls back into this view, which passes
 * canLoadMore and onLoadMore on to presenter and answers no while presenter is null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.quadetec.wl.R;

/**
 * A detail tab's list (comments, reposts): the list, with a loading and an empty view over it.
 * Scrolling to its end asks the presenter for the next page.
 */
public abstract class DetailTabListView implements EndlessCallback {
    /**
     * Until it is set, scrolling never loads more: canLoadMore returns false and onLoadMore does
     * nothing.
     */
    protected EndlessCallback presenter;
    protected RecyclerView listView;
    private View loadingView;
    private View emptyView;

    public View createView(Context context, Bundle savedInstanceState) {
        return createList(context, R.layout.feed_detail_tab_list, R.id.feed_detail_tab_list);
    }

    /** Inflates layoutId, whose list is listId, with the loading and empty views over it. */
    protected View createList(Context context, int layoutId, int listId) {
        // Inflated with no parent, so the layout root's own layout params are not applied here.
        View root = LayoutInflater.from(context).inflate(layoutId, null);
        listView = root.findViewById(listId);
        // Both overlays are looked up in every layout, so any layout passed to createList must
        // contain common_loading_view and common_empty_view.
        loadingView = root.findViewById(R.id.common_loading_view);
        emptyView = root.findViewById(R.id.common_empty_view);
        // A RecyclerView shows no rows without a layout manager; this one lists them vertically.
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.addOnScrollListener(new EndlessScrollListener(this));
        return root;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        listView.setAdapter(adapter);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // The loading and empty views never show together.
        emptyView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void scrollToTop() {
        listView.scrollToPosition(0);
    }

    public void notifyDataChanged() {
        // Needs setAdapter to have been called first, since getAdapter is null until then.
        listView.getAdapter().notifyDataSetChanged();
    }

    public void showEmptyView() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public boolean canLoadMore() {
        return presenter != null && presenter.canLoadMore();
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            presenter.onLoadMore();
        }
    }

    /**
     * attach, detach and destroy are empty hooks here for subclasses to override.
     */
    public void attach() {
    }

    public void detach() {
    }

    public void destroy() {
    }
}
