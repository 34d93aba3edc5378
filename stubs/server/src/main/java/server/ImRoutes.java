// Stands in for Tencent's IM server behind the IM SDK stand-in (stubs/src/com/tencent/imsdk/v2, IMRelay/IMCore):
// a relay that keeps, in memory, one stream of events {seq, time, from, to, group, body} and hands each user the
// events they sent, the ones sent to them and those of the groups they joined.
//   POST /im/send?from=&to=&group=   body: the event body (JSON) -> {"seq":n,"time":seconds}
//   GET  /im/poll?user=&since=       -> {"seq":last,"events":[...]} (events after since that concern user)
//   POST /im/join?user=&group=, POST /im/quit?user=&group=
// Files of image and sound messages are uploaded to /files/im/... (MiscRoutes). What the backend sends to users
// (Store.pushIm) arrives through the store's imSink and is relayed as IM messages (see deliver). A 1v1 send is refused
// as the IM service refuses it: 20007 when the receiver blacklisted the sender, 120006 with the ban notice (JSON) as the
// message when the sender is banned, 120004 when a paid message finds the balance short (MessageRoutes.payForMessage).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImRoutes {
    /** The IM nickname of the backend's system account (Store.SYSTEM_UID), as the app's notifications screen is titled. */
    static final String SYSTEM_NAME = "系统通知";

    private final List<JsonObject> events = new ArrayList<>();
    private final Map<String, Map<String, Long>> groups = new HashMap<>();

    private final Store store;

    private ImRoutes(Store store) {
        this.store = store;
    }

    /** Called by Main.start: adds the /im/ paths (a fresh relay for each server) and takes the backend's messages to users. */
    static void register(HttpServer server, Store store) {
        ImRoutes relay = new ImRoutes(store);
        server.createContext("/im/", relay::handle);
        store.imSink = relay::deliver;
        store.imJoin = (user, group) -> relay.join(user, group, true);
    }

    /** Stores one event; returns {seq, time in seconds}. */
    synchronized long[] post(String from, String to, String group, JsonObject body) {
        long seq = events.size() + 1, time = System.currentTimeMillis() / 1000;
        JsonObject ev = new JsonObject();
        ev.addProperty("seq", seq);
        ev.addProperty("time", time);
        ev.addProperty("from", from);
        if (to != null && !to.isEmpty()) ev.addProperty("to", to);
        if (group != null && !group.isEmpty()) ev.addProperty("group", group);
        ev.add("body", body);
        events.add(ev);
        return new long[]{seq, time};
    }

    synchronized JsonObject poll(String user, long since) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (int i = (int) Math.max(since, 0); i < events.size(); i++) {
            JsonObject ev = events.get(i);
            Long joined = ev.has("group") ? groups.getOrDefault(s(ev, "group"), Map.of()).get(user) : null;
            if (user.equals(s(ev, "from")) || user.equals(s(ev, "to")) || (joined != null && ev.get("seq").getAsLong() > joined))
                out.add(ev);
        }
        JsonObject r = new JsonObject();
        r.addProperty("seq", events.size());
        r.add("events", out);
        r.add("names", names(out));
        return r;
    }

    /** The IM profile nicknames of the users in events (the SDK's conversation showName): the system account's own name. */
    private JsonObject names(com.google.gson.JsonArray events) {
        JsonObject names = new JsonObject();
        for (JsonElement e : events) {
            for (String key : new String[]{"from", "to"}) {
                String uid = s(e.getAsJsonObject(), key);
                if (uid == null || names.has(uid)) continue;
                Store.User u = store.users.get(uid);
                String name = Store.SYSTEM_UID.equals(uid) ? SYSTEM_NAME : u == null ? null : u.nickname;
                if (name != null && !name.isEmpty()) names.addProperty(uid, name);
            }
        }
        return names;
    }

    synchronized void join(String user, String group, boolean join) {
        Map<String, Long> members = groups.computeIfAbsent(group, g -> new HashMap<>());
        if (join) members.put(user, (long) events.size());
        else members.remove(user);
    }

    /**
     * A message the backend sends (Store.push): "custom" goes as a custom element holding the app's message
     * {"type","timestamp","data"} unchanged, with its cloud data; "c2c" (a 1v1 message sent over HTTP) goes as a text or
     * image message from its sender; "recall" revokes that message.
     */
    @SuppressWarnings("unchecked")
    void deliver(Map<String, Object> msg) {
        String kind = String.valueOf(msg.get("kind"));
        JsonObject body = new JsonObject();
        switch (kind) {
            case "recall":
                body.addProperty("kind", "revoke");
                body.addProperty("id", String.valueOf(msg.get("key")));
                break;
            case "c2c": {
                body.addProperty("kind", "msg");
                body.addProperty("id", String.valueOf(msg.get("key")));
                JsonObject m = Router.GSON.toJsonTree(msg.getOrDefault("body", Map.of())).getAsJsonObject();
                String image = s(m, "image");
                if (image != null && !image.isEmpty() && (s(m, "text") == null || s(m, "text").isEmpty())) {
                    body.addProperty("elem", 3);
                    body.addProperty("url", image);
                    body.addProperty("uuid", image.substring(image.lastIndexOf('/') + 1));
                    body.add("w", m.get("width") != null ? m.get("width") : m.get("w"));
                    body.add("h", m.get("height") != null ? m.get("height") : m.get("h"));
                } else {
                    body.addProperty("elem", 1);
                    body.addProperty("text", s(m, "text"));
                }
                break;
            }
            default:
                body.addProperty("kind", "msg");
                body.addProperty("elem", 2);
                body.addProperty("data", Router.GSON.toJson(msg.get("message")));
                if (msg.get("cloud") != null) body.addProperty("cloud", Router.GSON.toJson(msg.get("cloud")));
                if (msg.get("online") != null) body.addProperty("online", true);
        }
        post(String.valueOf(msg.get("from")), (String) msg.get("to"), (String) msg.get("group"), body);
    }

    /** A 1v1 send the IM service refuses: blacklisted by the receiver, a banned sender's message, or a paid message the balance can't cover. */
    private void check(String from, String to, JsonObject body) {
        if (to == null || to.isEmpty()) return;
        synchronized (store) {
            if (store.blocked(to, from)) throw Router.fail(20007, "the receiver has blacklisted you");
            Store.User me = store.users.get(from), peer = store.users.get(to);
            Map<String, Object> banned = me == null ? null : UserRoutes.banNotice(me);
            if (banned != null && "msg".equals(s(body, "kind"))) throw Router.fail(120006, Router.GSON.toJson(banned));
            if (me != null && peer != null && "msg".equals(s(body, "kind")) && body.has("elem") && body.get("elem").getAsInt() != 2)
                MessageRoutes.payForMessage(store, me, peer, 120004);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Router.query(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonObject out = new JsonObject();
        try {
            switch (path) {
                case "/im/send": {
                    JsonObject body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                    check(need(q, "from"), q.get("to"), body);
                    long[] at = post(need(q, "from"), q.get("to"), q.get("group"), body);
                    out.addProperty("seq", at[0]);
                    out.addProperty("time", at[1]);
                    break;
                }
                case "/im/poll":
                    out = poll(need(q, "user"), Long.parseLong(q.getOrDefault("since", "0")));
                    break;
                case "/im/join":
                case "/im/quit":
                    join(need(q, "user"), need(q, "group"), path.equals("/im/join"));
                    break;
                default:
                    status = 404;
            }
        } catch (Router.ApiError e) {
            status = 403;
            out = new JsonObject();
            out.addProperty("code", e.code);
            out.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = new JsonObject();
            out.addProperty("msg", String.valueOf(e.getMessage()));
        }
        if (status != 200 && !out.has("code")) out.addProperty("code", status);
        if (status == 404) out.addProperty("msg", "no such path " + path);
        if (status != 200 || !path.equals("/im/poll") || out.getAsJsonArray("events").size() > 0)
            Log.i(ex.getRequestMethod() + " " + path + " " + ex.getRequestURI().getRawQuery() + " -> " + status);
        byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing " + key);
        return v;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
