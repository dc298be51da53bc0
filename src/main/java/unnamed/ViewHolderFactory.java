/*
 * Builds a non-null page wrapper from a non-null context and page parameters.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public interface ViewHolderFactory {
	@NonNull
	PageWrapper createViewHolder(@NonNull Context context, @NonNull PageParams pageParam);
}
