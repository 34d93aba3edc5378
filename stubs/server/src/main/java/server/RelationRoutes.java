// Relations of the replacement backend (stands in for the backend's userRelation and friends services):
// follow / fans / friends, blacklist, reports and revokes.
package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Store.User;

final class RelationRoutes {
    private RelationRoutes() {}

    static void register(Router rt) {
        Store st = rt.store;
        rt.on("/xitang/v1/friends/back_star", r -> {
            User me = r.me();
            User to = st.user(r.need("target", "uid"));
            if (to == me) throw Router.fail(1020, "cannot follow yourself");
            if (st.blocked(to.uid, me.uid)) throw Router.fail(1021, "you are blocked by this user");
            if (st.set(st.follows, me.uid).add(to.uid))
                st.pushIm(me.uid, to.uid, null, 2, Json.o("richText", List.of(Json.o("text",
                        me.nickname + (st.follows(to.uid, me.uid) ? " followed you back: you are friends now" : " followed you")))));
            return Json.o("relation", st.user(to, me.uid).get("relation"));
        });
        rt.on("/xitang/v1/friends/cancel_follow", r -> {
            User me = r.me();
            for (String uid : ids(r, "identities", "target", "uid")) st.set(st.follows, me.uid).remove(uid);
            return null;
        });
        rt.on("/xitang/v1/friends/follow", r -> {
            User me = r.me();
            return memberPage(st, me, new ArrayList<>(st.set(st.follows, me.uid)), r);
        });
        rt.on("/xitang/v1/friends/fans", r -> {
            User me = r.me();
            List<String> fans = new ArrayList<>();
            for (User u : st.users.values()) if (st.follows(u.uid, me.uid)) fans.add(u.uid);
            return memberPage(st, me, fans, r);
        });
        rt.on("/xitang/v1/friends/list", r -> {
            User me = r.me();
            return memberPage(st, me, friends(st, me.uid), r);
        });
        rt.on("/gw/userRelation/blacklist/addBlacklist", r -> {
            User me = r.me();
            // BlockService sends {"uid":["<uid>"]}: each listed user is blocked
            for (String uid : ids(r, "uid")) {
                User u = st.user(uid);
                if (u == me) throw Router.fail(1022, "cannot block yourself");
                st.set(st.blocks, me.uid).add(u.uid);
                // blocking ends the follow both ways
                st.set(st.follows, me.uid).remove(u.uid);
                st.set(st.follows, u.uid).remove(me.uid);
            }
            return null;
        });
        rt.on("/gw/userRelation/blacklist/removeBlacklist", r -> {
            User me = r.me();
            for (String uid : ids(r, "uid")) if (!st.set(st.blocks, me.uid).remove(uid)) throw Router.fail(1023, "not in blacklist");
            return null;
        });
        rt.on("/gw/userRelation/blacklist/isBlacklist", r -> {
            User me = r.me();
            Map<String, Object> res = Json.o();
            for (String uid : ids(r, "uid")) res.put(uid, st.blocked(me.uid, uid));
            return Json.o("result", res);
        });
        rt.on("/gw/userRelation/blacklist/getMyBlacklist", r -> {
            User me = r.me();
            List<String> all = new ArrayList<>(st.set(st.blocks, me.uid));
            int offset = r.i(0, "offset"), count = r.i(20, "count");
            List<Object> data = new ArrayList<>();
            for (String uid : Json.page(all, offset, count)) data.add(Json.o("userInfo", Json.o("baseInfo", st.user(st.users.get(uid), me.uid))));   // BlockedUserInfoBean.userInfo.baseInfo
            return Json.o("more", offset + data.size() < all.size(), "offset", offset + data.size(), "data", data);
        });
        rt.on("/gw/bizMain/report/getTypeList", r -> Json.o("content", types(st, "reportContent"), "reason", types(st, "reportReason")));
        rt.on("/gw/bizMain/report/report", r -> {
            User me = r.me();
            User u = st.user(r.need("reported", "uid"));
            Map<String, Object> old = report(st, me.uid, u.uid);
            if (old != null && Integer.valueOf(2).equals(old.get("status"))) throw Router.fail(1030, "already reported");
            st.reports.add(Json.o("reporter", me.uid, "reported", u.uid, "content", r.s("content"), "reason", r.s("reason"),
                    "description", r.s("description"), "status", 2, "time", System.currentTimeMillis()));
            return null;
        });
        rt.on("/gw/bizMain/report/isReport", r -> {
            User me = r.me();
            // reportStatus as ReportStatus reads it: 0 none, 2 my report stands, 3 it was revoked; isRewardReason: this user reported me
            Map<String, Object> mine = report(st, me.uid, r.need("reported", "uid"));
            Map<String, Object> against = report(st, r.need("reported", "uid"), me.uid);
            Object status = mine == null ? 0 : mine.get("status");
            return Json.o("reportStatus", status, "isRewardReason",
                    against != null && Integer.valueOf(2).equals(against.get("status")));
        });
        rt.on("/gw/bizMain/report/revokeReport", r -> {
            User me = r.me();
            // the reported user asks to revoke a report against them, with a reason
            Map<String, Object> rep = report(st, r.need("reported", "uid"), me.uid);
            if (rep == null) rep = report(st, me.uid, r.need("reported", "uid"));
            if (rep == null || !Integer.valueOf(2).equals(rep.get("status"))) return Json.o("isSuccess", false);
            rep.put("status", 3);
            rep.put("revokeReason", r.s("description"));
            rep.put("revokeImages", Router.GSON.fromJson(r.el("images"), Object.class));
            return Json.o("isSuccess", true);
        });
    }

    static List<String> ids(Router.Req r, String... keys) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.el(keys);
        if (e == null) return out;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        else for (String s : e.getAsString().split(",")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    static List<String> friends(Store st, String uid) {
        List<String> l = new ArrayList<>();
        for (String f : st.set(st.follows, uid)) if (st.follows(f, uid)) l.add(f);
        return l;
    }

    /** Intimacy between two users: the value of the gifts they sent each other. */
    static int intimacy(Store st, String a, String b) {
        long v = 0;
        for (Map<String, Object> g : st.giftLog) {
            Object s = g.get("sender"), t = g.get("receiver");
            if ((a.equals(s) && b.equals(t)) || (b.equals(s) && a.equals(t))) v += ((Number) g.get("value")).longValue();
        }
        return (int) v;
    }

    /** A FriendListBean page: members, next offset, more. */
    static Map<String, Object> memberPage(Store st, User me, List<String> uids, Router.Req r) {
        int offset = r.i(0, "offset", "next"), count = r.i(20, "count");
        List<Object> members = new ArrayList<>();
        for (String uid : Json.page(uids, offset, count)) {
            User u = st.users.get(uid);
            if (u == null) continue;
            Map<String, Object> m = st.user(u, me.uid);
            m.put("relation_status", m.get("relation")); // FriendInfoBean reads it: a RelationStatus ordinal (0 none, 1 following, 2 fan, 3 friends)
            LiveRoutes.Room room = LiveRoutes.roomOf(st, uid);
            m.put("live_id", room == null ? null : room.id);
            m.put("live_type", room == null ? null : room.type);
            m.put("isLinking", room != null && !room.links.isEmpty());
            m.put("not_disturb", Boolean.TRUE.equals(u.settings.get("not_disturb")));
            m.put("name_verified", u.realName);
            m.put("people_verified", u.realPerson);
            m.put("intimacy", intimacy(st, me.uid, uid));
            members.add(m);
        }
        int next = offset + members.size();
        return Json.o("members", members, "list", members, "next", String.valueOf(next), "offset", next,
                "more", next < uids.size(), "total", uids.size());
    }

    private static List<Object> types(Store st, String key) {
        List<Object> l = new ArrayList<>();
        int i = 1;
        for (String t : st.list(key)) l.add(Json.o("val", i++, "title", t));
        return l;
    }

    private static Map<String, Object> report(Store st, String reporter, String reported) {
        Map<String, Object> last = null;
        for (Map<String, Object> m : st.reports)
            if (reporter.equals(m.get("reporter")) && reported.equals(m.get("reported"))) last = m;
        return last;
    }
}
