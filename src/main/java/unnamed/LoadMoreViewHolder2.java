/*
 * Base holder for load-more rows; its hooks do nothing, so subclasses override bind to render T.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 用来标记加载更多的viewholder
 */
public class LoadMoreViewHolder2<T> extends RecyclerView.ViewHolder {

	public LoadMoreViewHolder2(View view) {
		super(view);
	}

	public void onViewAttached() {

	}

	public void onViewDetached() {

	}

	public void bind(RecyclerView.Adapter adapter, T item) {

	}

}
