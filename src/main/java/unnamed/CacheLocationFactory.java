/*
 * Supplies the CacheLocation that ImageCache uses; each call returns a new DefaultCacheLocation.
 */
package unnamed;

import android.content.Context;

public class CacheLocationFactory {

    public static CacheLocation create(Context context) {
        return new DefaultCacheLocation(context);
    }

}
