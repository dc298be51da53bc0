/*
 * Builds one HTTP call to the app's server and sends it on the shared client, then turns the reply
 * into a code and a result for a LoadListener. Callers set the URL with setPath or setUrl, add
 * params or a body, and then call send (or one of its aliases). buildRequest adds the common
 * params and, when asked, the user's token. The client's callback reads the reply on a background
 * thread, and deliver hands the outcome to the main thread, where a cancel can still stop it. The
 * cancel flag and the current Call are shared between the caller's thread, the client's thread and
 * the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One call to the app's server. The method is 1 GET, 2 POST, 3 PUT or 4 DELETE. GET and DELETE
 * send the params in the query; POST and PUT send the body, or the params as a JSON object when no
 * body was set. The server answers {"code": 1000, "result": {...}} on success and another code on
 * failure; the listener hears it on the main thread.
 */
public class ApiRequest {

    /**
     * Only this code counts as success; every other code, including the error codes made here,
     * goes to onFailure.
     */
    private static final int SUCCESS = 1000;
    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
    /**
     * One handler shared by every request, so all listener calls run on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final int method;
    protected final Context context;
    /** Whether the signed-in user's token goes with the request. */
    private boolean withToken;
    private String url;
    private String body;
    /**
     * Insertion order is kept, so the query params or JSON fields go out in the order they were
     * put.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    /** Values kept for the callbacks to read back; never sent. */
    private final Map<String, Object> extras = new HashMap<>();
    /**
     * Both fields are volatile because send, cancel and deliver can run on different threads.
     */
    private volatile Call call;
    private volatile boolean canceled;

    public ApiRequest(int method, Context context) {
        this(method, context, true);
    }

    public ApiRequest(int method, Context context, boolean withToken) {
        this.method = method;
        this.context = context;
        this.withToken = withToken;
    }

    /** A path under the server's address. */
    public void setPath(String path, boolean withToken) {
        setUrl(ApiConfig.getHost() + path, withToken);
    }

    /** A whole URL, or (as the Kotlin requests hand it) a path under the server's address. */
    public void setUrl(String url, boolean withToken) {
        // Anything that starts with "http", including "https", is taken whole. Anything else is
        // appended to the host, which already ends in "/", so "user/info" becomes host +
        // "user/info".
        this.url = url.startsWith("http") ? url : ApiConfig.getHost() + url;
        this.withToken = withToken;
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public void addParam(String key, Object value) {
        putParam(key, value);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    /** A value that is already part of the URL's path, kept like an extra. */
    public void addUrlParam(String key, Object value) {
        putExtra(key, value);
    }

    /** A param, or else an extra, so callbacks can read back what the request was built with. */
    public Object getParam(String key) {
        // containsKey is checked first, so a param stored with a null value gives null instead of
        // falling back to an extra with the same key.
        return params.containsKey(key) ? params.get(key) : extras.get(key);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void send(final LoadListener listener) throws Exception {
        // Resetting the flag lets a canceled request be sent again. Each send replaces call, so
        // cancel only reaches the latest one.
        canceled = false;
        call = HttpClients.getInstance().getClient().newCall(buildRequest());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(listener, null, ErrorCodes.fromException(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                JSONObject result = null;
                int code;
                try {
                    // A reply without a code (an empty body, an error page) is a bad response.
                    JSONObject reply = JSON.parseObject(response.body().string());
                    if (reply == null || !reply.containsKey("code")) {
                        code = ErrorCodes.BAD_RESPONSE;
                    } else {
                        // A missing "result" leaves result null, and onSuccess is still called
                        // with null.
                        code = reply.getIntValue("code");
                        result = reply.getJSONObject("result");
                    }
                } catch (Exception e) {
                    // A failure while reading or parsing the body is mapped like a network
                    // failure.
                    code = ErrorCodes.fromException(e);
                } finally {
                    // The response is closed on every path so that its connection is released.
                    response.close();
                }
                deliver(listener, result, code);
            }
        });
    }

    /** Sends, or tells the listener at once, with the exception's code, when it can't be sent. */
    public void sendOrFail(LoadListener listener) {
        try {
            send(listener);
        } catch (Exception e) {
            // The listener is called at once on the caller's thread, not through mainHandler, and
            // the cancel flag is not checked.
            listener.onFailure(this, ErrorCodes.fromException(e));
        }
    }

    public void execute(LoadListener listener) throws Exception {
        send(listener);
    }

    public void load(LoadListener listener) throws Exception {
        send(listener);
    }

    /** A canceled request calls its listener no more. */
    public void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    private void deliver(final LoadListener listener, final JSONObject result, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the runnable runs, so a cancel that comes after the reply
                // arrived but before delivery still silences the listener.
                if (canceled || listener == null) {
                    return;
                }
                if (code != SUCCESS) {
                    listener.onFailure(ApiRequest.this, code);
                    return;
                }
                // Only onSuccess is guarded: an exception it throws is printed instead of reaching
                // the main looper. An exception from onFailure is not caught.
                try {
                    listener.onSuccess(ApiRequest.this, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Request buildRequest() throws Exception {
        // setPath or setUrl must come first. HttpUrl.get throws on a URL it can't parse, and send
        // passes that exception on. addQueryParameter encodes the JSON of the common params
        // itself.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder()
                .addQueryParameter("zensarexParams", JSON.toJSONString(commonParams(context)));
        Request.Builder builder = new Request.Builder();
        // The token is added only when withToken is true and there is a session whose token is not
        // null. The idtoken header goes only alongside the token.
        UserSession session = withToken ? AccountManager.getInstance().getAccount() : null;
        if (session != null && session.getToken() != null) {
            urlBuilder.addQueryParameter("token", session.getToken());
            if (session.getIdToken() != null) {
                builder.header("idtoken", session.getIdToken());
            }
        }
        RequestBody requestBody = null;
        if (method == 2 || method == 3) {
            // A body that was set wins, and the params are then not sent at all. For example,
            // params a=1 and b="x" with no body are sent as {"a":1,"b":"x"}.
            String content = body != null ? body : JSON.toJSONString(params);
            requestBody = RequestBody.create(JSON_TYPE, content);
        } else {
            // Methods 1 and 4, and any other number, put the params in the query, each value
            // turned into text with String.valueOf.
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // A null value (a first page's cursor) is left out.
                if (param.getValue() != null) {
                    urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
        }
        // An unknown method number is sent as GET. requestBody is null on this path, as GET
        // requires.
        builder.method(method == 2 ? "POST" : method == 3 ? "PUT" : method == 4 ? "DELETE" : "GET", requestBody);
        return builder.url(urlBuilder.build()).build();
    }

    /** The app's version and package, URL-encoded for a query string. */
    public static String getCommonParams(Context context) {
        try {
            // The version and package are turned into JSON and then encoded for UTF-8.
            return URLEncoder.encode(JSON.toJSONString(commonParams(context)), "UTF-8");
        } catch (IOException e) {
            // An encoding failure (UnsupportedEncodingException is an IOException) gives ""
            // instead of throwing.
            return "";
        }
    }

    private static Map<String, String> commonParams(Context context) {
        Map<String, String> common = new LinkedHashMap<>();
        common.put("os", "android");
        // With a null context only "os" is sent. "version" is left out when the package info can't
        // be read.
        if (context != null) {
            common.put("package", context.getPackageName());
            try {
                common.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return common;
    }
}
