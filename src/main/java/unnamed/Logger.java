/*
 * Logging helpers for debug and error messages under a caller's tag, plus logError, which uses the
 * fixed mediasdk tag.
 */
package unnamed;

import android.util.Log;

public class Logger {
    private static final String TAG = "mediasdk";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
