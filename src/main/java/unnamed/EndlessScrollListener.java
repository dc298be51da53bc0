/*
 * Watches a RecyclerView's scroll events and, on a downward scroll near the end, asks the callback
 * whether to load more.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll shows one of the last rows of a linear list.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int THRESHOLD = 2;

    private final EndlessCallback callback;

    public EndlessScrollListener(EndlessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward or horizontal-only scrolls never trigger a load, and neither does any layout
        // manager that is not linear.
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = layoutManager.findLastVisibleItemPosition();
        // With 20 items, this fires once the last visible index reaches 17. It fires again on
        // every further scroll event, so canLoadMore must turn false while a page loads.
        if (last >= layoutManager.getItemCount() - 1 - THRESHOLD && callback.canLoadMore()) {
            callback.onLoadMore();
        }
    }
}
