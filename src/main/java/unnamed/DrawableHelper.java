/*
 * Loads drawables from resources, optionally with fixed drawing bounds.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

public class DrawableHelper {

    public static Drawable getDrawable(Resources resources, int resId) {
        // Passing no theme means theme attributes in the drawable are not resolved.
        return ResourcesCompat.getDrawable(resources, resId, null);
    }

    /** The drawable drawn at width x height. */
    public static Drawable getDrawable(Resources resources, int resId, int width, int height) {
        Drawable drawable = getDrawable(resources, resId);
        // A null drawable is returned unchanged instead of failing on setBounds.
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }
}
