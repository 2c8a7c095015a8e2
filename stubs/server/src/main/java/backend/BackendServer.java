// Backend replacement: stands in for the app's servers, on the JDK's HTTP server, with the data of Store.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes on the path and ignores the host; "//" is folded. Business failures answer HTTP 200 with
 * the envelope's failure fields, unknown paths 404.
 */
public class BackendServer {

    /** One request: method, path (folded), query parameters, body. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final String body;
        /** The body as sent, and its content type (a multipart upload needs both). */
        public final byte[] bytes;
        public final String contentType;
        public final Map<String, String> pathParams = new LinkedHashMap<>();

        Call(String method, String path, String rawQuery, byte[] bytes, String contentType) {
            this.method = method;
            this.path = path;
            this.bytes = bytes;
            this.contentType = contentType;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(k), decode(v));
                }
            }
        }

        /** The body as JSON, parsed leniently; an empty or broken body gives an empty object. */
        public JSONObject json() {
            if (body == null || body.trim().isEmpty()) {
                return new JSONObject();
            }
            try {
                Object o = JSON.parse(body, Feature.AllowSingleQuotes, Feature.AllowUnQuotedFieldNames,
                        Feature.AllowArbitraryCommas);
                return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
            } catch (RuntimeException e) {
                return new JSONObject();
            }
        }

        /** A parameter from the query, the path or the JSON body, in that order. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (pathParams.containsKey(name)) {
                return pathParams.get(name);
            }
            Object v = json().get(name);
            return v == null ? null : String.valueOf(v);
        }

        public int intParam(String name, int fallback) {
            String v = param(name);
            try {
                return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** One page of the list: page_index from 0, page_size (the route's own when none is sent). */
        public <T> List<T> page(List<T> list, int fallbackSize) {
            int size = Math.max(1, intParam("page_size", fallbackSize));
            int from = Math.max(0, intParam("page_index", 0)) * size;
            return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }
    }

    /** What a route answers: a status, a content type and the bytes. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Reply json(Object o) {
            String text = o instanceof String ? (String) o : JSON.toJSONString(o);
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** The status/message reply with the payload's fields at the top level. */
        public static Reply ok(JSONObject payload) {
            JSONObject o = new JSONObject(true);
            o.put("status", "success");
            o.put("message", "ok");
            if (payload != null) {
                o.putAll(payload);
            }
            return json(o);
        }

        /** The status/message reply's failure: HTTP 200, status "fail" and the reason. */
        public static Reply fail(String message) {
            JSONObject o = new JSONObject(true);
            o.put("status", "fail");
            o.put("message", message);
            return json(o);
        }
    }

    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final Store store;
    private HttpServer server;

    public BackendServer(Store store) throws Exception {
        this.store = store;
        Files.register(this, store);
        HomeRoutes.register(this, store);
        SearchRoutes.register(this, store);
        AccountRoutes.register(this, store);
        GuideRoutes.register(this, store);
        UserRoutes.register(this, store);
        CaseRoutes.register(this, store);
        StrategyRoutes.register(this, store);
        ReservationRoutes.register(this, store);
        StartRoutes.register(this, store);
        OrderRoutes.register(this, store);
        DiaryRoutes.register(this, store);
        CommentRoutes.register(this, store);
        CoinRoutes.register(this, store);
        ProductListRoutes.register(this, store);
        InspirationFavoriteRoutes.register(this, store);
        MessageRoutes.register(this, store);
        ProductRoutes.register(this, store);
        MineRoutes.register(this, store);
        DesignerOwnRoutes.register(this, store);
    }

    public Store store() {
        return store;
    }

    /** A route for one path, as {@link #route} gives it. */
    public void on(String path, Route route) {
        exact.put(path, route);
    }

    /** A route for every path that starts with the prefix; the rest of the path is pathParams "rest". */
    public void onPrefix(String prefix, Route route) {
        prefixes.put(prefix, route);
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        store.setBaseUrl(url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        }
    }

    /** The path with "//" folded and the version segment dropped: /anli/v1.2.4/x gives /anli/x, /v1.2.4/x gives /x. */
    static String route(String rawPath) {
        String p = rawPath.replaceAll("/{2,}", "/");
        p = p.replaceFirst("^(/[a-z-]+)?/v\\d+(\\.\\d+)*(?=/)", "$1");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    Reply dispatch(Call call) throws Exception {
        Route r = exact.get(call.path);
        if (r == null) {
            for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                if (call.path.startsWith(e.getKey())) {
                    call.pathParams.put("rest", call.path.substring(e.getKey().length()));
                    r = e.getValue();
                    break;
                }
            }
        }
        if (r == null) {
            return new Reply(404, "text/plain", ("no route for " + call.path).getBytes(StandardCharsets.UTF_8));
        }
        synchronized (store) {
            return r.handle(call);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Call call = new Call(ex.getRequestMethod(), route(ex.getRequestURI().getRawPath()),
                    ex.getRequestURI().getRawQuery(), read(ex.getRequestBody()),
                    ex.getRequestHeaders().getFirst("Content-Type"));
            reply = dispatch(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** Standalone: java backend.BackendServer [port] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = new BackendServer(Store.seeded()).start(port);
        System.out.println("backend replacement listening on " + s.url());
    }
}
