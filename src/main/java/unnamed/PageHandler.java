/*
 * Library-restricted page interface that adds a back-press callback returning a boolean.
 */
package unnamed;

import android.support.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface PageHandler extends PageBase {
	boolean consumeBackPress(boolean isBaseLibBackPress);
}
