/*
 * Adds nothing to LoadMoreViewHolder2 beyond a public constructor that takes the row view.
 */
package unnamed;

import android.view.View;

/**
 * A list row bound to one item through bind(adapter, item).
 */
public class BaseViewHolder<T> extends LoadMoreViewHolder2<T> {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
