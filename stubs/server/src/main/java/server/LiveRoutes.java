// Live rooms of the replacement backend (stands in for the backend's live, link, multi-link, PK, room,
// single-group, share and feed services). Streams themselves are not served (the video engine is a stand-in).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Router.Req;
import server.Store.User;

final class LiveRoutes {
    private LiveRoutes() {}

    static final class Room {
        String id, host, title, notice, pkWith, password;
        int type;
        long started, stopped, giftValue;
        boolean live = true;
        String crown;
        final Set<String> audience = new LinkedHashSet<>();
        final Map<String, Integer> links = new LinkedHashMap<>();      // uid -> seat
        final Set<String> seated = new LinkedHashSet<>();              // every guest who took a seat
        final Map<String, Map<String, Object>> tickets = new LinkedHashMap<>(); // ticket id -> apply/invite
        final Set<String> silenced = new LinkedHashSet<>(), kicked = new LinkedHashSet<>(), muted = new LinkedHashSet<>();
        final Map<String, Long> givers = new LinkedHashMap<>();
        final Set<String> newFans = new LinkedHashSet<>();
        final Set<String> cameraOff = new LinkedHashSet<>();
        final Map<String, long[]> dates = new LinkedHashMap<>();       // exclusive-room guest -> {start, minutes paid}
    }

    static long datePrice(Store st, Room room) {
        return st.config.get(room.type == 3 ? "voicePrice" : "linkPrice").getAsLong();
    }

    /** The minutes of exclusive dates that have started since last paid: each costs the date price (half to the host);
     *  a guest who cannot pay the next minute leaves the seat, and the room is told (35, MsgLinkBalanceNoEnoughBean). */
    static void billDates(Store st, String uid) {
        for (Room room : rooms(st).values()) {
            long[] d = room.dates.get(uid);
            if (d == null) continue;
            User guest = st.users.get(uid);
            long price = datePrice(st, room), due = (System.currentTimeMillis() - d[0]) / 60_000 + 1;
            for (; d[1] < due; d[1]++) {
                if (guest.balance < price) {
                    room.dates.remove(uid);
                    room.links.remove(uid);
                    // a room message: the host's screens show it too; the guest's watch takes it as hers by receiver
                    notifyRoom(st, room, null, 35, Json.o("receiver", st.brief(guest), "text", "余额不足，专属约会已结束"));
                    sync(st, room, 0);
                    break;
                }
                guest.balance -= price;
                st.users.get(room.host).balance += price / 2;
            }
        }
    }

    static final Map<Store, Map<String, Room>> ROOMS = new java.util.WeakHashMap<>();
    static final Map<Store, Map<String, Set<String>>> GROUPS = new java.util.WeakHashMap<>();
    static final Map<Store, List<Map<String, Object>>> HISTORY = new java.util.WeakHashMap<>();

    static Map<String, Room> rooms(Store st) {
        return ROOMS.computeIfAbsent(st, k -> new LinkedHashMap<>());
    }

    static Room roomOf(Store st, String host) {
        for (Room r : rooms(st).values()) if (r.live && r.host.equals(host)) return r;
        return null;
    }

    static Room room(Store st, Req r) {
        Room room = rooms(st).get(r.need("live_id", "liveId", "room_id"));
        if (room == null || !room.live) throw Router.fail(3001, "live room not found or closed");
        return room;
    }

    static Room hostedRoom(Store st, Req r) {
        Room room = room(st, r);
        if (!room.host.equals(r.me().uid)) throw Router.fail(3002, "only the host may do this");
        return room;
    }

    static Map<String, Object> info(Store st, Room room, String viewer) {
        User host = st.users.get(room.host);
        List<Object> seats = new ArrayList<>();
        for (Map.Entry<String, Integer> e : room.links.entrySet()) {
            Map<String, Object> u = st.brief(st.users.get(e.getKey()));
            u.put("seat_id", e.getValue());
            u.put("muted", room.muted.contains(e.getKey()));
            u.put("crown", e.getKey().equals(room.crown));
            seats.add(u);
        }
        return Json.o("live_id", room.id, "liveId", room.id, "live_type", room.type, "title", room.title, "notice", room.notice,
                "anchor", st.user(host, viewer), "matchmaker_info", st.user(host, viewer), "host", st.brief(host),
                "joined", viewer != null && groups(st, room.host).contains(viewer), "start_at", room.started / 1000,
                "encrypted", room.password != null,
                "audience_count", room.audience.size(), "online_num", room.audience.size(), "link_users", seats, "seats", seats(st, room),
                "start_time", room.started / 1000, "silenced", viewer != null && room.silenced.contains(viewer),
                "stream_id", "live_" + room.id, "pk_with", room.pkWith, "status", room.live ? 1 : 0);
    }

    /** A room as a feed's live card (LiveFeedBean's live): its info, with the host as the card's face (cover_user: age, place, avatar, name). */
    static Map<String, Object> card(Store st, Room room, String viewer) {
        Map<String, Object> m = info(st, room, viewer);
        m.put("cover_user", m.get("anchor"));
        return m;
    }

    /** A room message (MsgType's room group) to the room's IM group (the live id), from a user or the system (null). */
    static void notifyRoom(Store st, Room room, String from, int type, Map<String, Object> payload) {
        payload.put("live_id", room.id);
        payload.put("live_type", room.type);
        // the sender's role in the room (UserOperatorPrivilegeBean.role; RoleIconSetting: 1 the owner, the host)
        if (payload.get("operate_by") instanceof Map<?, ?> by && room.host.equals(by.get("uid"))) ((Map<String, Object>) by).put("role", 1);
        st.pushIm(from, null, room.id, type, payload);
    }

    /** Offset of a multi-link room's link types over the single-link ones (MsgType: 201 -> 301 ...). */
    static int multi(Req r) {
        if (!r.path.contains("multi_link")) return 0;
        // a meet room's links use the meet-link types (201 -> 501 ...), as its screens listen
        Room room = rooms(r.router.store).get(r.s("live_id", "liveId", "room_id"));
        return room != null && room.type == MEET ? 300 : 100;
    }

    /** The user a link call names: uid (user_id, target), or the one of the link_id the app sends (room id + "_" + uid); null if neither. */
    static String linkedUser(Room room, Req r) {
        String who = r.s("uid", "user_id", "target");
        String linkId = r.s("link_id");
        if (who == null && linkId != null && linkId.startsWith(room.id + "_")) who = linkId.substring(room.id.length() + 1);
        return who;
    }

    static final int MEET = 6; // LiveTypeBean.LIVE_TYPE_MEET

    /** The seats (LinkSeat) as the 207/307 sync sends them. */
    static void sync(Store st, Room room, int offset) {
        notifyRoom(st, room, null, 207 + offset, Json.o("seats", seats(st, room), "applied_count", waiting(room)));
    }

    /** The seats as LinkSeat reads them; in the 3-person rooms (types 1..3, LinkWatchManager's first link view, the gift panel's
     *  seat 0) and the multi-link and meet rooms (types 4..7) seat 0 is the host's. */
    static List<Object> seats(Store st, Room room) {
        List<Object> seats = new ArrayList<>();
        if (room.type >= 1 && room.type <= 7) seats.add(seat(st, room, room.host, 0));
        for (Map.Entry<String, Integer> e : room.links.entrySet()) seats.add(seat(st, room, e.getKey(), e.getValue()));
        return seats;
    }

    private static Map<String, Object> seat(Store st, Room room, String uid, int seatId) {
        return Json.o("seat_id", seatId, "link_id", room.id + "_" + uid, "user_info", st.brief(st.users.get(uid)),
                "muted", room.muted.contains(uid), "camera_off", room.cameraOff.contains(uid), "crown", uid.equals(room.crown));
    }

    static void register(Router rt) {
        Store st = rt.store;
        rt.on("/xitang/v1/live/start", r -> {
            User me = r.me();
            Room room = roomOf(st, me.uid);
            if (room == null) {
                room = new Room();
                // the room takes the id its prepare reserved with the stream name (sn)
                String sn = r.s("sn");
                String reserved = sn == null ? null : PREPARED.get(sn);
                room.id = reserved != null ? reserved : st.id();
                if (reserved != null) PREPARED.remove(sn);
                room.host = me.uid;
                room.started = System.currentTimeMillis();
                rooms(st).put(room.id, room);
                st.imJoin.accept(me.uid, room.id);
                for (String fan : st.users.keySet())
                    if (st.follows(fan, me.uid)) st.pushIm(null, fan, null, 2, Json.o("richText", List.of(Json.o("text", me.nickname + " is live now"))));
            }
            room.type = r.i(room.type, "live_type", "type");
            String pwd = r.s("password", "pwd");
            if (pwd != null && !pwd.isEmpty()) room.password = pwd;
            room.title = r.s("title") != null ? r.s("title") : room.title;
            room.notice = r.s("notice") != null ? r.s("notice") : room.notice;
            return info(st, room, me.uid);
        });
        rt.on("/xitang/v1/live/stop", r -> {
            Room room = hostedRoom(st, r);
            room.live = false;
            room.stopped = System.currentTimeMillis();
            notifyRoom(st, room, null, 2, Json.o("text", "The live has ended", "operate_by", st.brief(st.user(room.host)))); // MsgLiveFinishBean: the host the ended panel shows
            long dur = (room.stopped - room.started) / 1000;
            // LiveAchievementBean: the 3-person rooms' men and women who came, by sex; the meet and 7-person rooms' seated men and
            // seated women (their one row, 上麦嘉宾, shows the sum: the guests who took a seat); duration and the coin income (total)
            boolean multi = room.type == 4 || room.type == 6 || room.type == 7;
            int male = 0, female = 0;
            for (String uid : multi ? room.seated : room.audience) {
                User u = st.users.get(uid);
                if (u != null && u.gender == 1) male++;
                else if (u != null && u.gender == 2) female++;
            }
            return Json.o("live_id", room.id, "duration", dur, "male", male, "female", female, "total", room.giftValue,
                    "audience_count", room.audience.size(), "watch_num", room.audience.size(),
                    "income", room.giftValue, "gift_value", room.giftValue, "new_fans", room.newFans.size(), "link_num", room.links.size());
        });
        rt.on("/xitang/v1/live/prepare", r -> {
            // LivePrepareBean: the id and stream names a live is started with, and the host's time limits
            User me = r.me();
            Room live = roomOf(st, me.uid);
            String id = live != null ? live.id : st.id();
            String sn = "live_" + id;
            if (live == null) PREPARED.put(sn, id);
            long today = 0, dayStart = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
            for (Room x : rooms(st).values())
                if (x.host.equals(me.uid)) today += Math.max(0, (x.live ? System.currentTimeMillis() : x.stopped) - Math.max(x.started, dayStart));
            return Json.o("live_id", id, "title", me.nickname + "'s live", "cover", st.avatar(me), "interval", PREPARE_INTERVAL_S,
                    "onceDurationLimit", ONCE_LIMIT_S, "dailyDurationLimit", Math.max(0, DAILY_LIMIT_S - today / 1000),
                    "live_type", r.i(0, "live_type", "type"), "sn", sn, "forward_sn", "forward_" + id);
        });
        rt.on("/xitang/v1/live/info", r -> {
            // a viewer opening a room joins its audience; an encrypted room asks for its password
            Room room = room(st, r);
            String viewer = st.byToken(r.token()) == null ? null : r.uid();
            boolean host = room.host.equals(viewer);
            if (room.password != null && !host && !room.password.equals(r.s("password"))) throw Router.fail(3003, "wrong room password");
            if (viewer != null && !host) {
                if (room.kicked.contains(viewer)) throw Router.fail(3023, "you were removed from this room");
                boolean entered = room.audience.add(viewer);
                st.imJoin.accept(viewer, room.id); // the room's messages reach whoever enters it
                if (entered) { // MsgEnterRoomBean (21): who entered (the chat line puts the name before the text); a VIP of the room (one who gave it gifts) with the entrance text
                    User u = st.user(viewer);
                    notifyRoom(st, room, viewer, 21, Json.o("operate_by", st.brief(u), "text", "进入了直播间",
                            "enter_effect_text", room.givers.containsKey(viewer) ? "贵宾 " + u.nickname + " 进入了直播间" : null));
                }
            }
            if (viewer != null && host) st.imJoin.accept(viewer, room.id);
            return info(st, room, viewer);
        });
        rt.on("/xitang/v1/live/list", r -> {
            // LiveListBean: a page of live room ids (newest first) and the cursor of the next page
            String viewer = st.byToken(r.token()) == null ? null : r.uid();
            List<String> ids = new ArrayList<>();
            for (Room x : rooms(st).values()) if (x.live && !x.host.equals(viewer)) ids.add(0, x.id);
            int offset = r.i(0, "cursor", "next", "offset"), size = r.i(20, "size", "count");
            List<String> page = Json.page(ids, offset, size);
            return Json.o("live_ids", page, "next", offset + page.size() < ids.size() ? String.valueOf(offset + page.size()) : null);
        });
        rt.on("/xitang/v1/live/switch_type", r -> {
            Room room = hostedRoom(st, r);
            room.type = r.i(room.type, "live_type", "type");
            notifyRoom(st, room, room.host, 25, Json.o("operate_by", st.brief(st.users.get(room.host))));
            return info(st, room, room.host);
        });
        rt.on("/xitang/v1/live/config", r -> {
            r.me();
            return Json.o("link_price", st.config.get("linkPrice").getAsLong(), "voice_price", st.config.get("voicePrice").getAsLong(),
                    "max_seats", 6, "live_count", rooms(st).values().stream().filter(x -> x.live).count());
        });
        rt.on("/xitang/v1/live/activity_icons", r -> {
            // activity icons are the running activities: here the rooms in a PK
            List<Object> l = new ArrayList<>();
            for (Room x : rooms(st).values())
                if (x.live && x.pkWith != null) l.add(Json.o("live_id", x.id, "title", "PK", "url", st.url("pk/" + x.id),
                        "image", st.avatar(st.users.get(x.host)), "target", st.base + "/h5/live/pk?live_id=" + x.id)); // BannerElementBean's names
            return Json.o("list", l, "icons", l);
        });
        rt.on("/xitang/v1/live/feedback_config", r -> Json.o("reasons", st.list("feedbackReasons"), "tags", st.list("feedbackReasons")));
        rt.on("/xitang/v1/live/feedback", r -> {
            User me = r.me();
            Room room = rooms(st).get(r.need("live_id"));
            if (room == null) throw Router.fail(3001, "live room not found");
            st.events.add(Json.o("event", "live_feedback", "uid", me.uid, "live_id", room.id, "body", Router.GSON.fromJson(r.body, Object.class)));
            return null;
        });
        rt.on("/xitang/v1/live/audiences_matchmaker", r -> userPage(st, r, new ArrayList<>(room(st, r).audience)));
        rt.on("/xitang/v1/live/vips", r -> {
            String target = r.need("target", "live_id");
            Room room = rooms(st).get(target);
            if (room == null) room = roomOf(st, target);
            List<String> ranked = new ArrayList<>();
            if (room != null) {
                Map<String, Long> g = room.givers;
                ranked.addAll(g.keySet());
                ranked.sort(Comparator.comparing((String u) -> -g.get(u)));
            }
            Map<String, Object> page = userPage(st, r, ranked);
            if (room != null) for (Object o : (List<?>) page.get("list")) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
                m.put("contribution", room.givers.get((String) m.get("uid")));
            }
            return page;
        });
        rt.on("/xitang/v1/room/silence", r -> moderate(st, r, "silenced", true));
        rt.on("/xitang/v1/room/cancel_silence", r -> moderate(st, r, "silenced", false));
        rt.on("/xitang/v1/room/kick", r -> moderate(st, r, "kicked", true));
        rt.on("/xitang/v1/message/barrage", r -> {
            User me = r.me();
            Room room = rooms(st).get(r.need("target", "live_id")); // SendBarrageRequest names the room "target"
            if (room == null || !room.live) throw Router.fail(3001, "live room not found or closed");
            if (room.silenced.contains(me.uid)) throw Router.fail(3010, "you are silenced in this room");
            // MessageActionService.sendFaceBarrage: {target, emoji} is a seat's emotion (type 50, MsgEmotionBean)
            if (r.s("emoji") != null && r.s("content", "text", "msg") == null) {
                notifyRoom(st, room, me.uid, 50, Json.o("url", r.s("emoji"), "operate_by", st.brief(me)));
                return null;
            }
            String text = r.need("content", "text", "msg");
            if (!UserRoutes.censorPass(text)) throw Router.fail(1013, "text not allowed");
            com.google.gson.JsonElement at = r.el("point");   // sendAtBarrage's @ of a user {uid, nick_name}: BarragePointBean
            com.google.gson.JsonObject point = at != null && at.isJsonObject() ? at.getAsJsonObject() : null;
            notifyRoom(st, room, me.uid, 31, Json.o("text", text, "msg_id", Long.parseLong(st.id()), "operate_by", st.brief(me),
                    "point", point == null ? null : Json.o("point_uid", point.get("uid").getAsString(), "point_name", point.get("nick_name").getAsString())));
            return null;
        });
        rt.on("/xitang/v1/message/built_in_barrages", r -> Json.o("list", st.list("barrages"), "barrages", st.list("barrages")));
        // Seat links in a live room: audience applies, host accepts/rejects; host invites, audience accepts.
        for (String p : new String[]{"/xitang/v1/link/", "/xitang/v1/multi_link/"}) {
            rt.on(p + "apply", r -> apply(st, r));
            rt.on(p + "accept", r -> accept(st, r));
            rt.on(p + "reject", r -> endTicket(st, r, "rejected"));
            rt.on(p + "cancel", r -> endTicket(st, r, "canceled"));
            rt.on(p + "connect", r -> {
                User me = r.me();
                Room room = room(st, r);
                if (!room.links.containsKey(me.uid)) throw Router.fail(3020, "no accepted link");
                sync(st, room, multi(r));
                return info(st, room, me.uid);
            });
            rt.on(p + "disconnect", r -> {
                User me = r.me();
                Room room = room(st, r);
                String who = linkedUser(room, r);
                if (who == null || !room.host.equals(me.uid)) who = me.uid;
                billDates(st, who);
                room.dates.remove(who);
                if (room.links.remove(who) == null) throw Router.fail(3021, "not linked");
                // a guest the host takes off is told, as the kick tells her (209: her watch screen leaves the link)
                if (!who.equals(me.uid)) st.pushIm(room.host, who, null, 209 + multi(r), Json.o("live_id", room.id, "live_type", room.type, "text", "The host took you off the seat"));
                if (who.equals(room.crown)) room.crown = null;
                history(st).add(Json.o("uid", room.host, "target", who, "time", System.currentTimeMillis()));
                sync(st, room, multi(r));
                return null;
            });
            rt.on(p + "mute", r -> {
                Room room = room(st, r);
                String who = linkedUser(room, r);
                if (who == null) who = r.me().uid;
                else if (!room.host.equals(r.me().uid) && !who.equals(r.me().uid)) throw Router.fail(3002, "only the host may do this");
                if (r.s("camera_off") != null && r.s("mute", "is_mute", "muted") == null) {
                    // the seat's camera (the proom watch's video toggle posts camera_off)
                    if (r.b("camera_off")) room.cameraOff.add(who); else room.cameraOff.remove(who);
                    sync(st, room, multi(r));
                    return null;
                }
                boolean mute = !"false".equals(r.s("mute", "is_mute", "muted")) && !"0".equals(r.s("mute", "is_mute", "muted"));
                if (mute) room.muted.add(who); else room.muted.remove(who);
                sync(st, room, multi(r));
                return null;
            });
            rt.on(p + "multi_invite", r -> {
                Room room = hostedRoom(st, r);
                List<String> failed = new ArrayList<>();
                for (String uid : RelationRoutes.ids(r, "uids", "targets", "identities", "uid")) {
                    if (!st.users.containsKey(uid) || room.links.containsKey(uid) || st.blocked(uid, room.host)) { failed.add(uid); continue; }
                    invite(st, room, uid, multi(r));
                }
                return Json.o("failed", failed, "failed_uids", failed);
            });
        }
        rt.on("/xitang/v1/multi_link/invite", r -> {
            Room room = hostedRoom(st, r);
            return invite(st, room, st.user(r.need("uid", "target", "user_id")).uid, multi(r));
        });
        rt.on("/xitang/v1/multi_link/applies", r -> {
            Room room = room(st, r);
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> t : room.tickets.values())
                if ("apply".equals(t.get("kind")) && "waiting".equals(t.get("state")))
                    l.add(Json.o("ticket_id", t.get("ticket_id"), "seat_id", t.get("seat_id"), "user_info", st.user(st.users.get((String) t.get("uid")), room.host), "status", 0)); // LinkAppliesItemBean
            return Json.o("list", l, "applies", l, "count", l.size());
        });
        rt.on("/xitang/v1/multi_link/apply/reject", r -> endTicket(st, r, "rejected"));
        rt.on("/xitang/v1/multi_link/kick", r -> {
            Room room = hostedRoom(st, r);
            String who = linkedUser(room, r);
            if (who == null) who = r.need("uid", "user_id", "target");
            if (room.links.remove(who) == null) throw Router.fail(3021, "not linked");
            st.pushIm(room.host, who, null, 209 + multi(r), Json.o("live_id", room.id, "live_type", room.type, "text", "The host took you off the seat"));
            sync(st, room, multi(r));
            return null;
        });
        rt.on("/xitang/v1/multi_link/can_crown", r -> {
            Room room = room(st, r);
            // AngelCanCrownBean: the guest on the first seat (the angel) may be crowned by the host; else refused
            if (!room.host.equals(r.me().uid)) throw Router.fail(3002, "only the host may do this");
            String angel = room.links.entrySet().stream().min(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
            if (angel == null) throw Router.fail(3021, "no guest on the seat to crown");
            return Json.o("angel", st.brief(st.users.get(angel)));
        });
        rt.on("/xitang/v1/multi_link/crown", r -> {
            Room room = hostedRoom(st, r);
            String who = r.need("uid", "user_id", "target");
            if (!room.links.containsKey(who)) throw Router.fail(3021, "not linked");
            room.crown = who;
            sync(st, room, 100);
            return null;
        });
        rt.on("/xitang/v1/friends/multi_link", r -> {
            User me = r.me();
            List<String> fr = RelationRoutes.friends(st, me.uid);
            fr.removeIf(u -> !st.users.get(u).online);
            return userPage(st, r, fr);
        });
        // PK between two hosts.
        rt.on("/xitang/pk/play", r -> {
            User me = r.me();
            Room mine = roomOf(st, me.uid);
            if (mine == null) throw Router.fail(3001, "you are not live");
            if (mine.pkWith != null) throw Router.fail(3030, "already in a PK");
            for (Room other : rooms(st).values())
                if (other != mine && other.live && other.pkWith == null && Boolean.TRUE.equals(PK_WAIT.get(other.id))) {
                    PK_WAIT.remove(other.id);
                    other.pkWith = mine.id;
                    mine.pkWith = other.id;
                    notifyRoom(st, mine, null, 430, Json.o("pk_info", pkInfo(st, mine)));
                    notifyRoom(st, other, null, 430, Json.o("pk_info", pkInfo(st, other)));
                    return null;
                }
            PK_WAIT.put(mine.id, true);
            return null;
        });
        rt.on("/xitang/pk/cancel", r -> {
            Room mine = roomOf(st, r.me().uid);
            if (mine == null) throw Router.fail(3001, "you are not live");
            PK_WAIT.remove(mine.id);
            if (mine.pkWith != null) {
                Room other = rooms(st).get(mine.pkWith);
                // the ended PK as both sides last stood (state 3, PK_STATE_IN_END)
                Map<String, Object> mineEnd = pkInfo(st, mine), otherEnd = other == null ? null : pkInfo(st, other);
                mineEnd.put("state", 3);
                mine.pkWith = null;
                if (other != null) { other.pkWith = null; otherEnd.put("state", 3); notifyRoom(st, other, null, 432, Json.o("pk_info", otherEnd)); }
                notifyRoom(st, mine, null, 432, Json.o("pk_info", mineEnd));
            }
            return null;
        });
        rt.on("/xitang/pk/info", r -> {
            // PKInfoRequest asks by the host's uid (LivePKService.getPKInfo); a live id names the room too
            String uid = r.s("uid");
            Room byHost = uid == null ? null : roomOf(st, uid);
            if (uid != null && byHost == null) throw Router.fail(3001, "not live");
            return pkInfo(st, byHost != null ? byHost : room(st, r));
        });
        // Share of a live room.
        rt.on("/xitang/v1/share/prepare", r -> share(st, r));
        rt.on("/xitang/v1/share/live", r -> {
            Map<String, Object> s = share(st, r);
            st.events.add(Json.o("event", "share", "uid", r.me().uid, "live_id", r.s("live_id"), "type", r.s("type")));
            return s;
        });
        // Single groups ("single hood") of a host.
        rt.on("/xitang/v1/single_hood", r -> groupPage(st, r, r.s("author_id", "target", "uid") != null ? r.s("author_id", "target", "uid") : r.me().uid));
        rt.on("/xitang/v1/single_hood_multi_link", r -> groupPage(st, r, room(st, r).host));
        rt.on("/xitang/v1/single_hood/join", r -> {
            User me = r.me();
            String author = r.s("author_id", "target", "uid");
            if (author == null) author = room(st, r).host;
            st.user(author);
            if (author.equals(me.uid)) throw Router.fail(3040, "cannot join your own group");
            if (!groups(st, author).add(me.uid)) throw Router.fail(3041, "already joined");
            st.pushIm(me.uid, author, null, 41, Json.o("operate_by", st.brief(me)));
            return null;
        });
        rt.on("/xitang/v1/single_hood/quit", r -> {
            if (!groups(st, r.need("author_id")).remove(r.me().uid)) throw Router.fail(3042, "not a member");
            return null;
        });
        rt.on("/xitang/v1/single_hood/list", r -> {
            User me = r.me();
            List<String> authors = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : GROUPS.computeIfAbsent(st, k -> new LinkedHashMap<>()).entrySet())
                if (e.getValue().contains(me.uid)) authors.add(e.getKey());
            Map<String, Object> page = userPage(st, r, authors);
            page.put("groups", page.get("list"));
            return page;
        });
        // Feeds.
        rt.on("/gw/feed/feed/getBoyFeedList", r -> feeds(st, r, 1));   // men's cards (the women's feed)
        rt.on("/gw/feed/feed/getGirlFeedList", r -> feeds(st, r, 2));  // women's cards (CPRecommendFragment, the men's feed)
        rt.on("/xitang/v1/feeds/suited", r -> suited(st, r));
        rt.on("/xitang/v1/feeds/related", r -> {
            List<Object> l = new ArrayList<>();
            String me = st.byToken(r.token()) == null ? null : r.uid();
            for (Room x : rooms(st).values()) if (x.live && !x.host.equals(me)) l.add(card(st, x, me));
            return Json.o("more", false, "offset", l.size(), "list", l);
        });
        rt.on("/xitang/v1/feeds/quick_match_live", r -> {
            String me = r.me().uid;
            Room best = null;
            for (Room x : rooms(st).values())
                if (x.live && !x.host.equals(me) && !x.kicked.contains(me) && (best == null || x.audience.size() > best.audience.size())) best = x;
            return best == null ? Json.o() : info(st, best, me);
        });
        rt.on("/xitang/v1/recommend/registered", r -> {
            String me = r.me().uid;
            for (Room x : rooms(st).values()) if (x.live && !x.host.equals(me)) return info(st, x, me);
            return Json.o();
        });
        rt.on("/xitang/v1/feeds/sliding_li", r -> {
            User me = r.me();
            // ProfileListBean: the uids in swipe order, whether more follow, and the next offset
            List<Object> l = new ArrayList<>();
            for (User u : candidates(st, me, 0)) l.add(u.uid);
            int offset = r.i(0, "offset");
            List<Object> page = Json.page(l, offset, 20);
            return Json.o("uid", page, "more", offset + page.size() < l.size(), "next", String.valueOf(offset + page.size()));
        });
        Router.Handler newUsers = r -> {
            User me = r.me();
            List<Object> l = new ArrayList<>();
            List<User> c = candidates(st, me, 0);
            c.sort(Comparator.comparing((User u) -> -Long.parseLong(u.uid.replaceAll("\\D", "0"))));
            for (User u : c) if (u.online) l.add(st.user(u, me.uid));
            return Json.o("text", l.isEmpty() ? null : l.size() + " new users online", "user", l);
        };
        rt.on("/xitang/v1/feeds/new_users", newUsers);
        rt.on("/xitang/v1/feeds/new_bei_users", newUsers);
        rt.on("/xitang/v1/blind_date/history", r -> {
            User me = r.me();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> h : history(st)) if (me.uid.equals(h.get("uid")) || me.uid.equals(h.get("target"))) mine.add(h);
            int offset = r.i(0, "offset"), count = r.i(20, "count");
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> h : Json.page(mine, offset, count)) {
                String other = me.uid.equals(h.get("uid")) ? (String) h.get("target") : (String) h.get("uid");
                data.add(Json.o("uid", other, "link_time", String.valueOf(((Number) h.get("time")).longValue() / 1000),
                        "target", st.user(st.users.get(other), me.uid), "matchmaker", st.brief(st.users.get((String) h.get("uid")))));
            }
            return Json.o("more", offset + data.size() < mine.size(), "next", String.valueOf(offset + data.size()), "data", data);
        });
        rt.on("/xitang/v1/report/dot", r -> {
            st.events.add(Json.o("event", "dot", "uid", r.me().uid, "body", Router.GSON.fromJson(r.body, Object.class)));
            return null;
        });
        rt.on("/xitang/v1/bubble/live_gift", r -> bubble(st, r, "gift"));
        rt.on("/xitang/v1/bubble/live_link", r -> bubble(st, r, "link"));
    }

    /** Stream name (sn) of a prepared live -> the room id it reserved. */
    static final Map<String, String> PREPARED = new java.util.concurrent.ConcurrentHashMap<>();
    static final long PREPARE_INTERVAL_S = 10, ONCE_LIMIT_S = 4 * 3600, DAILY_LIMIT_S = 8 * 3600;

    static final Map<String, Boolean> PK_WAIT = new java.util.concurrent.ConcurrentHashMap<>();

    static List<Map<String, Object>> history(Store st) {
        return HISTORY.computeIfAbsent(st, k -> new ArrayList<>());
    }

    static Set<String> groups(Store st, String author) {
        return GROUPS.computeIfAbsent(st, k -> new LinkedHashMap<>()).computeIfAbsent(author, k -> new LinkedHashSet<>());
    }

    private static Map<String, Object> groupPage(Store st, Req r, String author) {
        Map<String, Object> page = userPage(st, r, new ArrayList<>(groups(st, author)));
        String me = st.byToken(r.token()) == null ? null : r.uid();
        page.put("author", st.brief(st.user(author)));
        page.put("joined", me != null && groups(st, author).contains(me));
        page.put("count", groups(st, author).size());
        return page;
    }

    /** A page of users: list (and users/data), more, offset. */
    static Map<String, Object> userPage(Store st, Req r, List<String> uids) {
        int offset = r.i(0, "offset"), count = r.i(20, "count");
        String viewer = st.byToken(r.token()) == null ? null : r.uid();
        List<Object> l = new ArrayList<>();
        for (String uid : Json.page(uids, offset, count)) if (st.users.containsKey(uid)) l.add(st.user(st.users.get(uid), viewer));
        return Json.o("list", l, "users", l, "data", l, "more", offset + l.size() < uids.size(),
                "offset", offset + l.size(), "next", String.valueOf(offset + l.size()), "total", uids.size());
    }

    /** Users shown to me: the other gender (gender 0 = any), not blocked either way, online first. */
    static List<User> candidates(Store st, User me, int gender) {
        int want = gender != 0 ? gender : me.gender == 1 ? 2 : me.gender == 2 ? 1 : 0;
        // the user's saved partner ages (selection age_from/age_to; -1 or none: any)
        Map<?, ?> sel = me.settings.get("selection") instanceof Map ? (Map<?, ?>) me.settings.get("selection") : Map.of();
        int from = sel.get("age_from") instanceof Number ? ((Number) sel.get("age_from")).intValue() : -1;
        int to = sel.get("age_to") instanceof Number ? ((Number) sel.get("age_to")).intValue() : -1;
        List<User> l = new ArrayList<>();
        for (User u : st.users.values())
            if (u != me && u.registered() && (want == 0 || u.gender == want) && !st.blocked(me.uid, u.uid) && !st.blocked(u.uid, me.uid)
                    && (from <= 0 || u.age() >= from) && (to <= 0 || u.age() <= to)) l.add(u);
        l.sort(Comparator.comparing((User u) -> !u.online));
        return l;
    }

    private static Map<String, Object> feeds(Store st, Req r, int gender) {
        User me = r.me();
        List<Object> l = new ArrayList<>();
        int minAge = r.i(0, "min_age"), maxAge = r.i(0, "max_age"); // the home filter's range (MainFragment; 0: none)
        for (User u : candidates(st, me, gender)) {
            if (u.age() < minAge || maxAge > 0 && u.age() > maxAge) continue;
            Map<String, Object> ring = st.findRing(u, u.usingRing);
            Room room = roomOf(st, u.uid);
            l.add(Json.o("relateId", room == null ? null : room.id, "onlineStatus", u.online ? 2 : 0,
                    "cover", u.photos.isEmpty() ? st.avatar(u) : u.photos.get(0).get("url"), "displayRatio", 1.0,
                    "userInfo", st.brief(u), "feedUserInfo", st.user(u, me.uid), "colorRingVideo", ring == null ? "" : ring.get("url")));
        }
        int offset = r.i(0, "offset");
        List<Object> page = Json.page(l, offset, r.i(20, "count"));
        return Json.o("more", offset + page.size() < l.size(), "offset", offset + page.size(), "list", page);
    }

    private static Object moderate(Store st, Req r, String what, boolean on) {
        Room room = hostedRoom(st, r);
        String who = st.user(r.need("user_id", "uid")).uid;
        Set<String> set = what.equals("kicked") ? room.kicked : room.silenced;
        if (on) set.add(who); else set.remove(who);
        if (what.equals("kicked")) { room.audience.remove(who); room.links.remove(who); }
        notifyRoom(st, room, room.host, what.equals("kicked") ? 23 : on ? 24 : 26, Json.o("operate_by", st.brief(st.users.get(room.host)),
                "receiver", st.brief(st.users.get(who)), "text", what.equals("kicked") ? "removed from the room" : on ? "silenced" : "may speak again"));
        return null;
    }

    private static Object apply(Store st, Req r) {
        User me = r.me();
        Room room = room(st, r);
        if (room.host.equals(me.uid)) throw Router.fail(3022, "the host cannot apply");
        if (room.kicked.contains(me.uid)) throw Router.fail(3023, "you were removed from this room");
        if (room.links.containsKey(me.uid)) throw Router.fail(3024, "already linked");
        room.audience.add(me.uid);
        String tid = st.id();
        room.tickets.put(tid, Json.o("ticket_id", tid, "kind", "apply", "uid", me.uid, "seat_id", r.i(room.links.size() + 1, "seat_id"), "state", "waiting"));
        room.tickets.get(tid).put("is_voice", r.b("is_voice"));
        st.pushIm(me.uid, room.host, null, 201 + multi(r), Json.o("live_id", room.id, "ticket_id", tid, "seat_id", room.tickets.get(tid).get("seat_id"),
                "applied_count", waiting(room), "operate_by", st.brief(me), "text", "申请上麦")); // the room chat's line (ChatEntityUtil.fromLinkApply)
        return Json.o("ticket_id", tid, "live_id", room.id, "seat_id", room.tickets.get(tid).get("seat_id"), "wait_num", waiting(room),
                "live_type", room.type, "is_voice", r.b("is_voice")); // LinkTicketBean
    }

    private static int waiting(Room room) {
        int n = 0;
        for (Map<String, Object> t : room.tickets.values()) if ("waiting".equals(t.get("state"))) n++;
        return n;
    }

    private static Map<String, Object> invite(Store st, Room room, String uid, int offset) {
        String tid = st.id();
        room.tickets.put(tid, Json.o("ticket_id", tid, "kind", "invite", "uid", uid, "seat_id", room.links.size() + 1, "state", "waiting"));
        st.pushIm(room.host, uid, null, 203 + offset, Json.o("live_id", room.id, "live_type", room.type, "ticket_id", tid, "is_voice", room.type == 1,
                "applied", false, "operate_by", st.brief(st.users.get(room.host))));
        return Json.o("ticket_id", tid);
    }

    static Map<String, Object> pkInfo(Store st, Room room) {
        Room other = room.pkWith == null ? null : rooms(st).get(room.pkWith);
        // PKInfoBean: state is PKStatus' ordinal (0 none, 1 matching, 2 in progress); users are both hosts with their rooms' gift value
        int status = other != null ? 2 : Boolean.TRUE.equals(PK_WAIT.get(room.id)) ? 1 : 0;
        List<Object> users = new ArrayList<>();
        for (Room x : other == null ? List.of(room) : List.of(room, other)) {
            Map<String, Object> u = st.brief(st.users.get(x.host));
            u.put("live_id", x.id);
            u.put("score", x.giftValue);
            users.add(u);
        }
        return Json.o("pk_id", other == null ? null : room.id.compareTo(other.id) < 0 ? room.id + "_" + other.id : other.id + "_" + room.id,
                "state", status, "users", users);
    }

    /** A gift in a room that is in a PK: both rooms get the new scores (431). */
    static void pkScore(Store st, Room room) {
        Room other = room.pkWith == null ? null : rooms(st).get(room.pkWith);
        if (other == null) return;
        notifyRoom(st, room, null, 431, Json.o("pk_info", pkInfo(st, room)));
        notifyRoom(st, other, null, 431, Json.o("pk_info", pkInfo(st, other)));
    }

    private static Map<String, Object> ticket(Room room, Req r) {
        String tid = r.s("ticket_id", "ticketId");
        Map<String, Object> t = tid == null ? null : room.tickets.get(tid);
        if (t == null) {
            String uid = r.s("uid", "user_id", "target");
            for (Map<String, Object> x : room.tickets.values())
                if ("waiting".equals(x.get("state")) && (uid == null ? r.uid().equals(x.get("uid")) : uid.equals(x.get("uid")))) t = x;
        }
        if (t == null || !"waiting".equals(t.get("state"))) throw Router.fail(3025, "no waiting link request");
        return t;
    }

    /** Host accepts an apply, or the invited user accepts an invite: the user takes the seat. */
    private static Object accept(Store st, Req r) {
        User me = r.me();
        Room room = room(st, r);
        Map<String, Object> t = ticket(room, r);
        String uid = (String) t.get("uid");
        boolean mayAccept = "apply".equals(t.get("kind")) ? room.host.equals(me.uid) : uid.equals(me.uid);
        if (!mayAccept) throw Router.fail(3002, "not yours to accept");
        if ("apply".equals(t.get("kind"))) {
            // the host answers a seat apply with an invite (applied, 203/303/503): the applicant takes the seat by accepting it
            // (LinkWatchManager.onLinkInvite accepts at once while its apply waits)
            t.put("kind", "invite");
            st.pushIm(room.host, uid, null, 203 + multi(r), Json.o("live_id", room.id, "live_type", room.type, "ticket_id", t.get("ticket_id"),
                    "seat_id", t.get("seat_id"), "is_voice", t.get("is_voice"), "applied", true, "operate_by", st.brief(st.users.get(room.host))));
            return Json.o("ticket_id", t.get("ticket_id"), "live_id", room.id, "seat_id", t.get("seat_id"));
        }
        if (room.links.size() >= 6) throw Router.fail(3026, "all seats are taken");
        User guest = st.users.get(uid);
        if (multi(r) == 0 && guest.gender == 1) {
            // a man pays his seat in the 3-person rooms (LinkWatchManager checks it first): a free link card or the link price;
            // in the exclusive rooms (2, 3) the date's first minute now and each next one as it starts (billDates)
            Object cards = guest.settings.get("free_link_cards");
            if (room.type == 2 || room.type == 3) {
                st.debit(guest, datePrice(st, room));
                room.dates.put(uid, new long[]{System.currentTimeMillis(), 1});
            } else if (cards instanceof Number && ((Number) cards).intValue() > 0) guest.settings.put("free_link_cards", ((Number) cards).intValue() - 1);
            else st.debit(guest, st.config.get("linkPrice").getAsLong());
        }
        t.put("state", "accepted");
        room.links.put(uid, ((Number) t.get("seat_id")).intValue());
        room.seated.add(uid);
        history(st).add(Json.o("uid", room.host, "target", uid, "time", System.currentTimeMillis()));
        sync(st, room, multi(r));
        return Json.o("ticket_id", t.get("ticket_id"), "live_id", room.id, "seat_id", t.get("seat_id"),
                "stream_id", "link_" + room.id + "_" + uid, "source_sn", "live_" + room.id, "target_sn", "link_" + uid, "forward_sn", "link_" + uid,
                "is_voice", room.type == 1);
    }

    private static Object endTicket(Store st, Req r, String state) {
        User me = r.me();
        Room room = room(st, r);
        Map<String, Object> t = ticket(room, r);
        String uid = (String) t.get("uid");
        if (!room.host.equals(me.uid) && !uid.equals(me.uid)) throw Router.fail(3002, "not yours");
        t.put("state", state);
        // the host rejects an apply (221), the user rejects an invite (205) or cancels an apply (223)
        boolean host = room.host.equals(me.uid);
        int type = state.equals("canceled") ? 223 : host ? 221 : 205;
        st.pushIm(me.uid, host ? uid : room.host, null, type + multi(r), Json.o("live_id", room.id, "live_type", room.type, "operate_by", st.brief(me),
                "receiver", st.brief(st.users.get(host ? uid : room.host)), "applied_count", waiting(room), "text", "link " + state));
        return null;
    }

    private static Map<String, Object> share(Store st, Req r) {
        Room room = rooms(st).get(r.need("live_id"));
        if (room == null) throw Router.fail(3001, "live room not found");
        User host = st.users.get(room.host);
        return Json.o("title", host.nickname + " is live", "desc", room.title != null ? room.title : host.intro,
                "content", room.notice, "url", st.base + "/share/live/" + room.id, "image", st.avatar(host), "icon", st.avatar(host),
                // ShareContentBean's names
                "sub_title", room.title != null ? room.title : host.intro, "photo", st.avatar(host), "schema", st.base + "/share/live/" + room.id);
    }

    private static Map<String, Object> bubble(Store st, Req r, String kind) {
        // a bubble shows when the room has seen that kind of activity from the viewer's friends
        User me = r.me();
        Room room = room(st, r);
        List<String> fr = RelationRoutes.friends(st, me.uid);
        String who = null;
        if (kind.equals("gift")) { for (String g : room.givers.keySet()) if (fr.contains(g)) who = g; }
        else for (String l : room.links.keySet()) if (fr.contains(l)) who = l;
        // in PopupBean's form (the request parses it): the page the bubble opens, none when there is nothing to suggest
        if (who == null) return Json.o("url", null, "priority", 0);
        return Json.o("url", st.base + "/h5/live/" + kind + "?live_id=" + room.id + "&uid=" + who, "priority", 0);
    }

    /** The suited users (SuitRequest): a feed page whose rows are users as FeedUserInfoBean reads them. */
    static Map<String, Object> suited(Store st, Req r) {
        User me = r.me();
        List<Object> l = new ArrayList<>();
        for (User u : candidates(st, me, 0)) {
            Map<String, Object> m = st.user(u, me.uid);
            Map<String, Object> ring = st.findRing(u, u.usingRing);
            Room room = roomOf(st, u.uid);
            m.putAll(Json.o("profession", u.job, "video", ring == null ? null : ring.get("url"), "people_verified", u.realPerson,
                    "name_verified", u.realName, "live_id", room == null ? null : room.id, "live_type", room == null ? null : room.type));
            l.add(m);
        }
        int offset = r.i(0, "offset");
        List<Object> page = Json.page(l, offset, r.i(20, "count"));
        return Json.o("more", offset + page.size() < l.size(), "offset", offset + page.size(), "list", page);
    }
}
