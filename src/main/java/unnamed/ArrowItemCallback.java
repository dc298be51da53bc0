/*
 * Callback that handles a view click and binds one item into an ArrowTextView.
 */
package unnamed;

import android.view.View;

import com.quadetec.zensarex.commonui.widget.ArrowTextView;

public interface ArrowItemCallback<T> {
    void onClick(View view);

    void bindItem(T item, ArrowTextView view);
}
