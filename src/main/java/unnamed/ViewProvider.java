/*
 * Builds a non-null page handler from a non-null context and page parameters.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public interface ViewProvider {
	@NonNull
	PageHandler createView(@NonNull Context context, @NonNull PageParams pageParam);
}
