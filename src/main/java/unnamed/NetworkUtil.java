/*
 * Answers connectivity questions from the system ConnectivityManager: availability is delegated to
 * AppConfig.NetworkUtils, while getNetworkType reads the active network itself and maps it to one
 * of four kinds.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is online, and over what kind of network.
 */
public class NetworkUtil {

    public enum NetworkType {
        NETWORK_NONE, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_OTHER
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppConfig.NetworkUtils.isNetworkAvailable(context);
    }

    public static NetworkType getNetworkType(Context context) {
        // The application context is used, so the service lookup does not depend on the caller's
        // context.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Any connected type other than Wi-Fi or mobile, such as Ethernet, is reported as
        // NETWORK_OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.NETWORK_MOBILE : NetworkType.NETWORK_OTHER;
    }
}
