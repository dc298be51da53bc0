/*
 * Checks a link against the shared PageRouter instance, which alone decides whether it can be
 * routed.
 */
package unnamed;

import android.net.Uri;

public class RouteUtils {

    /**
     * A link is routable when its path names a screen that PageRouter opens.
     */
    public static boolean isRoutable(Uri uri) {
        return PageRouter.getInstance().canRoute(uri);
    }
}
