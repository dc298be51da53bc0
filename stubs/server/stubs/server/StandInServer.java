package stubs.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the app's back end: an HTTP server on 127.0.0.1 that keeps its state in memory
 * (see Store) and answers the paths that the request classes build, as {"code": 1000, "result":
 * {...}}, or {"code": N, "message": "..."} when an endpoint throws a Failure. Each area registers
 * its endpoints in a class of its own, listed in the constructor.
 */
public class StandInServer {

    /** What an endpoint does with one call: returns the result object, or throws a Failure. */
    public interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    /** A refusal with the server's code and message. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Endpoint endpoint;

        Route(String method, String path, Endpoint endpoint) {
            this.method = method;
            this.endpoint = endpoint;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountEndpoints.register(this);
        UserEndpoints.register(this);
        SplashEndpoints.register(this);
        HomeEndpoints.register(this);
        DetailEndpoints.register(this);
        ImEndpoints.register(this);
        PublishEndpoints.register(this);
        LoginEndpoints.register(this);
        UpgradeEndpoints.register(this);
        EventEndpoints.register(this);
        ProfileEndpoints.register(this);
        SettingsEndpoints.register(this);
        DiscoverEndpoints.register(this);
    }

    /** Starts a server on a free port and points the app at it (the zensarex.server property). */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(0);
        server.http.start();
        System.setProperty("zensarex.server", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("zensarex.server");
    }

    /** Adds an endpoint for a method and a path such as "feed/user/{uid}/follow/{target}". */
    public void register(String method, String path, Endpoint endpoint) {
        routes.add(new Route(method, path, endpoint));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        JSONObject reply = new JSONObject();
        try {
            Route route = null;
            Matcher m = null;
            for (Route r : routes) {
                m = r.pattern.matcher(path);
                if (r.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                throw new Failure(404, "no endpoint for " + exchange.getRequestMethod() + " " + path);
            }
            Call call = new Call(exchange, store);
            for (int i = 0; i < route.names.size(); i++) {
                call.vars.put(route.names.get(i), m.group(i + 1));
            }
            Object result = route.endpoint.answer(call);
            reply.put("code", 1000);
            reply.put("result", result == null ? new JSONObject() : result);
        } catch (Failure f) {
            reply.put("code", f.code);
            reply.put("message", f.getMessage());
        } catch (Exception e) {
            status = 500;
            e.printStackTrace();
        }
        byte[] out = status == 200 ? reply.toJSONString().getBytes(StandardCharsets.UTF_8)
                : "Internal Server Error".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json;charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Runs the server on the port given (18080 if none) until the process ends. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        server.http.start();
        System.out.println("stand-in server at " + server.url());
    }
}
