/*
 * Callbacks for binding an item with an optional binder and for an item change at a list position.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.airbnb.lottie.model.KeyPath;

import java.util.List;

public interface ItemCallback {
	<T> void onItemBound(T item, @Nullable Binder<T> binder);

	void onItemChanged(KeyPath item, int position, List<KeyPath> keyPaths, KeyPath key);
}
