/*
 * Works out the server's base address, which always ends in "/" so that callers can append a path
 * straight to it.
 */
package unnamed;

import android.text.TextUtils;

import com.quadetec.wl.R;
import com.quadetec.zensarex.MyApplication;

/**
 * Where the app's server is: the server_host setting, which the system property zensarex.server
 * overrides (tests point it at a server of their own).
 */
public class ApiConfig {

    public static String getHost() {
        String host = System.getProperty("zensarex.server");
        // TextUtils.isEmpty treats both a missing property and an empty one as unset.
        if (TextUtils.isEmpty(host)) {
            host = MyApplication.getAppContext().getString(R.string.server_host);
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
