// In-memory store of the replacement backend (stands in for the backend's database), seeded from Seed.JSON.
// Every answer is computed from what is held here; handlers run one at a time (Router locks the store).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public final class Store {
    static final class User {
        String uid, mobile, nickname, avatar, birthday, intro, job, height, weight, education, incomeYear, hometown, location;
        int gender;
        boolean online, realPerson, realName;
        int matchmakerLevel; // a matchmaker's level (UserDetailBean.matchmaker_level); 0: not a matchmaker
        long balance;
        long bannedUntil; // epoch seconds a ban lasts until (0: not banned)
        String usingRing;
        final List<String> labels = new ArrayList<>();
        final List<Map<String, Object>> photos = new ArrayList<>();
        final List<Map<String, Object>> rings = new ArrayList<>();
        final Map<String, Object> settings = new LinkedHashMap<>();

        boolean registered() {
            return gender != 0 && nickname != null && !nickname.isEmpty() && birthday != null;
        }

        int age() {
            try {
                return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }

    static final class Gift {
        String id, name, icon, banner; // banner: the gift's own panel banner, "picture key|text" (none: null)
        long price;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    String lastCode, lastCodeMobile;
    final Map<String, Set<String>> follows = new HashMap<>();
    final Map<String, Set<String>> blocks = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> greets = new HashMap<>();
    final Map<String, Gift> gifts = new LinkedHashMap<>();
    final Map<String, Map<String, Integer>> backpack = new HashMap<>();
    final List<Map<String, Object>> giftLog = new ArrayList<>();
    final List<Map<String, Object>> events = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, List<Map<String, Object>>> imOutbox = new HashMap<>();
    final JsonObject config;
    final Random random = new Random();
    long seq = 1000;
    String base = "https://localhost";

    /** The sender of what the backend sends on its own: the app's system-message conversation (MsgUtil.SYSTEM_MESSAGE_UID). */
    static final String SYSTEM_UID = "10000";

    /** Set by the IM relay (ImRoutes) to deliver the messages the backend sends; each also stays in imOutbox. */
    volatile Consumer<Map<String, Object>> imSink;
    /** Puts a user into a room's IM group (as the backend does when one enters a live room); set by ImRoutes. */
    java.util.function.BiConsumer<String, String> imJoin = (user, group) -> {};

    Store() {
        JsonObject seed = JsonParser.parseString(Seed.JSON).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = o.get("uid").getAsString();
            u.mobile = str(o, "mobile");
            u.nickname = str(o, "nickname");
            u.gender = o.get("gender").getAsInt();
            u.birthday = str(o, "birthday");
            u.intro = str(o, "intro");
            u.location = str(o, "location");
            u.job = str(o, "job");
            u.online = o.has("online") && o.get("online").getAsBoolean();
            u.balance = o.has("balance") ? o.get("balance").getAsLong() : 0;
            u.realPerson = o.has("realPerson") && o.get("realPerson").getAsBoolean();
            u.matchmakerLevel = o.has("matchmakerLevel") ? o.get("matchmakerLevel").getAsInt() : 0;
            users.put(u.uid, u);
        }
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            JsonObject o = e.getAsJsonObject();
            Gift g = new Gift();
            g.id = o.get("id").getAsString();
            g.name = str(o, "name");
            g.price = o.get("price").getAsLong();
            g.banner = str(o, "banner");
            gifts.put(g.id, g);
        }
        JsonObject bags = seed.getAsJsonObject("backpack");
        for (String uid : bags.keySet())
            for (Map.Entry<String, JsonElement> e : bags.getAsJsonObject(uid).entrySet())
                backpack.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(e.getKey(), e.getValue().getAsInt());
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    String id() {
        return String.valueOf(++seq);
    }

    /** A URL on this server for a file key; files not uploaded are drawn (Misc /files/). */
    String url(String key) {
        return base + "/files/" + key;
    }

    String avatar(User u) {
        return u.avatar != null ? u.avatar : url("avatar/" + u.uid + ".png");
    }

    User byToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    User user(String uid) {
        User u = uid == null ? null : users.get(uid);
        if (u == null) throw Router.fail(1004, "user not found");
        return u;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User newUser() {
        User u = new User();
        u.uid = String.valueOf(100000 + users.size() + 1 + random.nextInt(1000) * 1000);
        while (users.containsKey(u.uid)) u.uid = String.valueOf(Long.parseLong(u.uid) + 1);
        u.online = true;
        users.put(u.uid, u);
        return u;
    }

    String login(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.uid);
        u.online = true;
        return t;
    }

    /** A new SMS code for a mobile; "sent" by writing it to the log. */
    String sendCode(String mobile) {
        return sendCode(mobile, 4);
    }

    /** The same with a code of the given length (the auth screens read 6 digits). */
    String sendCode(String mobile, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        codes.put(mobile, code);
        lastCode = code;
        lastCodeMobile = mobile;
        Log.i("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Checks and uses up the last code sent to a mobile. */
    void checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) throw Router.fail(1001, "verification code is wrong");
        codes.remove(mobile);
    }

    Set<String> set(Map<String, Set<String>> m, String uid) {
        return m.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    boolean follows(String a, String b) {
        return set(follows, a).contains(b);
    }

    boolean blocked(String a, String b) {
        return set(blocks, a).contains(b);
    }

    /** The short form of a user most beans read (CYUserInfoBean, UserOperatorBean, SayhiMember ...). */
    Map<String, Object> brief(User u) {
        return Json.o("uid", u.uid, "nickname", u.nickname, "avatar", avatar(u), "gender", u.gender);
    }

    /** A user as seen by viewer (null: anonymous): every name the user beans read. */
    Map<String, Object> user(User u, String viewer) {
        Map<String, Object> m = brief(u);
        m.put("age", u.age());
        m.put("birthday", u.birthday);
        m.put("intro", u.intro);
        m.put("location", u.location);
        m.put("city", u.location);
        m.put("job", u.job);
        m.put("online", u.online);
        m.put("onlineStatus", u.online ? 2 : 0);
        m.put("online_status", u.online ? 2 : 0);
        m.put("real_person", u.realPerson);
        if (viewer != null) {
            boolean f = follows(viewer, u.uid), fan = follows(u.uid, viewer);
            m.put("is_follow", f);
            m.put("followed", f);
            m.put("is_fans", fan);
            m.put("is_friend", f && fan);
            m.put("relation", f && fan ? 3 : f ? 1 : fan ? 2 : 0);
            m.put("blocked", blocked(viewer, u.uid));
        }
        return m;
    }

    Map<String, Object> pageInfo(User u) {
        return Json.o("birthday", u.birthday, "job", u.job, "height", u.height, "weight", u.weight,
                "education", u.education, "incomeYear", u.incomeYear, "intro", u.intro, "hometown", u.hometown,
                "labelList", u.labels, "photoWall", u.photos, "location", u.location,
                "usingColorRing", findRing(u, u.usingRing), "colorRingList", u.rings);
    }

    Map<String, Object> findRing(User u, String id) {
        for (Map<String, Object> r : u.rings) if (r.get("id").equals(id)) return r;
        return null;
    }

    List<String> list(String key) {
        List<String> l = new ArrayList<>();
        JsonArray a = config.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) l.add(e.getAsString());
        return l;
    }

    /**
     * Sends a custom IM message in the app's own format {"type","timestamp","data"} (see MsgType, MsgUtil.parseCustomMsg)
     * from a user (null: the system uid) to a user, or to a live room's group. Between two users the sender and receiver
     * also go in the message's cloud data (entries of ExtraType SENDER 2 and RECEIVER 3), which the app reads.
     * A room's seat signal between two users (data with a live_id) goes as an online message.
     */
    void pushIm(String from, String to, String group, int type, Map<String, Object> data) {
        pushIm(from, to, group, type, data, to != null && data.containsKey("live_id"));
    }

    /** As pushIm above; online: an online message, handed to the receiver's IM listeners and kept in no 1v1 conversation. */
    void pushIm(String from, String to, String group, int type, Map<String, Object> data, boolean online) {
        Map<String, Object> m = Json.o("kind", "custom", "from", from == null ? SYSTEM_UID : from, "to", to, "group", group,
                "message", Json.o("type", type, "timestamp", System.currentTimeMillis() / 1000, "data", data));
        User s = from == null ? null : users.get(from), r = to == null ? null : users.get(to);
        if (s != null && r != null) m.put("cloud", List.of(Json.o("type", 2, "data", brief(s)), Json.o("type", 3, "data", brief(r))));
        if (online) m.put("online", true);
        push(m);
    }

    /** Hands a message record {kind, from, to|group, ...} to the IM relay and keeps it in the receiver's outbox. */
    void push(Map<String, Object> m) {
        m.put("time", System.currentTimeMillis());
        Object to = m.get("to");
        imOutbox.computeIfAbsent(to != null ? (String) to : "group:" + m.get("group"), k -> new ArrayList<>()).add(m);
        Consumer<Map<String, Object>> sink = imSink;
        if (sink != null) sink.accept(m);
    }

    /** Debits a user's balance; refused (code 2001) when it is short. */
    void debit(User u, long amount) {
        if (amount < 0) throw Router.fail(400, "bad amount");
        if (u.balance < amount) throw Router.fail(2001, "balance not enough");
        u.balance -= amount;
    }

    /**
     * A user in UserDetailBean's form (data cards, contact settings): the names user() gives, with the birthday as
     * epoch milliseconds (the bean's Long), the intro as signature, the job as profession, the photo wall as show_wall,
     * the stored partner requirements (selection) and status 5 for an account being deleted (else 1).
     */
    Map<String, Object> detail(User u, String viewer) {
        Map<String, Object> m = user(u, viewer);
        m.remove("birthday");
        try {
            m.put("birthday", LocalDate.parse(u.birthday).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
        } catch (RuntimeException noDate) {
            // no birthday stored
        }
        m.put("signature", u.intro);
        m.put("profession", u.job);
        m.put("hometown", u.hometown);
        m.put("mobile_bind", u.mobile != null && !u.mobile.contains(":"));
        m.put("name_verified", u.realName);
        m.put("people_verified", u.realPerson);
        m.put("is_matchmaker", u.matchmakerLevel > 0);
        m.put("matchmaker_level", u.matchmakerLevel);
        m.put("show_wall", u.photos);
        m.put("status", u.settings.containsKey("unLogOffMark") ? 5 : 1);
        if (u.settings.get("selection") != null) m.put("selection", u.settings.get("selection"));
        return m;
    }
}
