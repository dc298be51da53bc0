package unnamed;

import android.text.TextUtils;

/**
 * Where the app's server is: the server_host setting, which the system property zensarex.server
 * overrides (tests point it at a server of their own).
 */
public class ApiConfig {

    public static String getHost() {
        String host = System.getProperty("zensarex.server");
        if (TextUtils.isEmpty(host)) {
            host = "http://127.0.0.1:18080/";
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
