// Stand-in for the Tencent IM SDK's network layer (com.tencent.imsdk.v2): the client of the replacement server's IM
// routes (stubs/server ImRoutes: POST /im/send, GET /im/poll, POST /im/join|quit; files go to its /files/ store), or,
// when that server cannot be reached, the same relay kept in this process (LOCAL), so messages are still stored and listed.
package com.tencent.imsdk.v2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class IMRelay {
    /** The in-process relay. */
    static final IMRelay LOCAL = new IMRelay(null);

    /** The IM host: the app's one host setting (system property bralefen.host or BRALEFEN_HOST, "host:port"). */
    static IMRelay remote() {
        String host = System.getProperty("bralefen.host", System.getenv("BRALEFEN_HOST"));
        return new IMRelay("https://" + (host == null || host.isEmpty() ? "localhost" : host));
    }

    /** An answer of the relay other than success: an HTTP error status with {"code","msg"}. */
    static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final String base;
    // in-process store: events in seq order, and per group the members with the seq they joined at
    private final List<JSONObject> events = new ArrayList<>();
    private final Map<String, Map<String, Long>> groups = new HashMap<>();

    private IMRelay(String base) {
        this.base = base;
    }

    String id() {
        return base == null ? "local" : base;
    }

    /** Stores one event; returns {seq, time in seconds}. */
    long[] send(String from, String to, String group, JSONObject body) throws IOException, Refused {
        if (base == null) {
            synchronized (this) {
                long seq = events.size() + 1, time = System.currentTimeMillis() / 1000;
                try {
                    events.add(new JSONObject().put("seq", seq).put("time", time).put("from", from)
                            .put("to", to).put("group", group).put("body", body));
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                return new long[]{seq, time};
            }
        }
        JSONObject r = call("POST", "/im/send?from=" + enc(from) + "&to=" + enc(to) + "&group=" + enc(group),
                body.toString().getBytes(StandardCharsets.UTF_8));
        return new long[]{r.optLong("seq"), r.optLong("time")};
    }

    /** Events after since that concern user: {"seq": last seq, "events": [{seq,time,from,to,group,body}], "names": {uid: IM nickname}}. */
    JSONObject poll(String user, long since) throws IOException, Refused {
        if (base == null) {
            synchronized (this) {
                JSONArray out = new JSONArray();
                for (int i = (int) since; i < events.size(); i++) {
                    JSONObject ev = events.get(i);
                    Long joined = groups.getOrDefault(ev.optString("group"), new HashMap<>()).get(user);
                    if (user.equals(ev.optString("from")) || user.equals(ev.optString("to"))
                            || (joined != null && ev.optLong("seq") > joined)) out.put(ev);
                }
                try {
                    return new JSONObject().put("seq", events.size()).put("events", out);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        }
        return call("GET", "/im/poll?user=" + enc(user) + "&since=" + since, null);
    }

    void join(String user, String group, boolean join) throws IOException, Refused {
        if (base == null) {
            synchronized (this) {
                Map<String, Long> members = groups.computeIfAbsent(group, g -> new HashMap<>());
                if (join) members.put(user, (long) events.size());
                else members.remove(user);
            }
            return;
        }
        call("POST", (join ? "/im/join" : "/im/quit") + "?user=" + enc(user) + "&group=" + enc(group), null);
    }

    /** Uploads a file and returns the URL it is served under; the in-process relay keeps the sender's path (null). */
    String upload(File file) throws IOException, Refused {
        if (base == null) return null;
        try (InputStream in = new FileInputStream(file)) {
            String key = UUID.randomUUID() + "-" + file.getName().replaceAll("[^A-Za-z0-9._-]", "_");
            return call("POST", "/files/im/" + key, readAll(in)).optString("url", null);
        }
    }

    InputStream download(String url) throws IOException {
        HttpURLConnection c = open(url, "GET");
        if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
        return c.getInputStream();
    }

    private JSONObject call(String method, String path, byte[] body) throws IOException, Refused {
        HttpURLConnection c = open(base + path, method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        String text = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
        try {
            JSONObject r = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            if (status != 200) throw new Refused(r.optInt("code", status), r.optString("msg", "HTTP " + status));
            return r;
        } catch (JSONException e) {
            throw new IOException("bad answer from " + path + ": " + text, e);
        }
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(3000);
        c.setReadTimeout(10000);
        return c;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static String enc(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
