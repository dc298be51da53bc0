/*
 * Adapts EndlessCallback: its two methods default to hasMore and loadMore, so implementers only
 * write those two.
 */
package unnamed;

/**
 * EndlessCallback under the names some lists use: hasMore and loadMore.
 */
public interface LoadMoreCallback extends EndlessCallback {
    boolean hasMore();

    void loadMore();

    @Override
    default boolean canLoadMore() {
        return hasMore();
    }

    @Override
    default void onLoadMore() {
        loadMore();
    }
}
