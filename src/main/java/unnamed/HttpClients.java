/*
 * Holds three OkHttp clients, built once when the singleton is created: a debug client, a default
 * client and one with longer timeouts. Callers choose by the getter they call.
 */
package unnamed;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClients {

    /**
     * The constructor runs while this is still true, so debugClient gets the Stetho network
     * interceptor. setDebug afterwards changes only the flag, not the client already built.
     */
    private boolean debug = true;
    private OkHttpClient debugClient;
    private OkHttpClient client;
    private OkHttpClient longClient;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private HttpClients() {
        debugClient = debug ? new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .build()
                : new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // Uses 10 s connect, 20 s read and 30 s write timeouts. The debug client sets no write
        // timeout, so OkHttp's default applies to it.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Longer limits for slow requests: 15 s connect, 30 s read and 30 s write.
        longClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static HttpClients getInstance() {
        return Holder.instance;
    }

    public OkHttpClient getDebugClient() {
        return debugClient;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public OkHttpClient getLongClient() {
        return longClient;
    }

    /**
     * The instance is created when Holder is first accessed, normally by getInstance. The JVM's
     * class initialization makes that creation happen once across threads.
     */
    static class Holder {
        public static HttpClients instance = new HttpClients();
    }
}
