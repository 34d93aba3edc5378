// Wallet and gifts of the replacement backend (stands in for the backend's wallet and gift services): balances
// change only by what the app's flows do here (gifts, backpack, paid calls and messages); no payment provider,
// so nothing is ever credited by a recharge.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Router.Req;
import server.Store.Gift;
import server.Store.User;

final class WalletRoutes {
    private WalletRoutes() {}

    static void register(Router rt) {
        Store st = rt.store;
        rt.on("/gw/bizMain/gift/getList", r -> {
            r.me();
            List<Object> l = new ArrayList<>();
            for (Gift g : st.gifts.values()) l.add(gift(st, g));
            // GiftCategory.parse
            return Json.o("version", String.valueOf(st.gifts.size()), "totalnum", l.size(), "list", l);
        });
        rt.on("/gw/bizMain/gift/send", r -> {
            User me = r.me();
            User to = st.user(r.need("receiverUid", "receiver"));
            Gift g = gift(st, r.need("giftId", "gift_id"));
            int n = Math.max(1, r.i(1, "giftNum", "amount"));
            send(st, me, to, g, n, r.s("sendScene"), null);
            return Json.o("balanceBean", me.balance);
        });
        rt.on("/xitang/v1/gift/send_room", r -> {
            User me = r.me();
            User to = st.user(r.need("receiver"));
            Gift g = gift(st, r.need("gift_id"));
            // amount is the gift's price as the panel shows it (GiftSendRoomService); each send is one gift
            int n = 1;
            LiveRoutes.Room room = LiveRoutes.rooms(st).get(r.need("relate_id", "live_id"));
            if (room == null || !room.live) throw Router.fail(3001, "live room not found or closed");
            send(st, me, to, g, n, "room", room, r.s("repeat_id"));
            return Json.o("balanceBean", me.balance);
        });
        rt.on("/xitang/v1/backpack/list", r -> {
            User me = r.me();
            List<Object> l = new ArrayList<>();
            for (Map.Entry<String, Integer> e : backpack(st, me).entrySet()) {
                Map<String, Object> m = gift(st, st.gifts.get(e.getKey()));
                m.put("config_id", e.getKey());
                m.put("relate_id", e.getKey()); // BackpackItemBean names the item by relate_id
                m.put("count", e.getValue());
                m.put("num", e.getValue());
                l.add(m);
            }
            return Json.o("list", l, "items", l);
        });
        rt.on("/xitang/v1/backpack/item", r -> {
            User me = r.me();
            String id = r.need("config_id");
            Map<String, Integer> bag = backpack(st, me);
            int have = bag.getOrDefault(id, 0);
            if (have <= 0) throw Router.fail(2002, "no such item in the backpack");
            User to = st.user(r.need("receiver"));
            LiveRoutes.Room room = r.s("relate_id") == null ? null : LiveRoutes.rooms(st).get(r.s("relate_id"));
            if (have == 1) bag.remove(id); else bag.put(id, have - 1);
            record(st, me, to, st.gifts.get(id), 1, "backpack", room, null);
            return Json.o("config_id", id, "count", have - 1, "num", have - 1, "balanceBean", me.balance);
        });
        rt.on("/xitang/v1/gift/panel/activity", r -> {
            // the panel's activity banner: the gift this user sent most
            User me = r.me();
            Map<String, Long> sent = new java.util.LinkedHashMap<>();
            for (Map<String, Object> g : st.giftLog) if (me.uid.equals(g.get("sender"))) sent.merge((String) g.get("gift_id"), ((Number) g.get("count")).longValue(), Long::sum);
            // GiftActivityBean, one banner: the gift sent most (none sent: no picture, so no banner)
            String top = sent.keySet().stream().max(java.util.Comparator.comparing(sent::get)).orElse(null);
            if (top == null) return Json.o();
            Gift g = st.gifts.get(top);
            return Json.o("image", st.url("gift/" + g.id + ".png"), "text", g.name + " x" + sent.get(top), "schema", null);
        });
        rt.on("/xitang/v1/couple/bind_check", r -> {
            User me = r.me();
            User to = st.user(r.need("target"));
            String partner = couple(st, me.uid), hers = couple(st, to.uid);
            boolean can = partner == null && hers == null && !st.blocked(to.uid, me.uid);
            // BindCheckBean: type 1 only shows content (no send), type 2 sends, asking first when content is given
            int type = st.blocked(to.uid, me.uid) ? 1 : 2;
            String content = type == 1 ? "You cannot send this gift to " + to.nickname
                    : can ? "This gift asks " + to.nickname + " to be your couple. Send it?" : null;
            return Json.o("type", type, "content", content, "can_bind", can, "bound", to.uid.equals(partner), "partner", partner == null ? null : st.brief(st.users.get(partner)));
        });
        rt.on("/xitang/v1/wallet/bind_wechat", r -> {
            User me = r.me();
            me.settings.put("wechat_pay", Json.o("source_type", r.s("source_type"), "source_id", r.need("source_id", "token_code")));
            return null;
        });
        rt.on("/platform/v1/message/price_config/get", r -> {
            User me = r.me();
            long received = 0;
            for (Map<String, Object> g : st.giftLog) if (me.uid.equals(g.get("receiver"))) received += ((Number) g.get("value")).longValue();
            List<Object> l = new ArrayList<>();
            String mine = String.valueOf(me.settings.getOrDefault("link_price", "0"));
            int i = 0;
            for (String level : st.list("priceLevels")) {
                boolean unlocked = i == 0 || received >= i * 100L;
                l.add(Json.o("level", level, "content", level + " coins/min", "desc", unlocked ? null : "unlocks at " + i * 100 + " coins received",
                        "checked", level.equals(mine), "unlocked", unlocked));
                i++;
            }
            return Json.o("data", l, "public_tip", "Price of calls others make to you");
        });
        rt.on("/platform/v1/message/price_config/set", r -> {
            User me = r.me();
            String level = r.need("level");
            long received = 0;
            for (Map<String, Object> g : st.giftLog) if (me.uid.equals(g.get("receiver"))) received += ((Number) g.get("value")).longValue();
            int i = st.list("priceLevels").indexOf(level);
            if (i < 0) throw Router.fail(2010, "no such price level");
            if (i > 0 && received < i * 100L) throw Router.fail(2011, "price level locked: unlocks at " + i * 100 + " coins received");
            me.settings.put("link_price", level);
            return null;
        });
        // Recharge: packets, orders and the balance. No payment provider answers here, so every order stays unpaid
        // and a confirm is refused; the balance never grows by a recharge.
        rt.on("/gw/bizMain/wallet/balance", r -> {
            LiveRoutes.billDates(st, r.me().uid); // exclusive dates are paid by the minute
            return Json.o("amount", r.me().balance);
        });
        rt.on("/gw/bizMain/charge/packets", r -> {
            r.me();
            List<Object> l = new ArrayList<>();
            for (long[] p : PACKETS) l.add(packet(p));
            return Json.o("list", l);
        });
        rt.on("/gw/bizMain/charge/order", r -> {
            User me = r.me();
            int channel = r.i(0, "channel");
            if (channel != 1 && channel != 2) throw Router.fail(2020, "unsupported payment channel");
            long[] p = null;
            for (long[] x : PACKETS) if (String.valueOf(x[0]).equals(r.s("optionId"))) p = x;
            if (p == null) throw Router.fail(2021, "no such recharge packet");
            String id = st.id();
            Map<String, Object> order = Json.o("order_id", id, "status", 0, "channel", channel);
            orders(st).put(id, Json.o("uid", me.uid, "order", order, "packet", packet(p)));
            String res = channel == 1
                    ? Router.GSON.toJson(Json.o("appid", "", "partnerid", "", "prepayid", id, "package", "Sign=WXPay", "noncestr", id,
                            "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", ""))
                    : "out_trade_no=" + id + "&total_amount=" + p[1] / 1000.0 + "&subject=" + p[2] + " coins";
            return Json.o("charge_info", Json.o("option_id", String.valueOf(p[0]), "amount", p[1], "bean", p[2]), "charge_order", order, "res", res);
        });
        rt.on("/xitang/v1/charge/confirm", r -> {
            User me = r.me();
            Map<String, Object> o = orders(st).get(r.need("order_id"));
            if (o == null || !me.uid.equals(o.get("uid"))) throw Router.fail(2022, "no such order");
            // only the payment provider could mark an order paid; none answers here
            throw Router.fail(2023, "order not paid");
        });
        // The live room's gift mission (LiveGiftMissionService): open for a viewer until done; done once the
        // viewer has sent the host (target) a gift.
        rt.on("/xitang/v1/mission/gift_info", r -> {
            User me = r.me();
            if (me.settings.containsKey("gift_mission_done")) throw Router.fail(3060, "no open gift mission");
            return Json.o("level", "1", "done", false);
        });
        rt.on("/xitang/v1/mission/gift_done", r -> {
            User me = r.me();
            String target = st.user(r.need("target")).uid;
            boolean sent = false;
            for (Map<String, Object> g : st.giftLog) sent |= me.uid.equals(g.get("sender")) && target.equals(g.get("receiver"));
            if (!sent) throw Router.fail(3061, "gift mission not finished: send the host a gift first");
            me.settings.put("gift_mission_done", Json.o("target", target, "level", r.s("level")));
            return Json.o("target", target, "level", r.s("level"));
        });
        rt.on("/platform/v1/chat_group/red_packet/info", r -> {
            r.me();
            // red packets are made by party-room flows that this server has no path for: none exist
            throw Router.fail(3050, "red packet not found");
        });
    }

    /** Recharge packets: id, price in 1/1000 yuan, coins. */
    static final long[][] PACKETS = {{1, 6000, 60}, {2, 30000, 300}, {3, 98000, 980}, {4, 298000, 2980}};
    static final Map<Store, Map<String, Map<String, Object>>> ORDERS = new java.util.WeakHashMap<>();

    static Map<String, Map<String, Object>> orders(Store st) {
        return ORDERS.computeIfAbsent(st, k -> new java.util.LinkedHashMap<>());
    }

    /** A packet as ChargePacketBean reads it. */
    static Map<String, Object> packet(long[] p) {
        return Json.o("id", String.valueOf(p[0]), "amount", p[1], "bean", p[2], "tips", p[2] >= 980 ? "best value" : null);
    }

    /** A gift as GiftBean.fromJSON reads it (a static picture gift), with its own banner (GiftActivityBean) if it has one. */
    static Map<String, Object> gift(Store st, Gift g) {
        String pic = st.url("gift/" + g.id + ".png");
        String[] b = g.banner == null ? null : g.banner.split("\\|", 2); // picture key, text
        Object banner = b == null ? null : Json.o("image", st.url(b[0]), "text", b[1]);
        return Json.o("giftId", g.id, "giftName", g.name, "amount", String.valueOf(g.price), "pic", pic, "icon", pic, "typeId", 1, "repeat", 1, "gift_banner", banner);
    }

    static Gift gift(Store st, String id) {
        Gift g = st.gifts.get(id);
        if (g == null) throw Router.fail(2003, "no such gift");
        return g;
    }

    static Map<String, Integer> backpack(Store st, User u) {
        return st.backpack.computeIfAbsent(u.uid, k -> new java.util.LinkedHashMap<>());
    }

    /** The couple partner of a user: whom they gave the "Ring" gift to, or got it from. */
    static String couple(Store st, String uid) {
        for (Map<String, Object> g : st.giftLog)
            if ("3".equals(g.get("gift_id"))) {
                if (uid.equals(g.get("sender"))) return (String) g.get("receiver");
                if (uid.equals(g.get("receiver"))) return (String) g.get("sender");
            }
        return null;
    }

    static void send(Store st, User me, User to, Gift g, int n, String scene, LiveRoutes.Room room) {
        send(st, me, to, g, n, scene, room, null);
    }

    static void send(Store st, User me, User to, Gift g, int n, String scene, LiveRoutes.Room room, String repeatId) {
        if (to == me) throw Router.fail(2004, "cannot send gifts to yourself");
        if (st.blocked(to.uid, me.uid)) throw Router.fail(1021, "you are blocked by this user");
        st.debit(me, g.price * n);
        to.balance += g.price * n / 2; // the receiver earns half of the gift's value
        record(st, me, to, g, n, scene, room, repeatId);
    }

    /** Gifts sent so far under each sender's repeat_id (a combo of quick sends of one gift): the room message's gitNum. */
    private static final Map<Store, Map<String, Integer>> REPEATS = new java.util.WeakHashMap<>();

    static void record(Store st, User me, User to, Gift g, int n, String scene, LiveRoutes.Room room, String repeatId) {
        st.giftLog.add(Json.o("sender", me.uid, "receiver", to.uid, "gift_id", g.id, "count", n, "value", g.price * n,
                "scene", scene, "live_id", room == null ? null : room.id, "time", System.currentTimeMillis()));
        if (room != null) {
            room.giftValue += g.price * n;
            room.givers.merge(me.uid, g.price * n, Long::sum);
            LiveRoutes.pkScore(st, room);
            // MsgGiftBean
            LiveRoutes.notifyRoom(st, room, me.uid, 51, Json.o("receiver", st.brief(to), "sender", st.brief(me), "gift", gift(st, g),
                    "msg_id", st.id(), "repeatId", repeatId, "gitNum", repeatId == null ? n
                    : REPEATS.computeIfAbsent(st, k -> new java.util.HashMap<>()).merge(me.uid + "|" + repeatId, n, Integer::sum)));
        } else st.pushIm(me.uid, to.uid, null, 1, Json.o("giftNum", n, "scene", 0, "giftInfo", gift(st, g))); // MsgIMGiftBean
    }
}
