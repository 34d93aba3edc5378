// App-level paths of the replacement backend (stands in for the backend's init, statistic and storage services,
// the OBS object store and the third-party GIF search): config, upgrade, event reports (and who viewed whom), upload targets, files,
// and the debug paths tests read (last SMS code, IM outbox).
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import server.Router.Req;
import server.Store.User;

final class MiscRoutes {
    private MiscRoutes() {}

    static final int HITCH_TIMES = 5;
    static final long HITCH_SECONDS = 3600;

    /**
     * A reminder to user to (MsgUserTrackBean 662: event_type 3 came online, else a visit; MsgUserTrack2Bean 663: event_type
     * 1 a greeting) about who, as to sees who; sub_type 3 tags a friend (both follow each other). It comes from the system
     * account (who is in operate_by) as an online message (Store.pushIm), kept in no conversation.
     */
    static void remind(Store st, User who, String to, int type, int eventType) {
        if (st.blocked(to, who.uid)) return;
        Map<String, Object> data = Json.o("operate_by", st.user(who, to), "event_type", eventType);
        if (type == 662 && st.follows(who.uid, to) && st.follows(to, who.uid)) data.put("sub_type", 3);
        st.pushIm(null, to, null, type, data, true);
    }

    static void register(Router rt) {
        Store st = rt.store;
        rt.on("/gw/bizMain/init/config", r -> {
            User me = st.byToken(r.token());
            long online = st.users.values().stream().filter(u -> u.online).count();
            return Json.o("showFeed", st.config.get("showFeed").getAsBoolean(), "femaleFistSoundOnly", true, "onlineNotice", online > 0, "waringMsg", st.config.get("warningMsg").getAsString(),
                    "videoSayHi", me != null && me.gender == 2, "newUserUrl", "", "hideUnansweredSecond", MessageRoutes.RING_SECONDS,
                    "upgrade", Json.o("need", st.config.getAsJsonObject("upgrade").get("popup").getAsBoolean(),   // AppConfig's Upgrade {need, force}
                            "force", st.config.getAsJsonObject("upgrade").get("force").getAsBoolean()), "intimacyFriendsOnlineTtl", 300,
                    "timestamp", System.currentTimeMillis() / 1000);
        });
        // Global properties: the limit on chats started from recommendations (HitchDurBean).
        rt.on("/xitang/v1/config/global_property", r -> Json.o("hitch_dur",
                Json.o("times", HITCH_TIMES, "seconds", HITCH_SECONDS, "toast", "You can start " + HITCH_TIMES + " chats an hour, try later")));
        rt.on("/gw/bizMain/init/active", r -> {
            st.events.add(Json.o("event", "active", "device", r.q.get("did"), "oaid", r.q.get("oaid"), "channel", r.q.get("channel"), "time", System.currentTimeMillis()));
            return null;
        });
        rt.on("/gw/bizMain/init/upgrade", r -> {
            // the newest build known is the one in the seed: an app at or above it gets no upgrade
            com.google.gson.JsonObject up = st.config.getAsJsonObject("upgrade");
            long have = r.l(0, "versionCode", "version_code");
            Map<String, Object> out = Router.GSON.fromJson(up, Map.class);
            if (have >= up.get("versionCode").getAsLong()) out.put("popup", false);
            return out;
        });
        rt.on("/gw/statistic/event/report", r -> {
            User me = st.byToken(r.token());
            st.events.add(Json.o("event", r.s("event"), "uid", r.s("uid"), "body", Router.GSON.fromJson(r.body, Object.class),
                    "by", me == null ? null : me.uid, "time", System.currentTimeMillis()));
            // EnumEventAction: 1 viewed uid's profile, 2 opened a chat with uid (a visit), 5 the app came to the front (online)
            int event = r.i(0, "event");
            String uid = r.s("uid");
            if (me != null && (event == 1 || event == 2) && uid != null && !uid.equals(me.uid) && st.users.containsKey(uid)) remind(st, me, uid, 662, event);
            if (me != null && event == 5)
                for (Map.Entry<String, java.util.Set<String>> f : st.follows.entrySet()) if (f.getValue().contains(me.uid)) remind(st, me, f.getKey(), 662, 3);
            return null;
        });
        // 谁看过我 (BeWatchService; the code names no path): who viewed my profile (event reports 1), the latest first, with
        // how often and when last (seconds), a page of count from offset
        rt.on("/platform/v1/message/be_watched", r -> {
            User me = r.me();
            Map<String, long[]> seen = new java.util.LinkedHashMap<>();
            for (int k = st.events.size() - 1; k >= 0; k--) {
                Map<String, Object> e = st.events.get(k);
                if ("1".equals(e.get("event")) && me.uid.equals(e.get("uid")) && e.get("by") != null)
                    seen.computeIfAbsent((String) e.get("by"), v -> new long[]{0, (Long) e.get("time") / 1000})[0]++;
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, long[]> v : seen.entrySet()) {
                User u = st.user(v.getKey());
                rows.add(Json.o("uid", u.uid, "nickname", u.nickname, "avatar", st.avatar(u), "onlineStatus", u.online ? 2 : 0,
                        "watchTime", v.getValue()[1], "frequency", v.getValue()[0]));
            }
            int offset = r.i(0, "offset");
            List<Object> page = Json.page(rows, offset, r.i(20, "count"));
            return Json.o("more", offset + page.size() < rows.size(), "next", String.valueOf(offset + page.size()), "list", page);
        });
        rt.on("/storage/getUploadInfo", r -> {
            String user = r.s("userId");
            if (user == null || !st.users.containsKey(user)) throw new Router.ApiError(1100, 401, "unknown user");
            List<Object> infos = new ArrayList<>();
            String bucket = ("app-" + r.s("scene")).toLowerCase(java.util.Locale.ROOT).replace('_', '-'); // OBS bucket names: lower case, no '_'
            com.google.gson.JsonElement files = r.el("file");
            if (files != null && files.isJsonArray())
                for (com.google.gson.JsonElement f : files.getAsJsonArray()) {
                    String ext = f.getAsJsonObject().has("extension") ? f.getAsJsonObject().get("extension").getAsString() : "";
                    String object = user + "/" + UUID.randomUUID() + (ext.isEmpty() ? "" : ext.startsWith(".") ? ext : "." + ext);
                    infos.add(Json.o("huawei", Json.o("bucketName", bucket, "objectName", object),
                            "url", st.url(bucket + "/" + object), "payload", ""));
                }
            String ak = UUID.randomUUID().toString().replace("-", "");
            // in ObsManager's form: one entry per vendor ("huawei") for the client's settings and for each target
            return Json.o("requestId", st.id(), "sdkInitConfig", List.of(Json.o("huawei",
                    Json.o("accessKey", ak, "endpoint", st.base, "secretKey", ak, "securityToken", ""))), "uploadInfo", infos);
        });
        rt.on("/1.0/search", r -> {
            // GIFs are the uploaded .gif files whose names hold the keyword
            String kw = r.s("keyword") == null ? "" : r.s("keyword").toLowerCase();
            List<Object> all = new ArrayList<>();
            for (String key : st.files.keySet())
                if (key.endsWith(".gif") && key.toLowerCase().contains(kw)) {
                    Map<String, Object> img = Json.o("gif", st.url(key), "w", 120, "h", 120);
                    all.add(Json.o("origin", img, "thumb", img));
                }
            int offset = r.i(0, "offset");
            List<Object> page = Json.page(all, offset, r.i(100, "limit"));
            return Json.o("pagination", Json.o("totalCount", all.size(), "count", page.size(), "offset", offset), "data", page);
        });
        rt.onPrefix("/files/", r -> {
            String key = r.path.substring("/files/".length());
            if (!r.ex.getRequestMethod().equals("GET")) return store(st, key, r);
            byte[] b = st.files.get(key);
            if (b != null) return new Router.Raw(type(key), b);
            if (key.startsWith("avatar/") || key.startsWith("gift/") || key.startsWith("emotion/") || key.startsWith("banner/")) return new Router.Raw("image/png", draw(key));
            throw new Router.ApiError(404, 404, "no such file");
        });
        // A test publishes a build (UpgradeInfoBean fields): what /gw/bizMain/init/upgrade answers from then on.
        rt.on("/debug/publishUpgrade", r -> {
            com.google.gson.JsonObject up = st.config.getAsJsonObject("upgrade");
            for (Map.Entry<String, com.google.gson.JsonElement> e : r.body.entrySet()) up.add(e.getKey(), e.getValue());
            return up;
        });
        rt.on("/debug/lastCode", r -> Json.o("mobile", st.lastCodeMobile, "code", st.lastCode));
        rt.on("/debug/im", r -> Json.o("messages", st.imOutbox.getOrDefault(r.need("uid"), new ArrayList<>())));
        rt.on("/debug/events", r -> Json.o("events", st.events));
        rt.on("/debug/user", r -> {
            User u = st.user(r.need("uid"));
            Map<String, Object> m = st.user(u, null);
            m.put("balance", u.balance);
            m.put("mobile", u.mobile);
            m.put("selection", u.settings.get("selection"));
            return m;
        });
        // UnreadNoticeNumUtils (on login): the notices (custom type 2: follows, live starts, invites) the backend sent the user
        rt.on("/gw/bizMain/notice/unreadNum", r -> {
            User me = r.me();
            long n = st.imOutbox.getOrDefault(me.uid, List.of()).stream().filter(m -> m.get("message") instanceof Map
                    && Integer.valueOf(2).equals(((Map<?, ?>) m.get("message")).get("type"))).count();
            return Json.o("count", n);
        });
        // OBS uploads: PUT/POST of an object, path style /bucket/object or virtual-host style bucket.host/object.
        rt.onPrefix("/", r -> {
            if (r.ex.getRequestMethod().equals("GET")) throw new Router.ApiError(404, 404, "no such path " + r.path);
            String host = r.ex.getRequestHeaders().getFirst("Host");
            String key = r.path.substring(1);
            if (host != null && host.startsWith("app-")) key = host.substring(0, host.indexOf('.')) + "/" + key;
            // only objects of the upload buckets (getUploadInfo's "app-<scene>"): any other path is not served here
            else if (!key.startsWith("app-")) throw new Router.ApiError(404, 404, "no such path " + r.path);
            return store(st, key, r);
        });
    }

    private static Object store(Store st, String key, Req r) {
        if (key.isEmpty() || key.contains("..")) throw new Router.ApiError(400, 400, "bad object name");
        st.files.put(key, r.raw);
        Log.i("stored " + key + " (" + r.raw.length + " bytes)");
        return Json.o("url", st.url(key), "size", r.raw.length);
    }

    private static String type(String key) {
        return key.endsWith(".png") ? "image/png" : key.endsWith(".gif") ? "image/gif" : key.endsWith(".jpg") || key.endsWith(".jpeg") ? "image/jpeg"
                : key.endsWith(".mp4") ? "video/mp4" : key.endsWith(".mp3") || key.endsWith(".aac") ? "audio/mpeg" : "application/octet-stream";
    }

    /** A placeholder picture for a seeded avatar or gift: a solid colour from the name. */
    private static byte[] draw(String key) {
        try {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
