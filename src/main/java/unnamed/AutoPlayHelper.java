/*
 * Keeps one static flag, set only by refreshState, that tells whether the current connection
 * allows autoplay.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether feed videos start by themselves: only on an unmetered (Wi-Fi) connection. refreshState
 * reads the connection again.
 */
public class AutoPlayHelper {
    private static boolean enabled;

    public static void refreshState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service, no active network, a disconnected one or a metered one all give
        // false.
        enabled = info != null && info.isConnected() && !manager.isActiveNetworkMetered();
    }

    public static boolean isEnabled(Context context) {
        // The context is not used; the answer is the one from the last refreshState, and false
        // before any call.
        return enabled;
    }
}
