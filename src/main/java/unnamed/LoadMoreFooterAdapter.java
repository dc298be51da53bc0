/*
 * Shows a load-more row through the base adapter's footer slot. A single LoadMoreStateHolder is
 * installed as the footer item, and the footer holder is built and bound through overridable
 * hooks. The state-changing calls clear the loading flag, store the new state and refresh the
 * footer position; most of them go through setFooterState. startLoadingMore alone sets the flag,
 * which canLoadMore reads. While the row shows an error, each onFooterItemAttached callback calls
 * the OnLoadMoreListener to retry.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quadetec.commonui.R;

public abstract class LoadMoreFooterAdapter<T, F> extends BaseRecyclerAdapter implements BaseRecyclerAdapter.ItemBindCallback {

	private OnLoadMoreListener loadMoreListener;
	private boolean loading = false;
	private RecyclerView recyclerView;

	@Override
	protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because the footer holder always comes from createLoadMoreViewHolder.
		bindLoadMoreViewHolder((LoadMoreViewHolder2) holder, position);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
		return createLoadMoreViewHolder(parent, viewType);
	}

	public LoadMoreFooterAdapter() {
		// Registering this object as the ItemBindCallback routes footer attaches to
		// onFooterItemAttached below.
		setFooterItem(new LoadMoreStateHolder());
		setItemBindCallback(this);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = null;
		super.onDetachedFromRecyclerView(recyclerView);
	}

	@SuppressWarnings("unchecked")
	protected LoadMoreViewHolder2 createLoadMoreViewHolder(ViewGroup parent, int viewType) {
		View v = mInflater.inflate(R.layout.load_more_layout, parent, false);
		return new DefaultLoadMoreViewHolder(v);
	}

	@SuppressWarnings("unchecked")
	protected void bindLoadMoreViewHolder(LoadMoreViewHolder2 holder, int position) {
		holder.bind(this, getFooterItem());
	}

	public void startLoadingMore() {
		// Marks a request as in flight; canLoadMore returns false until a state change goes
		// through setFooterState or showNoMore.
		loading = true;
		((LoadMoreStateHolder) getFooterItem()).setState(LoadMoreStateHolder.State.LOADING);
		notifyItemChanged(getFooterPosition());
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void hideFooter() {
		setFooterState(LoadMoreStateHolder.State.NONE);
	}

	/**
	 * Shows the spinner for a list that has more pages; loading stays clear, so the next scroll
	 * to the end asks for the page.
	 */
	public void showLoadingFooter() {
		setFooterState(LoadMoreStateHolder.State.LOADING);
	}

	public void showLoadError() {
		setFooterState(LoadMoreStateHolder.State.LOADED_ERROR);
	}

	private void setFooterState(LoadMoreStateHolder.State state) {
		// Clearing the flag on every state change lets canLoadMore allow the next request once an
		// answer, error or hide has arrived.
		loading = false;
		((LoadMoreStateHolder) getFooterItem()).setState(state);
		notifyItemChanged(getFooterPosition());
	}

	public void showNoMore() {
		loading = false;
		((LoadMoreStateHolder) getFooterItem()).setState(LoadMoreStateHolder.State.NO_MORE);
		notifyItemChanged(getFooterPosition());
	}

	/**
	 * Returns false for NO_MORE, for an adapter reporting zero items, or while loading is set. For
	 * example, it returns false after startLoadingMore and true after showLoadError.
	 */
	public boolean canLoadMore() {
		if (((LoadMoreStateHolder) getFooterItem()).getState() == LoadMoreStateHolder.State.NO_MORE) return false;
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
					// The footer position takes the whole row, for example 4 spans out of 4, while
					// items take one span each. The lookup is set only when the layout manager
					// exists at attach time.
					if (isFooterPosition(position)) return gridLayoutManager.getSpanCount();
					return 1;
				}
			});
		}
	}

	@Override
	public final void onFooterItemAttached(RecyclerView.ViewHolder holder, Object model) {
		if (hasFooter()) {
			if (((LoadMoreStateHolder) getFooterItem()).getState() == LoadMoreStateHolder.State.LOADED_ERROR) {
				if (loadMoreListener != null) loadMoreListener.onLoadMore();
			}

		}

	}

}
