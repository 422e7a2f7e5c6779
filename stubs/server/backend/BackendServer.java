// Stand-in for the app's backend (gateway, live API, moderation, statistics and H5 hosts), which can't be had: the
// HTTP server on this machine that serves them all from an in-memory Store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: one HTTP server on this machine for every host that the
 * host setting (-Dget.host) points here (gateway, live API, moderation, statistics, H5 pages), answering from an
 * in-memory Store seeded by seed.json and from what earlier calls stored. Replies use the app's envelope
 * {code, msg, data}: code "0" for success. Each area registers its paths in install(Store); MatchService adds
 * the MQTT broker and the matching service.
 */
public class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String FAIL = "1";
    private static final List<Route> ROUTES = new ArrayList<>();
    private static Store store;
    private static int port;

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Starts the server once on a free local port, points get.host at it and returns the port. */
    public static synchronized int start() throws IOException {
        return start(0);
    }

    static synchronized int start(int wanted) throws IOException {
        if (store != null) {
            return port;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        port = server.getAddress().getPort();
        String base = "http://127.0.0.1:" + port;
        store = new Store(base, new String(Files.readAllBytes(Paths.get("stubs/server/backend/seed.json")), StandardCharsets.UTF_8));
        UserHandlers.install(store);
        ConfigHandlers.install(store);
        GiftHandlers.install(store);
        HostHandlers.install(store);
        MatchService.install(store);
        // the /getcontent content paths (ContentHandlers) and the live/party paths (LiveHandlers) install here
        ContentHandlers.install(store);
        LiveHandlers.install(store);
        server.createContext("/", BackendServer::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("get.host", base);
        return port;
    }

    public static Store store() {
        return store;
    }

    /** Manual run: java backend.BackendServer [port], from the project folder. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + System.getProperty("get.host") + ", MQTT on " + System.getProperty("get.mqtt"));
    }

    /** Registers a handler: "METHOD /path/{param}" (METHOD * for any). */
    static void route(String spec, Handler handler) {
        String[] parts = spec.split(" ", 2);
        ROUTES.add(new Route(parts[0], Pattern.compile(parts[1].replaceAll("\\{[^/]+}", "([^/]+)")), handler));
    }

    private static void serve(HttpExchange ex) throws IOException {
        Raw reply;
        try {
            reply = dispatch(new Req(ex));
        } catch (Fail f) {
            reply = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply = envelope("500", String.valueOf(e), null);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Raw dispatch(Req req) throws Exception {
        for (Route r : ROUTES) {
            Matcher m = r.path.matcher(req.path);
            if ((r.method.equals("*") || r.method.equals(req.method)) && m.matches()) {
                req.params = m;
                Object data;
                synchronized (store) {
                    data = r.handler.handle(req);
                }
                return data instanceof Raw ? (Raw) data : envelope("0", "", data);
            }
        }
        Raw none = envelope("404", "no such path: " + req.method + " " + req.path, null);
        none.status = 404;
        return none;
    }

    private static Raw envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return Raw.json(o);
    }

    static Map<String, String> decodePairs(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /** A failure answered as the envelope {code, msg, data: null}. */
    static class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply given as is (files, pages, the plain JSON of the other hosts). */
    static class Raw {
        int status = 200;
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Raw json(Object o) {
            return new Raw("application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** One multipart part: its field name, file name (null for a text field) and bytes. */
    static class Part {
        final String name;
        final String filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** A request: path parameters, query, JSON or form body, multipart parts, and the caller's account. */
    public static class Req {
        final String method;
        final String path;
        final String remote;
        final Map<String, String> query;
        final byte[] body;
        private final com.sun.net.httpserver.Headers headers;
        private Matcher params;
        private JsonObject json;
        private Map<String, String> form;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/gateway(?=/)", "");
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            remote = ex.getRemoteAddress().getAddress().getHostAddress();
            query = decodePairs(ex.getRequestURI().getRawQuery());
            headers = ex.getRequestHeaders();
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                body = out.toByteArray();
            }
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String param(int i) {
            return params.group(i);
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** The JSON body, or an empty object. */
        JsonObject json() {
            if (json == null) {
                String t = text().trim();
                json = t.startsWith("{") ? new JsonParser().parse(t).getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** A field of the JSON body, the form body or the query, as a string; null when absent. */
        String s(String key) {
            JsonElement e = json().get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (form == null) {
                String type = header("Content-Type");
                form = type != null && type.startsWith("application/x-www-form-urlencoded") ? decodePairs(text()) : new HashMap<>();
            }
            return form.containsKey(key) ? form.get(key) : query.get(key);
        }

        int i(String key, int def) {
            String v = s(key);
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        }

        /** A field that must be there. */
        String need(String key) throws Fail {
            String v = s(key);
            if (v == null || v.isEmpty()) {
                throw new Fail(FAIL, key + " is required");
            }
            return v;
        }

        /** The caller, by the gateway's token header or the live API's UserAgent sessionId; 100012 when unknown or banned. */
        Store.Account me() throws Fail {
            String token = header("token");
            String agent = header("UserAgent");
            if ((token == null || token.isEmpty()) && agent != null && agent.startsWith("{")) {
                JsonElement session = new JsonParser().parse(agent).getAsJsonObject().get("sessionId");
                token = session == null || session.isJsonNull() ? null : session.getAsString();
            }
            Store.Account a = store.byToken(token);
            if (a == null) {
                throw new Fail("100012", "登录已过期，请重新登录");
            }
            Store.checkBan(a);
            return a;
        }

        /** The account that the field names, else the caller. */
        Store.Account named(String key) throws Fail {
            String code = s(key);
            return code == null ? me() : store.need(code);
        }

        /** The parts of a multipart body. */
        List<Part> parts() {
            List<Part> parts = new ArrayList<>();
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(header("Content-Type")));
            if (!b.find()) {
                return parts;
            }
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split("--" + Pattern.quote(b.group(1)))) {
                int split = chunk.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = new String(chunk.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String data = chunk.substring(split + 4, Math.max(split + 4, chunk.length() - 2));
                parts.add(new Part(name.find() ? name.group(1) : "", file.find() ? file.group(1) : null,
                        data.getBytes(StandardCharsets.ISO_8859_1)));
            }
            return parts;
        }
    }
}
