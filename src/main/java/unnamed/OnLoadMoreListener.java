/*
 * Called by the load-more adapters to retry loading after an error.
 */
package unnamed;

public interface OnLoadMoreListener {

	public void onLoadMore();

}
