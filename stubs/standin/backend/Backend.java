// Stand-in for the app's backend server, which can't be had here: a small HTTP server on 127.0.0.1
// that keeps its state in memory and answers the endpoints that the app's jobs call from what it was
// sent, in the backend's envelope {code, msg, message, data} (200 = success, 4001 = login expired).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Every fixed host that the code names is served under a folder of its name (see
 * com.iot.dbsthing.net.Hosts): /api.example/api/user/..., /updates.example/apk_version.json, ...
 * start() runs it once per JVM and points the setting "dbs.server" at it.
 */
public final class Backend {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers one request; returns the envelope's data, or a Raw body. */
    public interface Handler {
        Object handle(Call call) throws Failure;
    }

    /** A refusal in the envelope: the app shows its message. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply sent as it is, not in the envelope (files, JSON documents of the fixed hosts). */
    public static final class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String base;

    private Backend() {}

    /** Starts the server once and returns its base URL; the areas register their endpoints here. */
    public static synchronized String start() {
        if (base != null) return base;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("backend.port", 0)), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Accounts.register();
        Mine.register();
        Devices.register();
        Iot.register();
        Firmware.register();
        Dealer.register();
        server.createContext("/", Backend::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("dbs.server", base);
        log("listening on " + base);
        return base;
    }

    /** Adds an endpoint; the path starts with the host's folder and may hold {name} segments. */
    public static void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private static void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Call call = new Call(ex);
            Handler h = find(call);
            if (h == null) {
                status = 404;
                out = envelope(404, "not found: " + call.path, null);
            } else {
                Object data;
                try {
                    data = h.handle(call);
                } catch (Failure f) {
                    log(call.method + " " + call.path + " -> " + f.code + " " + f.getMessage());
                    out = envelope(f.code, f.getMessage(), null);
                    send(ex, status, type, out);
                    return;
                }
                if (data instanceof Raw) {
                    type = ((Raw) data).contentType;
                    out = ((Raw) data).body;
                } else {
                    out = envelope(200, "success", data);
                }
                log(call.method + " " + call.path + " -> ok");
            }
        } catch (RuntimeException e) {
            log("error " + e);
            status = 500;
            out = envelope(500, String.valueOf(e.getMessage()), null);
        }
        send(ex, status, type, out);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Handler find(Call call) {
        Handler exact = routes.get(call.method + " " + call.path);
        if (exact != null) return exact;
        String[] want = call.path.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] mp = e.getKey().split(" ", 2);
            if (!mp[0].equals(call.method)) continue;
            String[] have = mp[1].split("/");
            if (have.length != want.length) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < have.length && ok; i++) {
                if (have[i].startsWith("{")) vars.put(have[i].substring(1, have[i].length() - 1), want[i]);
                else ok = have[i].equals(want[i]);
            }
            if (ok) {
                call.pathVars.putAll(vars);
                return e.getValue();
            }
        }
        return null;
    }

    private static byte[] envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** One request: its path (host folder first), query, form or JSON body, multipart parts, token. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> pathVars = new LinkedHashMap<>();
        public final Map<String, byte[]> parts = new LinkedHashMap<>();
        public final String token;
        public final byte[] body;
        private final boolean jsonBody;

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath().substring(1);
            parse(ex.getRequestURI().getRawQuery(), query);
            token = ex.getRequestHeaders().getFirst("app-token");
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            jsonBody = type.startsWith("application/json");
            if (type.startsWith("application/x-www-form-urlencoded")) parse(text(), query);
            if (type.startsWith("multipart/")) parseParts(type.substring(type.indexOf("boundary=") + 9));
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body (an object or an array). */
        public JsonElement json() {
            return body.length == 0 || !jsonBody ? new JsonObject() : JsonParser.parseString(text());
        }

        /** A value from the JSON body or else from the query or form. */
        public String param(String name) {
            JsonElement j = json();
            if (j.isJsonObject() && j.getAsJsonObject().has(name) && !j.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement v = j.getAsJsonObject().get(name);
                return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
            if (query.containsKey(name)) return query.get(name);
            return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8) : null;
        }

        public String require(String name) throws Failure {
            String v = param(name);
            if (v == null || v.isEmpty()) throw new Failure(400, name + " is required");
            return v;
        }

        private static void parse(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseParts(String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Integer> at = new ArrayList<>();
            for (int i = 0; i + sep.length <= body.length; i++) {
                boolean m = true;
                for (int j = 0; j < sep.length && m; j++) m = body[i + j] == sep[j];
                if (m) at.add(i);
            }
            for (int k = 0; k + 1 < at.size(); k++) {
                int start = at.get(k) + sep.length + 2, end = at.get(k + 1) - 2;
                String head = new String(body, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
                int split = head.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = head.substring(0, split);
                int n = headers.indexOf("name=\"");
                if (n < 0) continue;
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                ByteArrayOutputStream v = new ByteArrayOutputStream();
                v.write(body, start + split + 4, end - start - split - 4);
                parts.put(name, v.toByteArray());
            }
        }
    }
}
