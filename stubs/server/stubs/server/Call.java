package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request as an endpoint sees it: the path's variables, the query, the JSON body, and the
 * signed-in user that its token names.
 */
public class Call {

    public final String method;
    public final Map<String, String> vars = new HashMap<>();
    public final Map<String, String> query = new HashMap<>();
    public final JSONObject body;
    /** The body as it came, for uploads. */
    public final byte[] raw;
    private final Store store;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.method = exchange.getRequestMethod();
        this.store = store;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            this.raw = in.readAllBytes();
            String text = new String(this.raw, StandardCharsets.UTF_8).trim();
            JSONObject parsed = text.startsWith("{") ? JSON.parseObject(text) : null;
            this.body = parsed == null ? new JSONObject() : parsed;
        }
    }

    public String var(String name) {
        return vars.get(name);
    }

    /** A value from the query, or else from the JSON body. */
    public String param(String name) {
        return query.containsKey(name) ? query.get(name) : body.getString(name);
    }

    public int intParam(String name, int otherwise) {
        String value = param(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** The user whose token came with the call; a Failure (code 1003) when there is none. */
    public JSONObject user() {
        JSONObject user = store.userByToken(query.get("token"));
        if (user == null) {
            throw new StandInServer.Failure(1003, "not signed in");
        }
        return user;
    }
}
