// Accounts and profiles of the replacement backend (stands in for the backend's bizUser service): SMS-code,
// one-click, fast and oauth login, profile pages and edits, photo wall, tags, hobbies, colour rings, greetings.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Router.Req;
import server.Store.User;

final class UserRoutes {
    private UserRoutes() {}

    static final String[] HOBBY = {"sport", "food", "music", "travel", "movie", "book"};

    static void register(Router rt) {
        Store st = rt.store;
        // ContributionViewModel: who gave the user most (sum of gift values from the gift log), a page at a time, and the total.
        rt.on("/xitang/v1/live/contribution_list", r -> {
            User me = r.me();
            String liveId = r.s("live_id");
            // with live_id: the givers in that room; else the givers to the user (uid, default me)
            String target = liveId != null && !liveId.isEmpty() ? null : st.user(r.s("uid") == null || r.s("uid").isEmpty() ? me.uid : r.s("uid")).uid;
            Map<String, Long> given = new java.util.HashMap<>();
            long total = 0;
            for (Map<String, Object> g : st.giftLog) {
                if (target != null ? !target.equals(g.get("receiver")) : !liveId.equals(g.get("live_id"))) continue;
                long v = ((Number) g.get("value")).longValue();
                given.merge((String) g.get("sender"), v, Long::sum);
                total += v;
            }
            List<String> ranked = new ArrayList<>(given.keySet());
            ranked.sort((a, b) -> Long.compare(given.get(b), given.get(a)));
            int offset = r.i(0, "offset"), count = r.i(20, "count");
            List<Object> data = new ArrayList<>();
            for (String uid : Json.page(ranked, offset, count)) {
                User u = st.users.get(uid);
                if (u == null) continue;
                Map<String, Object> m = st.user(u, me.uid);
                m.put("contribution", given.get(uid));
                data.add(m);
            }
            int next = offset + count;
            return Json.o("data", data, "more", next < ranked.size(), "next", String.valueOf(next), "total", total);
        });
        // GetLinkContributionService: the coins given in a room to each of the linked uids.
        rt.on("/xitang/v1/live/link_contributions", r -> {
            r.me();
            String liveId = r.need("live_id");
            Map<String, Object> m = new java.util.LinkedHashMap<>();
            for (String uid : r.need("uids").split(",")) {
                long v = 0;
                for (Map<String, Object> g : st.giftLog)
                    if (liveId.equals(g.get("live_id")) && uid.equals(g.get("receiver"))) v += ((Number) g.get("value")).longValue();
                m.put(uid, v);
            }
            return Json.o("contributions", m);
        });
        // IsFriendsService: uid -> whether the two follow each other.
        rt.on("/xitang/v1/friends/is_friends", r -> {
            User me = r.me();
            Map<String, Object> m = new java.util.LinkedHashMap<>();
            JsonElement uids = r.body.get("uids");
            if (uids != null && uids.isJsonArray())
                for (JsonElement e : uids.getAsJsonArray()) m.put(e.getAsString(), st.follows(me.uid, e.getAsString()) && st.follows(e.getAsString(), me.uid));
            return m;
        });
        rt.on("/gw/bizUser/auth/getCode", r -> {
            // codeType 2 (real-name verify): to the signed-in account's own phone, which the app shows masked
            User me = r.i(1, "codeType") == 2 ? r.me() : null;
            st.sendCode(me != null ? me.mobile : r.need("mbCode").replace("+", "") + r.need("mobile"), 6);   // mbCode comes as "+86"; RegLoginActivity and VerifyRealName take 6 digits
            return null;
        });
        rt.on("/gw/bizUser/auth/mobileLogin", r -> {
            String mobile = r.need("mbCode").replace("+", "") + r.need("mobile");
            User u = st.byMobile(mobile);
            // an account being deleted is refused before the code is used up: the login is retried after cancelLogoff
            if (u != null && r.s("code") != null && r.s("code").equals(st.codes.get(mobile))) refuseIfLeaving(u);
            st.checkCode(mobile, r.s("code"));
            if (u != null) refuseIfBanned(u);
            if (u == null) {
                u = st.newUser();
                u.mobile = mobile;
            }
            return loginResponse(st, u, st.login(u));
        });
        rt.on("/gw/bizUser/auth/oneClickLogin", r -> {
            // The carrier would turn the one-click ticket into the phone number; here the ticket is the key.
            String key = "oneclick:" + r.need("token");
            User u = st.byMobile(key);
            if (u == null) {
                u = st.newUser();
                u.mobile = key;
            }
            refuseIfLeaving(u);
            refuseIfBanned(u);
            return loginResponse(st, u, st.login(u));
        });
        rt.on("/gw/bizUser/auth/fastLogin", r -> {
            refuseIfLeaving(r.me());
            refuseIfBanned(r.me());
            return loginResponse(st, r.me(), r.token());
        });
        // Account deletion: the deletion page asks for a code (delete/code), then confirms with it; the account is kept
        // for a while, and a login in that time is refused (1007) with the mark that cancelLogoff takes back.
        rt.on("/xitang/v1/auth/delete", r -> {
            User me = r.me();
            st.checkCode(me.mobile, r.s("code"));
            me.settings.put("unLogOffMark", st.id() + me.uid);
            me.online = false;
            st.tokens.values().removeIf(me.uid::equals);
            return null;
        });
        rt.on("/gw/bizUser/auth/cancelLogoff", r -> {
            String mark = r.need("unLogOffMark");
            for (User u : st.users.values())
                if (mark.equals(u.settings.get("unLogOffMark"))) {
                    u.settings.remove("unLogOffMark");
                    return null;
                }
            throw Router.fail(1008, "no such account deletion");
        });
        rt.on("/gw/bizUser/auth/logout", r -> {
            r.me().online = false;
            st.tokens.remove(r.token());
            return null;
        });
        rt.on("/xitang/v1/auth/oauth", r -> {
            // LoginService.loginByAuth: {type, openId, accessToken}; the sign-in provider is a stand-in, the openId the key
            String key = "oauth:" + r.s("type") + ":" + r.need("openId");
            User u = st.byMobile(key);
            if (u == null) {
                u = st.newUser();
                u.mobile = key;
            }
            return loginResponse(st, u, st.login(u));
        });
        rt.on("/xitang/v1/auth/bind", r -> {
            User me = r.me();
            JsonElement bind = r.el("bind");
            String mobile = bind != null && bind.isJsonObject() && bind.getAsJsonObject().has("source_id")
                    ? bind.getAsJsonObject().get("source_id").getAsString() : r.need("mobile");
            if (!st.codes.containsKey(mobile) && st.codes.containsKey("86" + mobile)) mobile = "86" + mobile;
            st.checkCode(mobile, r.s("code"));
            User other = st.byMobile(mobile);
            if (other != null && other != me) throw Router.fail(1002, "mobile already bound");
            me.mobile = mobile;
            return null;
        });
        rt.on("/xitang/v1/auth/delete/code", r -> {
            User me = r.me();
            if (me.mobile == null) throw Router.fail(1003, "no mobile bound");
            st.sendCode(me.mobile);
            return null;
        });
        rt.on("/xitang/v1/auth/recommend_name", r -> {
            User me = st.byToken(r.token());
            return Json.o("nickname", freeName(st, r.i(me == null ? 0 : me.gender, "gender")));
        });
        rt.on("/gw/bizUser/userInfo/fillAfterReg", r -> {
            User me = r.me();
            String name = r.need("nickname");
            if (nameTaken(st, name) && !name.equals(me.nickname)) throw Router.fail(1005, "nickname taken");
            int gender = r.i(0, "gender");
            if (gender != 1 && gender != 2) throw Router.fail(400, "bad gender");
            me.nickname = name;
            me.gender = gender;
            me.birthday = r.need("birthday");
            if (r.s("avatar") != null) me.avatar = r.s("avatar");
            return Json.o("userInfo", st.brief(me));
        });
        rt.on("/gw/bizUser/userInfo/pageMe", r -> {
            User me = r.me();
            return Json.o("baseInfo", self(st, me), "pageInfo", st.pageInfo(me), "auditAvatar", 0, "auditNickname", 0,
                    "auditIntro", 0, "realNameVerify", me.realName, "realPersonVerify", me.realPerson,
                    "realPersonStatus", me.realPerson ? 2 : 0, "banner", banners(st), "balance", me.balance);
        });
        rt.on("/gw/bizUser/userInfo/pageUser", r -> {
            String viewer = r.me().uid;
            User u = st.user(r.need("uid"));
            return Json.o("baseInfo", st.brief(u), "pageInfo", st.pageInfo(u), "realNameVerify", u.realName,
                    "realPersonVerify", u.realPerson, "intimacyVal", RelationRoutes.intimacy(st, viewer, u.uid),
                    "onlineStatus", u.online ? 2 : 0, "relation", st.user(u, viewer).get("relation"));
        });
        rt.on("/gw/bizUser/userInfo/modify", r -> {
            User me = r.me();
            JsonObject src = r.body.has("pageInfo") && r.body.get("pageInfo").isJsonObject() ? r.body.getAsJsonObject("pageInfo") : r.body;
            for (Map.Entry<String, JsonElement> e : src.entrySet()) modify(st, me, e.getKey(), e.getValue());
            return Json.o("nickname", me.nickname, "avatar", st.avatar(me), "pageInfo", st.pageInfo(me));
        });
        rt.on("/gw/bizUser/userInfo/modifyAvatar", r -> {
            User me = r.me();
            me.avatar = r.need("url");
            return Json.o("avatar", st.avatar(me));
        });
        rt.on("/gw/bizUser/userInfo/photoWallAppend", r -> {
            User me = r.me();
            // UserGalleryService sends the urls as a list
            List<String> urls = RelationRoutes.ids(r, "url");
            if (urls.isEmpty()) throw Router.fail(400, "missing url");
            if (me.photos.size() + urls.size() > 9) throw Router.fail(1010, "photo wall is full");
            for (String url : urls) me.photos.add(Json.o("id", Long.parseLong(st.id()), "url", url, "auditState", 0));
            return Json.o("photoWall", me.photos);
        });
        rt.on("/gw/bizUser/userInfo/photoWallDel", r -> {
            User me = r.me();
            // UserGalleryService sends the ids as a list
            for (String id : RelationRoutes.ids(r, "id"))
                if (!me.photos.removeIf(p -> String.valueOf(p.get("id")).equals(id))) throw Router.fail(1011, "no such photo");
            return Json.o("photoWall", me.photos);
        });
        rt.on("/gw/bizUser/userInfo/labelList", r -> {
            User me = r.me();
            List<Object> l = new ArrayList<>();
            for (String n : st.list("labels")) l.add(Json.o("name", n, "check", me.labels.contains(n)));
            return Json.o("list", l);
        });
        rt.on("/xitang/v1/auth/get_hobby", r -> {
            User me = r.me();
            @SuppressWarnings("unchecked")
            Map<String, List<String>> mine = (Map<String, List<String>>) me.settings.getOrDefault("hobby", Map.of());
            Map<String, Object> out = Json.o();
            for (String c : HOBBY) {
                List<Object> l = new ArrayList<>();
                for (String k : st.list("hobby." + c)) l.add(Json.o("key", k, "selected", mine.getOrDefault(c, List.of()).contains(k)));
                out.put(c, l);
            }
            return out;
        });
        rt.on("/gw/bizUser/userInfo/censorTextCheck", r -> Json.o("pass", censorPass(r.s("content"))));
        rt.on("/gw/bizUser/userInfo/account_security", r -> {
            String m = r.me().mobile;
            return Json.o("mobile", m == null || m.contains(":") || m.length() < 7 ? null
                    : m.substring(0, m.length() - 8) + "****" + m.substring(m.length() - 4));
        });
        rt.on("/gw/bizUser/userInfo/beforeUploadColorRing", r -> {
            boolean full = r.me().rings.size() >= 5;
            return Json.o("allow", !full, "toast", full ? "at most 5 colour rings" : null);
        });
        rt.on("/gw/bizUser/userInfo/colorRingAppend", r -> {
            User me = r.me();
            if (me.rings.size() >= 5) throw Router.fail(1012, "at most 5 colour rings");
            Map<String, Object> ring = Json.o("id", st.id(), "image", r.s("image"), "url", r.need("url"), "auditState", 0);
            me.rings.add(ring);
            me.usingRing = (String) ring.get("id");
            return Json.o("colorRing", ring);
        });
        // Face and ID verification is a vendor service with a licence: not available here, so it refuses.
        Router.Handler noFace = r -> {
            r.me();
            throw Router.fail(1201, "face verification service is not available");
        };
        rt.on("/gw/bizUser/auth/real_name_verify", r -> {
            User me = r.me();
            if (me.mobile != null && !me.mobile.contains(":")) st.checkCode(me.mobile, r.s("code"));
            return noFace.handle(r);
        });
        rt.on("/gw/bizUser/auth/real_person_verify", noFace);
        rt.on("/gw/bizUser/auth/real_verify_result", r -> Json.o("is_pass", r.me().realPerson, "source_photo_str", null));
        rt.on("/gw/bizUser/verify/InviteRealPerson", r -> {
            User me = r.me();
            User to = st.user(r.need("invitee", "uid"));
            st.pushIm(me.uid, to.uid, null, 2, Json.o("richText", List.of(Json.o("text", me.nickname + " invites you to verify you are a real person"))));
            return null;
        });
        rt.on("/gw/bizUser/userInfo/batchUserInfo", r -> {
            String viewer = r.me().uid;
            Map<String, Object> infos = Json.o();
            JsonElement ids = r.el("uidList");
            if (ids != null && ids.isJsonArray())
                for (JsonElement e : ids.getAsJsonArray()) {
                    User u = st.users.get(e.getAsString());
                    if (u == null) continue;
                    Map<String, Object> m = st.user(u, viewer);
                    m.put("intimacy", RelationRoutes.intimacy(st, viewer, u.uid));
                    infos.put(u.uid, m);
                }
            return Json.o("infos", infos);
        });
        rt.on("/xitang/v1/account/simple_info", r -> {
            User u = st.user(r.need("identity", "uid", "target"));
            Map<String, Object> m = st.user(u, st.byToken(r.token()) == null ? null : r.uid());
            m.put("status", u.settings.containsKey("unLogOffMark") ? 5 : 1); // UserSimpleInfoBean: 5 closed (being deleted)
            // UserSimpleInfoBean.first_relation (ChatHelper.startChat): the two have not written to each other yet
            String viewer = st.byToken(r.token()) == null ? null : r.uid();
            m.put("first_relation", viewer != null && MessageRoutes.messages(st).stream().noneMatch(x ->
                    (viewer.equals(x.get("sender")) && u.uid.equals(x.get("receiver"))) || (u.uid.equals(x.get("sender")) && viewer.equals(x.get("receiver")))));
            return m;
        });
        rt.on("/xitang/v1/account/del_contact", r -> {
            User me = r.me();
            me.settings.remove("wechat");
            me.settings.remove("qq");
            me.settings.remove("phone");
            Map<String, Object> m = st.detail(me, me.uid);
            m.put("chat_setting", Json.o()); // UserDetailBean.chat_setting: all cleared
            return m;
        });
        // Contact details shown on the profile (setting screens): WeChat, QQ, and a mobile confirmed by an SMS code.
        rt.on("/xitang/v1/account/contact_code", r -> {
            r.me();
            st.sendCode(contactMobile(r.s("region"), r.need("mobile")));
            return null;
        });
        rt.on("/xitang/v1/account/update_contact", r -> {
            User me = r.me();
            if (r.s("wechat") != null) me.settings.put("wechat", r.s("wechat"));
            if (r.s("qq") != null) me.settings.put("qq", r.s("qq"));
            if (r.s("mobile") != null) {
                String mobile = contactMobile(null, r.s("mobile"));
                st.checkCode(mobile, r.s("code"));
                me.settings.put("phone", r.s("mobile"));
            }
            Map<String, Object> m = st.detail(me, me.uid);
            m.put("wechat", me.settings.get("wechat"));
            m.put("qq", me.settings.get("qq"));
            m.put("phone", me.settings.get("phone"));
            // UserDetailBean.chat_setting, which the setting screens show
            m.put("chat_setting", Json.o("phone", me.settings.get("phone"), "wechat", me.settings.get("wechat"), "qq", me.settings.get("qq")));
            return m;
        });
        rt.on("/xitang/v1/account/report_location", r -> {
            User me = r.me();
            String city = r.s("city") != null ? r.s("city") : r.s("province");
            if (city != null) me.location = city;
            me.settings.put("coordinates", Json.o("longitude", r.s("longitude"), "latitude", r.s("latitude")));
            return null;
        });
        rt.on("/xitang/v1/account/feedback", r -> {
            User me = r.me();
            if (r.s("suggestion") == null || r.s("suggestion").trim().isEmpty()) throw Router.fail(1031, "feedback is empty");
            st.events.add(Json.o("event", "feedback", "uid", me.uid, "suggestion", r.s("suggestion"), "contact", r.s("contact"),
                    "picture", r.s("picture"), "time", System.currentTimeMillis()));
            return null;
        });
        // Greetings (text and voice) a user keeps for say-hi.
        rt.on("/gw/bizMain/greet/checkGreet", r -> greetList(st, r.me(), r.i(0, "type")));
        rt.on("/gw/bizMain/greet/submitGreet", r -> {
            User me = r.me();
            int type = r.i(0, "type");
            String data = r.need("data");
            if (type == 1 && !censorPass(data)) throw Router.fail(1013, "text not allowed");   // GreetType: 1 text, 2 voice
            greets(st, me, type).add(Json.o("id", st.id(), "name", r.s("name"), "data", data, "state", 2,
                    "duration", r.i(0, "duration")));
            return greetList(st, me, type);
        });
        rt.on("/gw/bizMain/greet/delGreet", r -> {
            User me = r.me();
            int type = r.i(0, "type");
            String id = r.need("id");
            if (!greets(st, me, type).removeIf(g -> g.get("id").equals(id))) throw Router.fail(1014, "no such greeting");
            return greetList(st, me, type);
        });
    }

    /** The operator's banners (config "banners": "file key|target"), as CYCustomBanner reads them. */
    static List<Object> banners(Store st) {
        List<Object> l = new ArrayList<>();
        for (String b : st.list("banners")) l.add(Json.o("image", st.url(b.split("\\|")[0]), "jumpUrl", b.split("\\|", 2)[1]));
        return l;
    }

    /** A nickname from the gender's pool that no user holds (the proposal registration may take as it is). */
    static String freeName(Store st, int gender) {
        List<String> pool = st.list(gender == 1 ? "maleNames" : "femaleNames");
        for (int i = 0; i < 20; i++) {
            String n = pool.get(st.random.nextInt(pool.size())) + " " + (10 + st.random.nextInt(90));
            if (!nameTaken(st, n)) return n;
        }
        return pool.get(0) + " " + st.id();
    }

    /** The signed-in user's own CYUserInfoBean: the short form with the matchmaker flag and level (UserUtils keeps them). */
    static Map<String, Object> self(Store st, User u) {
        Map<String, Object> m = st.brief(u);
        m.put("is_matchmaker", u.matchmakerLevel > 0);
        m.put("matchmaker_level", u.matchmakerLevel);
        return m;
    }

    static Map<String, Object> loginResponse(Store st, User u, String token) {
        List<Integer> todo = new ArrayList<>();
        if (!u.registered()) todo.add(2);
        return Json.o("token", token, "todoList", todo, "userInfo", self(st, u),
                "imSign", MessageRoutes.imSign(u.uid, token),
                "randomNickname", u.nickname != null ? u.nickname : freeName(st, u.gender),
                "defaultAvatar", st.avatar(u));
    }

    /** A login of an account being deleted: refused with 1007 and {unLogOffMark, msg} (CancelAccountBean). */
    static void refuseIfLeaving(User u) {
        Object mark = u.settings.get("unLogOffMark");
        if (mark == null) return;
        Router.ApiError e = Router.fail(1007, "account is being deleted");
        e.data = Json.o("unLogOffMark", mark, "msg", "This account is being deleted. Cancel the deletion and log in?");
        throw e;
    }

    /** A login of a banned account: refused with 1006 and the notice the login screen shows. */
    static void refuseIfBanned(User u) {
        Map<String, Object> notice = banNotice(u);
        if (notice == null) return;
        Router.ApiError e = Router.fail(1006, "account is banned");
        e.data = notice;
        throw e;
    }

    /** The ban notice (MsgBannedDialogBean) of an account banned until bannedUntil; null when it is not banned. */
    static Map<String, Object> banNotice(User u) {
        long now = System.currentTimeMillis() / 1000;
        return u.bannedUntil <= now ? null : Json.o("title", "Account banned",
                "content", "This account is banned for breaking the community rules.", "current", now, "type", 1, "endAt", u.bannedUntil);
    }

    static boolean nameTaken(Store st, String name) {
        for (User u : st.users.values()) if (name.equals(u.nickname)) return true;
        return false;
    }

    static final String[] BANNED = {"wechat", "weixin", "vx", "qq", "http", "www."};

    /** The text check: no contact details or links in public texts. */
    static boolean censorPass(String text) {
        if (text == null) return true;
        String t = text.toLowerCase();
        for (String b : BANNED) if (t.contains(b)) return false;
        return !t.matches(".*\\d{7,}.*");
    }

    private static void modify(Store st, User me, String key, JsonElement v) {
        String s = v.isJsonPrimitive() ? v.getAsString() : null;
        switch (key) {
            case "modifyItem": return;
            case "nickname":
                if (s == null || s.isEmpty()) throw Router.fail(400, "empty nickname");
                if (!censorPass(s)) throw Router.fail(1013, "nickname not allowed");
                if (!s.equals(me.nickname) && nameTaken(st, s)) throw Router.fail(1005, "nickname taken");
                me.nickname = s; return;
            case "avatar": me.avatar = s; return;
            case "birthday": me.birthday = s; return;
            case "intro":
                if (!censorPass(s)) throw Router.fail(1013, "intro not allowed");
                me.intro = s; return;
            case "job": me.job = s; return;
            case "height": me.height = s; return;
            case "weight": me.weight = s; return;
            case "education": me.education = s; return;
            case "incomeYear": me.incomeYear = s; return;
            case "hometown": me.hometown = s; return;
            case "location": me.location = s; return;
            case "usingColorRing": case "colorRingId":
                if (s != null && st.findRing(me, s) == null) throw Router.fail(1015, "no such colour ring");
                me.usingRing = s; return;
            case "labelList":
                me.labels.clear();
                if (v.isJsonArray()) for (JsonElement e : v.getAsJsonArray()) me.labels.add(e.getAsString());
                return;
            case "hobby": {
                Map<String, List<String>> h = new java.util.LinkedHashMap<>();
                JsonObject o = v.getAsJsonObject();
                for (String c : HOBBY) {
                    List<String> l = new ArrayList<>();
                    if (o.has(c) && o.get(c).isJsonArray()) for (JsonElement e : o.getAsJsonArray(c)) l.add(e.getAsString());
                    h.put(c, l);
                }
                me.settings.put("hobby", h);
                return;
            }
            case "selection": {
                // partner requirements (ModifyUserViewModel.validateParams): each save sends only the changed keys
                @SuppressWarnings("unchecked")
                Map<String, Object> sel = (Map<String, Object>) me.settings.computeIfAbsent("selection", k -> new java.util.LinkedHashMap<String, Object>());
                for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) sel.put(e.getKey(), Router.GSON.fromJson(e.getValue(), Object.class));
                return;
            }
            default:
                // settings such as chat_setting / chat_type are kept as sent
                me.settings.put(key, Router.GSON.fromJson(v, Object.class));
        }
    }

    private static List<Map<String, Object>> greets(Store st, User u, int type) {
        List<Map<String, Object>> l = st.greets.computeIfAbsent(u.uid + "/" + type, k -> new ArrayList<>());
        if (l.isEmpty() && type == 0)
            for (String t : st.list("greetText")) l.add(Json.o("id", st.id(), "name", t, "data", t, "state", 2, "duration", 0));
        return l;
    }

    private static Map<String, Object> greetList(Store st, User u, int type) {
        return Json.o("type", type, "infos", greets(st, u, type));
    }

    /** The contact mobile as the codes are keyed: country digits (default 86) then the number. */
    static String contactMobile(String region, String mobile) {
        String cc = region == null ? "86" : region.replace("+", "");
        return mobile.startsWith(cc) && mobile.length() > 11 ? mobile : cc + mobile;
    }
}
