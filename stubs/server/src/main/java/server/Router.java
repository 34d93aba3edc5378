// Request dispatch of the replacement backend (stands in for the backend's gateway): one handler a path and
// the two envelopes the app's engines parse (see OkHttpEngine and OkHttpEngineExt).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Router implements HttpHandler {
    interface Handler {
        Object handle(Req r);
    }

    /** A refused request: under /gw/ it is {"code":code,"msg":msg} on HTTP 200, elsewhere on HTTP status http. */
    static final class ApiError extends RuntimeException {
        final int code;
        final int http;
        /** What the refusal carries for the app, if anything (e.g. the 1007 account-deletion mark). */
        Object data;

        ApiError(int code, int http, String msg) {
            super(msg);
            this.code = code;
            this.http = http;
        }
    }

    static ApiError fail(int code, String msg) {
        return new ApiError(code, 400, msg);
    }

    static final int BAD_TOKEN = 1100;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    Router(Store store) {
        this.store = store;
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    void onPrefix(String prefix, Handler h) {
        prefixes.put(prefix, h);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] raw = ex.getRequestBody().readAllBytes();
        Req r = new Req(this, ex, path, query(ex.getRequestURI().getRawQuery()), raw);
        boolean gw = path.startsWith("/gw/");
        int status = 200;
        Object out;
        try {
            Handler h = routes.get(path);
            if (h == null)
                for (Map.Entry<String, Handler> e : prefixes.entrySet())
                    if (path.startsWith(e.getKey())) { h = e.getValue(); break; }
            if (h == null) throw new ApiError(404, 404, "no such path " + path);
            Object result;
            synchronized (store) {
                result = h.handle(r);
            }
            if (result instanceof Raw) {
                Raw rw = (Raw) result;
                send(ex, 200, rw.type, rw.bytes);
                Log.i(ex.getRequestMethod() + " " + path + " -> 200 (" + rw.bytes.length + " bytes)");
                return;
            }
            if (result == null) result = new LinkedHashMap<>();
            out = gw ? Json.o("code", 0, "msg", "", "data", result) : result;
        } catch (ApiError e) {
            if (!gw) status = e.http;
            out = Json.o("code", e.code, "msg", e.getMessage());
            if (e.data != null) ((Map<String, Object>) out).put("data", e.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (!gw) status = 500;
            out = Json.o("code", 500, "msg", String.valueOf(e));
        }
        // an answer may hold the store's own lists and maps (/debug/events answers the event list itself): written out
        // under the store's lock, or a request changing them meanwhile broke the writing and the caller got no answer
        String json;
        synchronized (store) {
            json = GSON.toJson(out);
        }
        Log.i(ex.getRequestMethod() + " " + path + " uid=" + r.uid() + " " + (raw.length > 0 ? new String(raw, StandardCharsets.UTF_8) : "")
                + " -> " + status + " " + (json.length() > 400 ? json.substring(0, 400) + "..." : json));
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(k, v);
        }
        return q;
    }

    /** A non-JSON answer (uploaded objects, debug text). */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: query, JSON body and the signed-in user from the token header. */
    static final class Req {
        final Router router;
        final HttpExchange ex;
        final String path;
        final Map<String, String> q;
        final byte[] raw;
        final JsonObject body;

        Req(Router router, HttpExchange ex, String path, Map<String, String> q, byte[] raw) {
            this.router = router;
            this.ex = ex;
            this.path = path;
            this.q = q;
            this.raw = raw;
            JsonObject b = new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e != null && e.isJsonObject()) b = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: an upload or an empty body
            }
            body = b;
        }

        String token() {
            return ex.getRequestHeaders().getFirst("token");
        }

        /** The signed-in uid, or null. */
        String uid() {
            Store.User u = router.store.byToken(token());
            return u == null ? null : u.uid;
        }

        /** The signed-in user; a missing or stale token is refused with code 1100. */
        Store.User me() {
            Store.User u = router.store.byToken(token());
            if (u == null) throw new ApiError(BAD_TOKEN, 401, "token invalid");
            return u;
        }

        JsonElement el(String... keys) {
            for (String k : keys) {
                JsonElement e = body.get(k);
                if (e != null && !e.isJsonNull()) return e;
                String v = q.get(k);
                if (v != null) return new com.google.gson.JsonPrimitive(v);
            }
            return null;
        }

        String s(String... keys) {
            JsonElement e = el(keys);
            if (e == null) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String need(String... keys) {
            String v = s(keys);
            if (v == null || v.isEmpty()) throw fail(400, "missing " + keys[0]);
            return v;
        }

        long l(long dflt, String... keys) {
            String v = s(keys);
            try {
                return v == null || v.isEmpty() ? dflt : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        int i(int dflt, String... keys) {
            return (int) l(dflt, keys);
        }

        boolean b(String... keys) {
            String v = s(keys);
            return "true".equals(v) || "1".equals(v);
        }
    }
}
