/*
 * The listener calls canLoadMore first, and calls onLoadMore only when it returns true.
 */
package unnamed;

/**
 * Asked by EndlessScrollListener when a list nears its end.
 */
public interface EndlessCallback {

    boolean canLoadMore();

    void onLoadMore();
}
