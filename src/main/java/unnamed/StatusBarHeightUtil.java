/*
 * Returns the system status bar height in pixels, looked up from the platform dimen resource
 * status_bar_height. A successful lookup is cached in static fields. Until then, each call retries
 * and returns 50.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class	StatusBarHeightUtil
{
    static   private   int		statusBarHeight =50;
    static	private	boolean	heightResolved=false;

    /**
     * 获取状态栏高度
     */
    static public synchronized int getStatusBarHeight(Context context) {
        if(!heightResolved) {
            int resourceId = context.getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            // getIdentifier returns 0 when the resource is missing, so 50 is kept and
            // heightResolved stays false for the next call.
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                heightResolved = true;
                Log.d("StatusBarHeightUtil",String.format("Get status bar height %d",statusBarHeight));
            }
        }
        return statusBarHeight;
    }
}
