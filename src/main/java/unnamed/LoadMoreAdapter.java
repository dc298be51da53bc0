/*
 * Shows a load-more row through the base adapter's header slot. The constructor installs a single
 * LoadMoreStateHolder as the header item. The header holder is created and bound through the
 * overridable createLoadMoreViewHolder and bindLoadMoreViewHolder. Callers move the row between
 * states with the public show, hide and start methods, each of which rewrites that one state
 * object and refreshes the header position. The loading flag is set only by startLoadingMore and
 * read by canLoadMore. While the row shows an error, each onItemAttached callback calls the
 * OnLoadMoreListener to retry.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.commonui.R;

public abstract class LoadMoreAdapter<H, T> extends BaseRecyclerAdapter implements BaseRecyclerAdapter.ItemBindListener {

	private OnLoadMoreListener loadMoreListener;
	private boolean loading = false;
	private RecyclerView recyclerView;

	@Override
	protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateHeaderViewHolder builds the header holder through
		// createLoadMoreViewHolder, which returns a LoadMoreViewHolder2.
		bindLoadMoreViewHolder((LoadMoreViewHolder2) holder, position);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		return createLoadMoreViewHolder(parent, viewType);
	}

	public LoadMoreAdapter() {
		// The header item must exist before any bind or state call, because every one of them
		// casts getHeaderItem() to LoadMoreStateHolder.
		setHeaderItem(new LoadMoreStateHolder());
		setItemBindListener(this);
	}

	@SuppressWarnings("unchecked")
	protected LoadMoreViewHolder2 createLoadMoreViewHolder(ViewGroup parent, int viewType) {
		View v = mInflater.inflate(R.layout.load_more_layout, parent, false);
		return new DefaultLoadMoreViewHolder(v);
	}

	@SuppressWarnings("unchecked")
	protected void bindLoadMoreViewHolder(LoadMoreViewHolder2 holder, int position) {
		holder.bind(this, getHeaderItem());
	}

	public void startLoadingMore() {
		// canLoadMore returns false until one of the show or hide methods clears this flag.
		loading = true;
		((LoadMoreStateHolder) getHeaderItem()).setState(LoadMoreStateHolder.State.LOADING);
		notifyItemChanged(getHeaderPosition());
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = null;
		super.onDetachedFromRecyclerView(recyclerView);
	}

	public void showLoadingFooter() {
		// Sets the same LOADING state as startLoadingMore but clears the flag, so canLoadMore can
		// still return true.
		loading = false;
		((LoadMoreStateHolder) getHeaderItem()).setState(LoadMoreStateHolder.State.LOADING);
		notifyItemChanged(getHeaderPosition());
	}

	public void showLoadError() {
		loading = false;
		((LoadMoreStateHolder) getHeaderItem()).setState(LoadMoreStateHolder.State.LOADED_ERROR);
		notifyItemChanged(getHeaderPosition());
	}

	public void showNoMore() {
		loading = false;
		((LoadMoreStateHolder) getHeaderItem()).setState(LoadMoreStateHolder.State.NO_MORE);
		notifyItemChanged(getHeaderPosition());
	}

	public void hideFooter() {
		loading = false;
		((LoadMoreStateHolder) getHeaderItem()).setState(LoadMoreStateHolder.State.NONE);
		notifyItemChanged(getHeaderPosition());
	}

	/**
	 * There is no notify, so a row already on screen keeps its old look until it is rebound.
	 */
	public void hideFooterSilently() {
		loading = false;
		((LoadMoreStateHolder) getHeaderItem()).setState(LoadMoreStateHolder.State.NONE);
	}

	/**
	 * A request is allowed only when the row is not NO_MORE, the adapter reports at least one
	 * item, and no startLoadingMore call is pending. For example, a call right after
	 * startLoadingMore returns false, and after showLoadError it returns true again.
	 */
	public boolean canLoadMore() {
		if (((LoadMoreStateHolder) getHeaderItem()).getState() == LoadMoreStateHolder.State.NO_MORE) return false;
		if (getItemCount() == 0) return false;
		return !loading;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// With a span count of 3, the header position gets all 3 spans and every other
					// position gets 1. The lookup is installed only if a GridLayoutManager is
					// already set when the adapter attaches.
					if (isHeaderPosition(position)) return gridLayoutManager.getSpanCount();
					return 1;
				}
			});
		}
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	@Override
	public final void onItemAttached(RecyclerView.ViewHolder holder, Object model) {
		if (hasHeader()) {
			if (((LoadMoreStateHolder) getHeaderItem()).getState() == LoadMoreStateHolder.State.LOADED_ERROR) {
				if (loadMoreListener != null) loadMoreListener.onLoadMore();
			}

		}

	}

}
