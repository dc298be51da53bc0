/*
 * Thin logging helpers: d logs under the caller's tag, and e logs under a fixed app tag.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "zensarex";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
