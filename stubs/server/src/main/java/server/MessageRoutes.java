// Messages and calls of the replacement backend (stands in for the backend's IM, platform-message and CP-link
// services): IM login signatures, messages sent through the server, say-hi, data cards, and 1v1 calls
// (invite / accept / reject / cancel / heartbeat billing / end) with their call records.
package server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Router.Req;
import server.Store.User;

final class MessageRoutes {
    private MessageRoutes() {}

    static final Map<Store, Map<String, Map<String, Object>>> CALLS = new java.util.WeakHashMap<>();
    static final Map<Store, List<Map<String, Object>>> RECORDS = new java.util.WeakHashMap<>();
    static final Map<Store, List<Map<String, Object>>> MESSAGES = new java.util.WeakHashMap<>();
    static final long RING_SECONDS = 60;

    /** The IM login signature of a user's session: a hash of uid and token (checked by /message/login). */
    static String imSign(String uid, String token) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((uid + ":" + token).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) sb.append(String.format("%02x", d[i]));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Map<String, Object>> calls(Store st) {
        return CALLS.computeIfAbsent(st, k -> new LinkedHashMap<>());
    }

    static List<Map<String, Object>> records(Store st) {
        return RECORDS.computeIfAbsent(st, k -> new ArrayList<>());
    }

    static List<Map<String, Object>> messages(Store st) {
        return MESSAGES.computeIfAbsent(st, k -> new ArrayList<>());
    }

    static long price(Store st, User callee, int mode) {
        Object lvl = callee.settings.get("link_price");
        long p = lvl != null ? Long.parseLong(String.valueOf(lvl)) : st.config.get("linkPrice").getAsLong();
        return mode == 1 ? Math.min(p, st.config.get("voicePrice").getAsLong()) : p;
    }

    static int freeLeft(Store st, User u, int mode) {
        String key = mode == 1 ? "freeAudio" : "freeVideo";
        int used = ((Number) u.settings.getOrDefault("used_" + key, 0)).intValue();
        return Math.max(0, st.config.get(key).getAsInt() - used);
    }

    /** A man writing to a woman who is not his friend pays one coin a message; refused with code short (the IM relay's
     *  120004, the HTTP send's 104 that ChatViewModel.sendIm reads) when the balance is short. */
    static long payForMessage(Store st, User me, User to, int short_) {
        long pay = me.gender == 1 && to.gender == 2 && !(st.follows(me.uid, to.uid) && st.follows(to.uid, me.uid)) ? 1 : 0;
        if (me.balance < pay) throw Router.fail(short_, "balance not enough");
        me.balance -= pay;
        to.balance += pay;
        return pay;
    }

    static void register(Router rt) {
        Store st = rt.store;
        rt.on("/message/login", r -> {
            User me = r.me();
            String sig = imSign(me.uid, r.token());
            return Json.o("uid", me.uid, "user_sig", sig); // TimLoginResult
        });
        rt.on("/message/sendToUser", r -> {
            // messages the app's server-side notices send; the sender is the signed-in user when there is one
            String from = st.byToken(r.token()) == null ? null : r.uid();
            JsonElement msg = r.el("message");
            List<String> to = RelationRoutes.ids(r, "userId");
            if (to.isEmpty()) throw Router.fail(400, "no receiver");
            // the message's string is the IM message: the app's custom form {"type",...} or else a text
            JsonElement sm = msg != null && msg.isJsonObject() ? msg.getAsJsonObject().get("stringMessage") : null;
            String text = sm != null && sm.isJsonObject() && sm.getAsJsonObject().has("message") ? sm.getAsJsonObject().get("message").getAsString() : null;
            if (text == null) throw Router.fail(400, "no message");
            Object custom = null;
            try {
                JsonElement e = com.google.gson.JsonParser.parseString(text);
                if (e.isJsonObject() && e.getAsJsonObject().has("type")) custom = Router.GSON.fromJson(e, Object.class);
            } catch (RuntimeException notJson) {
                // a plain text
            }
            for (String uid : to) {
                Map<String, Object> m = custom != null ? Json.o("kind", "custom", "message", custom) : Json.o("kind", "c2c", "key", st.id(), "body", Json.o("text", text));
                m.put("from", from != null ? from : Store.SYSTEM_UID);
                m.put("to", uid);
                st.push(m);
            }
            // MessageActionService.sendTimMessage reads this answer with the gateway engine: code 0 in the /gw/ envelope
            return Json.o("code", 0, "msg", "", "data", Json.o("count", to.size()));
        });
        rt.on("/platform/v1/message/im", r -> {
            User me = r.me();
            User to = st.user(r.need("target"));
            if (st.blocked(to.uid, me.uid)) throw Router.fail(1021, "you are blocked by this user");
            long pay = payForMessage(st, me, to, 104);
            String key = r.s("key") != null ? r.s("key") : st.id();
            Map<String, Object> m = Json.o("key", key, "sender", me.uid, "receiver", to.uid, "body", Router.GSON.fromJson(r.body, Object.class),
                    "pay", pay, "time", System.currentTimeMillis());
            messages(st).add(m);
            st.push(Json.o("kind", "c2c", "from", me.uid, "to", to.uid, "key", key, "body", m.get("body")));
            return Json.o("receiver", to.uid, "key", key, "pay", pay);
        });
        rt.on("/xitang/v1/message/recall", r -> {
            User me = r.me();
            String key = r.need("key", "msg_key", "msg_id");
            for (Map<String, Object> m : messages(st))
                if (key.equals(m.get("key")) && me.uid.equals(m.get("sender"))) {
                    if (System.currentTimeMillis() - (Long) m.get("time") > 120_000) throw Router.fail(4010, "too late to recall");
                    m.put("recalled", true);
                    st.push(Json.o("kind", "recall", "from", me.uid, "to", m.get("receiver"), "key", key));
                    return null;
                }
            throw Router.fail(4011, "no such message");
        });
        rt.on("/platform/v1/message/data_card", r -> {
            String viewer = r.me().uid;
            User u = st.user(r.need("target", "identity"));
            List<Object> photos = new ArrayList<>();
            for (Map<String, Object> p : u.photos) photos.add(p.get("url"));
            return Json.o("info", st.detail(u, viewer), "photos", photos, "topics", u.labels.isEmpty() ? null : String.join(" / ", u.labels));
        });
        rt.on("/platform/v1/message/track", r -> {
            st.events.add(Json.o("event", "track", "uid", r.me().uid, "target", r.s("target"), "sub_type", r.s("sub_type")));
            return null;
        });
        rt.on("/platform/v1/message/guide_msg", r -> {
            User me = r.me();
            User to = st.user(r.need("target"));
            boolean pays = me.gender == 1 && to.gender == 2 && !(st.follows(me.uid, to.uid) && st.follows(to.uid, me.uid));
            return Json.o("show", pays && me.balance < 1, "price", pays ? 1 : 0, "balance", me.balance);
        });
        rt.on("/platform/v1/message/guide/accompanies", r -> {
            User me = r.me();
            List<Object> l = new ArrayList<>();
            for (User u : LiveRoutes.candidates(st, me, 0)) if (u.online) l.add(st.user(u, me.uid));
            return Json.o("list", l);
        });
        rt.on("/platform/v1/message/broker_match/apply", r -> {
            User me = r.me();
            st.events.add(Json.o("event", "broker_match", "uid", me.uid, "time", System.currentTimeMillis()));
            return null;
        });
        rt.on("/gw/bizMain/imChat/prepare", r -> {
            User me = r.me();
            User to = st.user(r.need("uid"));
            boolean chatted = false;
            for (Map<String, Object> m : messages(st))
                if ((me.uid.equals(m.get("sender")) && to.uid.equals(m.get("receiver"))) || (to.uid.equals(m.get("sender")) && me.uid.equals(m.get("receiver")))) chatted = true;
            List<Object> fast = new ArrayList<>();
            long id = 1;
            for (String t : st.list("greetText")) fast.add(Json.o("msgId", id++, "msg", t));
            boolean pays = me.gender == 1 && to.gender == 2;
            return Json.o("freeTimes", pays ? Math.max(0, 3 - sentTo(st, me.uid, to.uid)) : 0, "msgList", fast, "resourceList", UserRoutes.banners(st),
                    "location", Json.o("show", me.location != null && to.location != null, "use", me.location != null && me.location.equals(to.location),
                            "toastMessage", me.location != null && me.location.equals(to.location) ? "You are both in " + me.location : ""),
                    "isChat", chatted, "ydCheck", false);
        });
        // Say-hi.
        rt.on("/gw/bizMain/greet/sayHiList", r -> {
            User me = r.me();
            long last = ((Number) me.settings.getOrDefault("sayhi_time", 0L)).longValue();
            long countdown = Math.max(0, (last + 600_000 - System.currentTimeMillis()) / 1000);
            List<Object> list = new ArrayList<>();
            List<String> avatars = new ArrayList<>();
            for (User u : LiveRoutes.candidates(st, me, 0)) {
                if (greeted(st, me.uid, u.uid)) continue;
                list.add(Json.o("status", u.online ? 2 : 4, "uid", u.uid, "nickname", u.nickname, "avatar", st.avatar(u), "selected", true));
                if (avatars.size() < 3) avatars.add(st.avatar(u));
                if (list.size() >= 9) break;
            }
            return Json.o("RandomAvatarList", avatars, "randomAvatarList", avatars, "list", list, "show", !list.isEmpty(), "countdown", countdown);
        });
        rt.on("/gw/bizMain/greet/sayHi", r -> {
            User me = r.me();
            long last = ((Number) me.settings.getOrDefault("sayhi_time", 0L)).longValue();
            if (last + 600_000 > System.currentTimeMillis()) throw Router.fail(4020, "say-hi again in a few minutes");
            List<String> uids = RelationRoutes.ids(r, "uids", "uid");
            if (uids.isEmpty()) throw Router.fail(400, "no one to greet");
            String text = greetData(st, me, 1, r.l(0, "textId"));   // GreetType: 1 text, 2 voice
            String voice = greetData(st, me, 2, r.l(0, "voiceId"));
            List<Object> refused = new ArrayList<>();
            for (String uid : uids) {
                User to = st.user(uid);
                if (st.blocked(to.uid, me.uid)) {
                    refused.add(Json.o("uid", uid, "textMsg", text, "VoiceMsg", voice == null ? null : Json.o("url", voice, "duration", 0)));
                    continue;
                }
                String key = st.id();
                messages(st).add(Json.o("key", key, "sender", me.uid, "receiver", uid, "body", Json.o("sayhi", true, "text", text, "voice", voice),
                        "pay", 0, "time", System.currentTimeMillis()));
                st.push(Json.o("kind", "c2c", "from", me.uid, "to", uid, "key", key, "body", Json.o("text", text)));
                MiscRoutes.remind(st, me, uid, 663, 1);
            }
            me.settings.put("sayhi_time", System.currentTimeMillis());
            return Json.o("unAllowedUser", refused);
        });
        rt.on("/gw/bizMain/greet/videoSayHiPrepare", r -> {
            User me = r.me();
            Map<String, Object> ring = st.findRing(me, me.usingRing);
            List<String> avatars = new ArrayList<>();
            for (User u : LiveRoutes.candidates(st, me, 0)) if (u.online && avatars.size() < 6) avatars.add(st.avatar(u));
            return Json.o("interval", 10, "onceDurationLimit", 60, "dailyDurationLimit", 1800,
                    "colorRingStatus", ring == null ? 0 : 1, "scrollAvatarList", avatars);
        });
        // 1v1 calls.
        rt.on("/gw/bizMain/link/getLinkBean", r -> {
            User me = r.me();
            User to = st.user(r.need("uid"));
            // outUid is the payer: the caller
            return Json.o("outUid", me.uid, "audioBean", price(st, to, 1), "videoBean", price(st, to, 2));
        });
        rt.on("/gw/bizMain/link/getMyFreeTimes", r -> {
            User me = r.me();
            return Json.o("audioFreeNum", freeLeft(st, me, 1), "videoFreeNum", freeLeft(st, me, 2));
        });
        rt.on("/gw/bizMain/link/invite", r -> {
            User me = r.me();
            User to = st.user(r.need("uid"));
            return linkBean(st, invite(st, me, to, r.i(2, "mode"), 1));
        });
        rt.on("/gw/bizMain/link/systemCall", r -> {
            User me = r.me();
            int mode = r.i(2, "mode");
            for (User u : LiveRoutes.candidates(st, me, 0))
                if (u.online && !busy(st, u.uid) && !calledToday(st, me.uid, u.uid)) {
                    Map<String, Object> c = invite(st, me, u, mode, 2);
                    return Json.o("inviteId", c.get("inviteId"));
                }
            throw Router.fail(10002, "no one to call now");
        });
        rt.on("/gw/bizMain/link/checkInvite", r -> {
            Map<String, Object> c = call(st, r, "inviteId");
            expire(st, c);
            if (!"ringing".equals(c.get("state"))) throw Router.fail(4002, "the call is " + c.get("state"));
            return linkBean(st, c);
        });
        rt.on("/gw/bizMain/link/accept", r -> {
            User me = r.me();
            Map<String, Object> c = call(st, r, "inviteId");
            expire(st, c);
            if (!me.uid.equals(c.get("callee"))) throw Router.fail(4003, "not your call");
            if (!"ringing".equals(c.get("state"))) throw Router.fail(4002, "the call is " + c.get("state"));
            c.put("state", "talking");
            c.put("start", System.currentTimeMillis());
            c.put("billed", 0L);
            bill(st, c);
            st.pushIm(me.uid, (String) c.get("caller"), null, 1005, linkBean(st, c));
            return stream(c);
        });
        rt.on("/gw/bizMain/link/reject", r -> endRinging(st, r, "callee", "rejected"));
        rt.on("/gw/bizMain/link/cancel", r -> {
            Map<String, Object> out = endRinging(st, r, "caller", "canceled");
            out.put("inviteId", out.get("ticket_id"));
            return out;
        });
        rt.on("/gw/bizMain/link/heartbeat", r -> {
            Map<String, Object> c = call(st, r, "roomId", "inviteId");
            if (!"talking".equals(c.get("state"))) throw Router.fail(4002, "the call is " + c.get("state"));
            bill(st, c);
            // a payer whose balance no longer covers the next minute is warned once, in the call (1008, MsgCPNoMoneyBean)
            User payer = st.users.get((String) c.get("caller"));
            if (payer.balance < ((Number) c.get("unit")).longValue() && c.put("warned", true) == null) {
                long deadline = (Long) c.get("start") + (Long) c.get("billed") * 60_000, left = (deadline - System.currentTimeMillis()) / 1000;
                st.pushIm((String) c.get("callee"), payer.uid, null, 1008, Json.o("roomId", c.get("inviteId"), "link_id", c.get("inviteId"),
                        "timeLeft", left, "deadline", deadline, "prompt", "balance not enough", "alertText", left + "秒"));
            }
            st.events.add(Json.o("event", "link_heartbeat", "uid", r.uid(), "roomId", c.get("inviteId"), "time", System.currentTimeMillis()));
            return Json.o("state", c.get("state"), "duration", (System.currentTimeMillis() - (Long) c.get("start")) / 1000);
        });
        rt.on("/gw/bizMain/link/endLink", r -> {
            User me = r.me();
            Map<String, Object> c = call(st, r, "roomId", "inviteId");
            if (!me.uid.equals(c.get("caller")) && !me.uid.equals(c.get("callee"))) throw Router.fail(4003, "not your call");
            if ("talking".equals(c.get("state"))) {
                bill(st, c);
                finish(st, c, "ended", me.uid);
            } else if ("ringing".equals(c.get("state"))) finish(st, c, "canceled", me.uid);
            return Json.o("success", true, "code", 0);
        });
        rt.on("/gw/bizMain/link/joinFailed", r -> {
            Map<String, Object> c = call(st, r, "roomId", "inviteId");
            // the media could not join: the call ends and nothing is charged for it
            User payer = st.users.get((String) c.get("caller"));
            payer.balance += ((Number) c.getOrDefault("paid", 0L)).longValue();
            c.put("paid", 0L);
            finish(st, c, "failed", r.me().uid);
            return linkBean(st, c);
        });
        rt.on("/platform/v1/message/link/record", r -> {
            User me = r.me();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> rec : records(st)) if (me.uid.equals(rec.get("caller")) || me.uid.equals(rec.get("callee"))) mine.add(0, rec);
            int offset = r.i(0, "offset"), count = r.i(20, "count");
            List<Object> h = new ArrayList<>();
            for (Map<String, Object> rec : Json.page(mine, offset, count)) {
                boolean out = me.uid.equals(rec.get("caller"));
                User o = st.users.get((String) rec.get(out ? "callee" : "caller"));
                long paid = ((Number) rec.get("paid")).longValue();
                h.add(Json.o("uid", o.uid, "nickname", o.nickname, "avatar", st.avatar(o), "price", out ? paid : 0, "dur", rec.get("dur"),
                        "timestamp", ((Number) rec.get("time")).longValue() / 1000, "subtype", ((Number) rec.get("mode")).intValue() == 1 ? (out ? 1 : 2) : (out ? 3 : 4),
                        "comment", rec.get("state"), "income", out ? null : String.valueOf(paid / 2), "gender", o.gender, "online", o.online));
            }
            return Json.o("more", offset + h.size() < mine.size(), "next", String.valueOf(offset + h.size()), "history", h);
        });
    }

    private static boolean greeted(Store st, String a, String b) {
        for (Map<String, Object> m : messages(st)) if (a.equals(m.get("sender")) && b.equals(m.get("receiver"))) return true;
        return false;
    }

    private static long sentTo(Store st, String a, String b) {
        return messages(st).stream().filter(m -> a.equals(m.get("sender")) && b.equals(m.get("receiver"))).count();
    }

    private static String greetData(Store st, User me, int type, long id) {
        List<Map<String, Object>> l = st.greets.get(me.uid + "/" + type);
        if (l == null || l.isEmpty()) return type == 1 ? st.list("greetText").get(0) : null;
        for (Map<String, Object> g : l) if (String.valueOf(id).equals(g.get("id"))) return (String) g.get("data");
        return (String) l.get(st.random.nextInt(l.size())).get("data");
    }

    private static boolean busy(Store st, String uid) {
        for (Map<String, Object> c : calls(st).values()) {
            expire(st, c);
            if ((uid.equals(c.get("caller")) || uid.equals(c.get("callee"))) && ("ringing".equals(c.get("state")) || "talking".equals(c.get("state")))) return true;
        }
        return false;
    }

    private static boolean calledToday(Store st, String a, String b) {
        long day = System.currentTimeMillis() - 86_400_000L;
        for (Map<String, Object> c : calls(st).values())
            if (a.equals(c.get("caller")) && b.equals(c.get("callee")) && (Long) c.get("time") > day) return true;
        return false;
    }

    private static Map<String, Object> invite(Store st, User me, User to, int mode, int callBy) {
        if (to == me) throw Router.fail(4004, "cannot call yourself");
        if (st.blocked(to.uid, me.uid)) throw Router.fail(1021, "you are blocked by this user");
        if (busy(st, to.uid)) throw Router.fail(4005, "the user is busy");
        if (busy(st, me.uid)) throw Router.fail(4006, "you are in another call");
        long unit = price(st, to, mode);
        int free = freeLeft(st, me, mode);
        if (free == 0 && me.balance < unit) throw Router.fail(120004, "balance not enough");
        String id = st.id();
        Map<String, Object> c = Json.o("inviteId", id, "caller", me.uid, "callee", to.uid, "mode", mode, "callBy", callBy,
                "unit", unit, "free", free > 0, "state", "ringing", "time", System.currentTimeMillis(), "paid", 0L);
        if (free > 0) me.settings.put("used_" + (mode == 1 ? "freeAudio" : "freeVideo"), st.config.get(mode == 1 ? "freeAudio" : "freeVideo").getAsInt() - free + 1);
        calls(st).put(id, c);
        st.pushIm(me.uid, to.uid, null, 1000, linkBean(st, c));
        return c;
    }

    /** A call as MsgIMLinkApplyBean (checkInvite, the 1000 invite) and MsgIMLinkTicketBean / CPLinkTicketBean read it. */
    private static Map<String, Object> linkBean(Store st, Map<String, Object> c) {
        User caller = st.users.get((String) c.get("caller")), callee = st.users.get((String) c.get("callee"));
        int mode = ((Number) c.get("mode")).intValue();
        Map<String, Object> ringCaller = st.findRing(caller, caller.usingRing), ringCallee = st.findRing(callee, callee.usingRing);
        Map<String, Object> m = stream(c);
        m.putAll(Json.o("inviteId", c.get("inviteId"), "roomId", c.get("inviteId"), "mode", mode, "inviter", st.user(caller, callee.uid),
                "invitees", st.user(callee, caller.uid), "unitBean", c.get("unit"), "outUid", caller.uid,
                "inviterFreeNum", Boolean.TRUE.equals(c.get("free")) ? 1 : 0, "payerFreeNum", 0, "callBy", c.get("callBy"),
                "inviterVideoRingUrl", ringCaller == null ? "" : ringCaller.get("url"), "inviteesVideoRingUrl", ringCallee == null ? "" : ringCallee.get("url"),
                "leftTime", leftTime(c), "video_price", price(st, callee, 2), "voice_price", price(st, callee, 1),
                "is_auto", ((Number) c.get("callBy")).intValue() == 2));
        return m;
    }

    private static long leftTime(Map<String, Object> c) {
        return Math.max(0, RING_SECONDS - (System.currentTimeMillis() - (Long) c.get("time")) / 1000);
    }

    private static Map<String, Object> stream(Map<String, Object> c) {
        return Json.o("is_voice", ((Number) c.get("mode")).intValue() == 1, "ticket_id", c.get("inviteId"),
                "source_sn", "cp_" + c.get("inviteId") + "_" + c.get("caller"), "target_sn", "cp_" + c.get("inviteId") + "_" + c.get("callee"));
    }

    private static Map<String, Object> call(Store st, Req r, String... keys) {
        Map<String, Object> c = calls(st).get(r.need(keys));
        if (c == null) throw Router.fail(4001, "no such call");
        return c;
    }

    private static void expire(Store st, Map<String, Object> c) {
        if ("ringing".equals(c.get("state")) && leftTime(c) == 0) finish(st, c, "missed", (String) c.get("caller"));
    }

    private static Map<String, Object> endRinging(Store st, Req r, String role, String state) {
        User me = r.me();
        Map<String, Object> c = call(st, r, "inviteId");
        expire(st, c);
        if (!me.uid.equals(c.get(role))) throw Router.fail(4003, "not your call");
        if (!"ringing".equals(c.get("state"))) throw Router.fail(4002, "the call is " + c.get("state"));
        finish(st, c, state, me.uid);
        return stream(c);
    }

    /** Charges the caller each started minute of talk; a caller who runs short ends the call. */
    static void bill(Store st, Map<String, Object> c) {
        long minutes = (System.currentTimeMillis() - (Long) c.get("start")) / 60_000 + 1;
        long billed = (Long) c.get("billed");
        User payer = st.users.get((String) c.get("caller")), payee = st.users.get((String) c.get("callee"));
        long unit = ((Number) c.get("unit")).longValue();
        for (long m = billed; m < minutes; m++) {
            if (m == 0 && Boolean.TRUE.equals(c.get("free"))) { c.put("billed", m + 1); continue; }
            if (payer.balance < unit) {
                finish(st, c, "balance_not_enough", payer.uid);
                throw Router.fail(120004, "balance not enough");
            }
            payer.balance -= unit;
            payee.balance += unit / 2;
            c.put("paid", ((Number) c.get("paid")).longValue() + unit);
            c.put("billed", m + 1);
        }
    }

    /** Call states and the app's IM types that tell them: 1001 canceled, 1003 rejected, 1006 not answered; a call that
     *  was talking ends with 1004 (the other side hangs up) and 1007 (the chat's duration line). */
    static final Map<String, Integer> END_TYPES = Map.of("canceled", 1001, "rejected", 1003, "missed", 1006);

    private static void finish(Store st, Map<String, Object> c, String state, String by) {
        boolean talked = c.containsKey("start");
        c.put("state", state);
        long dur = talked ? (System.currentTimeMillis() - (Long) c.get("start")) / 1000 : 0;
        records(st).add(Json.o("caller", c.get("caller"), "callee", c.get("callee"), "mode", c.get("mode"), "dur", dur,
                "paid", c.get("paid"), "state", state, "time", System.currentTimeMillis()));
        String other = by.equals(c.get("caller")) ? (String) c.get("callee") : (String) c.get("caller");
        if (!talked) {
            st.pushIm(by, other, null, END_TYPES.getOrDefault(state, 1001), linkBean(st, c));
            return;
        }
        User caller = st.users.get((String) c.get("caller")), callee = st.users.get((String) c.get("callee"));
        boolean user = state.equals("ended");
        Map<String, Object> close = Json.o("roomId", c.get("inviteId"), "link_id", c.get("inviteId"), "duration", dur, "mode", c.get("mode"),
                "is_voice", ((Number) c.get("mode")).intValue() == 1, "inviter", st.brief(caller), "invitees", st.brief(callee),
                "reason", user ? null : state.equals("failed") ? "the call could not connect" : "balance not enough",
                "reasonType", user ? null : state.equals("failed") ? 4 : 3); // CPRejectReason NoConnect, NoMoney
        st.pushIm(by, other, null, 1004, close);
        st.pushIm((String) c.get("caller"), (String) c.get("callee"), null, 1007, close);
    }

    /** The calls' paths on the platform host that CPLinkService still uses: apply (CPLinkTicketBean) and get (CPLinkInfoBean). */
    static void registerPlatformLink(Router rt) {
        Store st = rt.store;
        // a call as CPViewModel.linkApply starts it: {target, is_voice}, the same call as /gw/bizMain/link/invite
        rt.on("/platform/v1/message/link/apply", r -> linkBean(st, invite(st, r.me(), st.user(r.need("target")), r.b("is_voice") ? 1 : 2, 1)));
        // status of the call a link id (its invite id) names: 1 ringing, 2 talking, 8 ended (isCPLinkedInvalid: 8, 9, 22)
        rt.on("/platform/v1/message/link/get", r -> {
            r.me();
            Map<String, Object> c = call(st, r, "link_id");
            expire(st, c);
            return Json.o("status", "ringing".equals(c.get("state")) ? 1 : "talking".equals(c.get("state")) ? 2 : 8);
        });
    }
}
