package unnamed;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "zensarex";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
