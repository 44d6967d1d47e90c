package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend server and the ad server, which are not part of this project:
 * a small HTTP server on 127.0.0.1. Each area registers the paths its code calls (see Routes);
 * what is posted is kept in {@link #store} so later calls read it back.
 * The app and the SDK find it through one setting, the system property {@value #PROPERTY}.
 */
public class StubServer {

    /** The base URL setting: the app's and the SDK's server URLs are read from it. */
    public static final String PROPERTY = "stub.server";

    public interface Handler {
        /** Returns the response body (JSON text, or any text the caller reads). */
        String handle(Request request) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        /** Query and form parameters together. */
        public final Map<String, String> params = new LinkedHashMap<>();
        public String body = "";

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** State kept between calls: what was posted is read back from here. */
    public final Map<String, Object> store = new ConcurrentHashMap<>();
    private HttpServer server;

    public StubServer route(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    /** A server with every area's paths registered. */
    public static StubServer withAllRoutes() {
        StubServer server = new StubServer();
        Routes.registerAll(server);
        return server;
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and sets {@value #PROPERTY} to its base URL. */
    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        System.setProperty(PROPERTY, baseUrl());
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("x-www-form-urlencoded")) {
            parse(request.body, request.params);
        }
        Handler handler = routes.get(request.path);
        int status = 200;
        String answer;
        if (handler == null) {
            status = 404;
            answer = "{\"code\":404,\"msg\":\"no such path: " + request.path + "\"}";
        } else {
            try {
                answer = handler.handle(request);
            } catch (Exception e) {
                status = 500;
                answer = "{\"code\":500,\"msg\":\"" + e + "\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty() || text.startsWith("{") || text.startsWith("[")) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the server alone: java stub.server.StubServer [port]. */
    public static void main(String[] args) throws Exception {
        StubServer server = withAllRoutes().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
