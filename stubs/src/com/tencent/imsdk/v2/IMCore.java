// Stand-in for the Tencent IM SDK's engine (com.tencent.imsdk.v2): the logged-in user's local message store,
// conversations computed from it, the session that keeps it in sync with the relay (IMRelay: the replacement server,
// or in-process), and delivery of callbacks and listener events on the main looper.
//
// Everything that happens is an event in the relay's stream, {seq, time, from, to, group, body}; body.kind is
// msg (a message; body.online: an online message, not stored), modify (new cloud data of a message), revoke, read (from read up to seq; a receipt for the peer),
// clear (drop a conversation's messages up to seq), delete (drop messages by id), friend (set a remark), kick.
// A user's stream holds what they sent and received, so logging in again rebuilds the store from it.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class IMCore {
    static final String TAG = "IMSDK";
    static final int ERR_STATE = 6013, ERR_NET = 6014, ERR_IO = 6015, ERR_NOT_FOUND = 6016;
    static final int STATUS_LOGINED = 1, STATUS_LOGINING = 2, STATUS_LOGOUT = 3;
    static final long POLL_MS = Long.getLong("im.poll.ms", 1000);

    private static final IMCore INSTANCE = new IMCore();

    static IMCore get() {
        return INSTANCE;
    }

    /** A user's local storage; kept for the life of the process, per user. */
    static final class Store {
        final Map<String, List<V2TIMMessage>> convs = new HashMap<>();
        final Map<String, V2TIMMessage> byId = new HashMap<>();
        final Map<String, String> friends = new LinkedHashMap<>();
        /** The users' IM profile nicknames, as the relay last told them. */
        final Map<String, String> names = new HashMap<>();
        /** Ids this device deleted: its own sent message, echoed by the stream after a delete or clear, stays gone. */
        final Set<String> dropped = new HashSet<>();
        String relayId;
        long since;
        /** Whether the stream has been read once; what the first read brings is history, not news. */
        boolean synced;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    final ExecutorService io = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "imsdk-io");
        t.setDaemon(true);
        return t;
    });
    V2TIMSDKListener sdkListener;
    V2TIMConversationListener conversationListener;
    final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMFriendshipListener> friendListeners = new CopyOnWriteArrayList<>();

    private final Map<String, Store> stores = new HashMap<>();
    private Store store;
    private IMRelay relay;
    String user;
    int status = STATUS_LOGOUT;
    /** Bumped on each login and logout; a poll loop of an older session stops. */
    private int session;

    void post(Runnable r) {
        main.post(r);
    }

    synchronized IMRelay relay() {
        return relay != null ? relay : IMRelay.LOCAL;
    }

    static void fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) INSTANCE.post(() -> cb.onError(code, desc));
    }

    static <T> void fail(V2TIMValueCallback<T> cb, int code, String desc) {
        if (cb != null) INSTANCE.post(() -> cb.onError(code, desc));
    }

    static void ok(V2TIMCallback cb) {
        if (cb != null) INSTANCE.post(cb::onSuccess);
    }

    static <T> void ok(V2TIMValueCallback<T> cb, T value) {
        if (cb != null) INSTANCE.post(() -> cb.onSuccess(value));
    }

    // ---- login / session ----

    void login(String userID, V2TIMCallback cb) {
        int mine;
        synchronized (this) {
            if (status == STATUS_LOGINED && userID.equals(user)) {
                ok(cb);
                return;
            }
            mine = ++session;
            user = userID;
            status = STATUS_LOGINING;
            store = stores.computeIfAbsent(userID, u -> new Store());
        }
        V2TIMSDKListener l = sdkListener;
        if (l != null) post(l::onConnecting);
        io.execute(() -> {
            IMRelay r = IMRelay.remote();
            boolean reached = sync(mine, r);
            if (!reached) {
                Log.w(TAG, "IM server " + r.base + " not reachable; messages are relayed in this process only");
                r = IMRelay.LOCAL;
                sync(mine, r);
            }
            synchronized (this) {
                if (mine != session) return;
                relay = r;
                status = STATUS_LOGINED;
            }
            ok(cb);
            if (l != null) post(l::onConnectSuccess);
            IMRelay polled = r;
            Thread t = new Thread(() -> pollLoop(mine, polled), "imsdk-poll");
            t.setDaemon(true);
            t.start();
        });
    }

    void logout(V2TIMCallback cb) {
        synchronized (this) {
            session++;
            user = null;
            store = null;
            relay = null;
            status = STATUS_LOGOUT;
        }
        ok(cb);
    }

    private void pollLoop(int mine, IMRelay r) {
        boolean connected = true;
        while (true) {
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                if (mine != session) return;
            }
            boolean now = sync(mine, r);
            V2TIMSDKListener l = sdkListener;
            if (now != connected && l != null) {
                if (now) post(l::onConnectSuccess);
                else post(() -> l.onConnectFailed(ERR_NET, "IM server " + r.id() + " not reachable"));
            }
            connected = now;
        }
    }

    /** Fetches and applies the new events of the session's user; false when the relay could not be reached. */
    private boolean sync(int mine, IMRelay r) {
        Store s;
        String me;
        long since;
        boolean initial;
        synchronized (this) {
            if (mine != session) return true;
            s = store;
            me = user;
            if (!r.id().equals(s.relayId)) {
                s.relayId = r.id();
                s.since = 0;
                s.synced = false;
            }
            since = s.since;
            initial = !s.synced;
        }
        JSONObject answer;
        try {
            answer = r.poll(me, since);
        } catch (IOException | IMRelay.Refused e) {
            Log.w(TAG, "poll " + r.id() + ": " + e);
            return false;
        }
        V2TIMConversationListener cl = conversationListener;
        if (initial && cl != null) post(cl::onSyncServerStart);
        List<Runnable> out = new ArrayList<>();
        synchronized (this) {
            if (mine != session || s.since != since) return true;
            Set<String> changed = new LinkedHashSet<>();
            Set<String> known = new LinkedHashSet<>(s.convs.keySet());
            JSONArray events = answer.optJSONArray("events");
            for (int i = 0; events != null && i < events.length(); i++) {
                try {
                    apply(s, me, events.getJSONObject(i), initial, changed, out);
                } catch (JSONException e) {
                    Log.w(TAG, "bad IM event " + events.opt(i) + ": " + e);
                }
            }
            JSONObject names = answer.optJSONObject("names");
            for (java.util.Iterator<String> it = names == null ? null : names.keys(); it != null && it.hasNext(); ) {
                String uid = it.next();
                s.names.put(uid, names.optString(uid));
            }
            s.since = Math.max(s.since, answer.optLong("seq", s.since));
            s.synced = true;
            notifyConversations(s, changed, known, out);
        }
        for (Runnable run : out) post(run);
        if (initial && cl != null) post(cl::onSyncServerFinish);
        return true;
    }

    private void apply(Store s, String me, JSONObject ev, boolean initial, Set<String> changed, List<Runnable> out)
            throws JSONException {
        JSONObject body = ev.getJSONObject("body");
        long seq = ev.getLong("seq");
        String from = ev.getString("from"), to = ev.optString("to"), group = ev.optString("group");
        boolean mine = me.equals(from);
        switch (body.optString("kind", "msg")) {
            case "msg": {
                String id = body.optString("id", "s" + seq);
                if (s.dropped.contains(id)) return;
                V2TIMMessage m = s.byId.get(id);
                if (m != null) { // our own message coming back: take the relay's seq and time
                    if (m.seq == 0) {
                        m.seq = seq;
                        m.timestamp = ev.getLong("time");
                        m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
                    }
                    return;
                }
                m = fromBody(body);
                m.msgID = id;
                m.seq = seq;
                m.timestamp = ev.getLong("time");
                m.sender = from;
                m.groupID = group.isEmpty() ? null : group;
                m.userID = m.groupID != null ? "" : mine ? to : from;
                m.self = mine;
                m.read = mine;
                m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
                if (!body.optBoolean("online")) { // an online message is handed to the listeners only, kept in no conversation
                    add(s, m);
                    changed.add(m.conversationID());
                }
                if (!initial) {
                    V2TIMMessage msg = m;
                    for (V2TIMAdvancedMsgListener l : msgListeners) out.add(() -> l.onRecvNewMessage(msg));
                }
                return;
            }
            case "modify":
            case "revoke": {
                V2TIMMessage m = s.byId.get(body.getString("id"));
                if (m == null) return;
                boolean revoke = "revoke".equals(body.optString("kind"));
                if (revoke) m.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
                else m.cloudCustomData = body.optString("cloud", null);
                changed.add(m.conversationID());
                if (!initial) {
                    for (V2TIMAdvancedMsgListener l : msgListeners) {
                        out.add(revoke ? () -> l.onRecvMessageRevoked(m.msgID) : () -> l.onRecvMessageModified(m));
                    }
                }
                return;
            }
            case "read": {
                long upTo = body.getLong("seq");
                String conv = "c2c_" + (mine ? to : from);
                for (V2TIMMessage m : s.convs.getOrDefault(conv, Collections.emptyList())) {
                    if (m.seq > 0 && m.seq <= upTo) {
                        if (mine && !m.self) m.read = true;
                        if (!mine && m.self) m.peerRead = true;
                    }
                }
                if (mine) changed.add(conv);
                else if (!initial) {
                    List<V2TIMMessageReceipt> receipts = Collections.singletonList(new V2TIMMessageReceipt(from, ev.getLong("time")));
                    for (V2TIMAdvancedMsgListener l : msgListeners) out.add(() -> l.onRecvC2CReadReceipt(receipts));
                }
                return;
            }
            case "clear": {
                long upTo = body.getLong("seq");
                String conv = body.getString("conv");
                for (V2TIMMessage m : new ArrayList<>(s.convs.getOrDefault(conv, Collections.emptyList()))) {
                    if (m.seq <= upTo) remove(s, m);
                }
                changed.add(conv);
                return;
            }
            case "delete": {
                JSONArray ids = body.getJSONArray("ids");
                for (int i = 0; i < ids.length(); i++) {
                    V2TIMMessage m = s.byId.get(ids.getString(i));
                    if (m != null) {
                        remove(s, m);
                        changed.add(m.conversationID());
                    }
                }
                return;
            }
            case "friend": {
                String uid = body.getString("userID");
                boolean added = !s.friends.containsKey(uid);
                s.friends.put(uid, body.optString("remark", ""));
                changed.add("c2c_" + uid);
                if (added && !initial) {
                    List<V2TIMFriendInfo> list = Collections.singletonList(friend(uid, s.friends.get(uid)));
                    for (V2TIMFriendshipListener l : friendListeners) out.add(() -> l.onFriendListAdded(list));
                }
                return;
            }
            case "kick":
                if (!initial) {
                    out.add(() -> {
                        logout(null);
                        V2TIMSDKListener l = sdkListener;
                        if (l != null) l.onKickedOffline();
                    });
                }
                return;
            default:
                Log.w(TAG, "unknown IM event " + ev);
        }
    }

    // ---- the store ----

    /** Inserts by time, after messages of the same second. */
    private static void add(Store s, V2TIMMessage m) {
        List<V2TIMMessage> list = s.convs.computeIfAbsent(m.conversationID(), c -> new ArrayList<>());
        int i = list.size();
        while (i > 0 && list.get(i - 1).timestamp > m.timestamp) i--;
        list.add(i, m);
        s.byId.put(m.msgID, m);
    }

    private static void remove(Store s, V2TIMMessage m) {
        s.byId.remove(m.msgID);
        List<V2TIMMessage> list = s.convs.get(m.conversationID());
        if (list == null) return;
        list.remove(m);
        if (list.isEmpty()) s.convs.remove(m.conversationID());
    }

    private synchronized Store current() {
        return store;
    }

    private V2TIMConversation conversation(Store s, String conv) {
        List<V2TIMMessage> list = s.convs.get(conv);
        if (list == null || list.isEmpty()) return null;
        int unread = 0;
        for (V2TIMMessage m : list) {
            if (!m.self && !m.read && m.status != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) unread++;
        }
        String id = conv.startsWith("c2c_") ? conv.substring(4) : conv.substring(6);
        String remark = s.friends.get(id);
        String name = remark == null || remark.isEmpty() ? s.names.get(id) : remark;
        return new V2TIMConversation(conv, name == null || name.isEmpty() ? id : name, unread, list.get(list.size() - 1));
    }

    private void notifyConversations(Store s, Set<String> changed, Set<String> known, List<Runnable> out) {
        List<V2TIMConversation> added = new ArrayList<>(), updated = new ArrayList<>();
        for (String conv : changed) {
            V2TIMConversation c = conversation(s, conv);
            if (c != null) (known.contains(conv) ? updated : added).add(c);
        }
        V2TIMConversationListener l = conversationListener;
        if (l == null) return;
        if (!added.isEmpty()) out.add(() -> l.onNewConversation(added));
        if (!updated.isEmpty()) out.add(() -> l.onConversationChanged(updated));
    }

    private void changed(Store s, String conv, boolean wasKnown) {
        List<Runnable> out = new ArrayList<>();
        synchronized (this) {
            notifyConversations(s, Collections.singleton(conv), wasKnown ? Collections.singleton(conv) : Collections.emptySet(), out);
        }
        for (Runnable r : out) post(r);
    }

    static V2TIMFriendInfo friend(String uid, String remark) {
        V2TIMFriendInfo f = new V2TIMFriendInfo();
        f.setUserID(uid);
        f.setFriendRemark(remark);
        return f;
    }

    /** Posts an event of this user to the relay in the background; what it changes here is already done. */
    private void postEvent(String to, String group, JSONObject body, V2TIMCallback cb) {
        String me;
        IMRelay r;
        synchronized (this) {
            me = user;
            r = relay();
        }
        if (me == null) {
            fail(cb, ERR_STATE, "not logged in");
            return;
        }
        io.execute(() -> {
            try {
                r.send(me, to, group, body);
                ok(cb);
            } catch (IMRelay.Refused e) {
                fail(cb, e.code, e.getMessage());
            } catch (IOException e) {
                fail(cb, ERR_NET, "IM server not reachable: " + e);
            }
        });
    }

    // ---- messages ----

    /** The clock in microseconds when the last id was made here, or one more than the id before it. */
    private static long lastId;

    static V2TIMMessage create(int type, V2TIMElem elem) {
        V2TIMMessage m = new V2TIMMessage(type, elem);
        // ids grow in the order messages are made (the app orders one second's messages by id), with a random tail to
        // keep them apart from other devices'
        synchronized (IMCore.class) {
            lastId = Math.max(lastId + 1, System.currentTimeMillis() * 1000);
            m.msgID = String.format("%016x", lastId) + UUID.randomUUID().toString().substring(0, 8);
        }
        m.timestamp = System.currentTimeMillis() / 1000;
        m.sender = INSTANCE.user;
        m.self = true;
        m.read = true;
        return m;
    }

    String send(V2TIMMessage m, String receiver, String groupID, V2TIMOfflinePushInfo push, V2TIMSendCallback<V2TIMMessage> cb) {
        Store s;
        IMRelay r;
        String me;
        boolean known;
        synchronized (this) {
            s = store;
            r = relay();
            me = user;
            if (s == null) {
                fail(cb, ERR_STATE, "not logged in");
                return m.msgID;
            }
            m.sender = me;
            m.groupID = groupID;
            m.userID = groupID != null ? "" : receiver;
            m.self = true;
            m.read = true;
            m.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
            m.timestamp = System.currentTimeMillis() / 1000;
            m.offlinePushInfo = push;
            known = s.convs.containsKey(m.conversationID());
            if (!s.byId.containsKey(m.msgID)) add(s, m);
        }
        changed(s, m.conversationID(), known);
        io.execute(() -> {
            try {
                upload(r, m);
                if (cb != null) post(() -> cb.onProgress(100));
                long[] at = r.send(me, receiver, groupID, toBody(m));
                synchronized (this) {
                    m.seq = at[0];
                    m.timestamp = at[1];
                    m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
                }
                ok(cb, m);
            } catch (IMRelay.Refused e) {
                m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                fail(cb, e.code, e.getMessage());
            } catch (IOException | JSONException e) {
                m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                fail(cb, ERR_NET, "send failed: " + e);
            }
            changed(s, m.conversationID(), true);
        });
        return m.msgID;
    }

    /** Uploads the file of an image or sound message (once) and records the URL it is served under. */
    private static void upload(IMRelay r, V2TIMMessage m) throws IOException, IMRelay.Refused {
        V2TIMImageElem image = m.getImageElem();
        if (image != null && image.imageList.isEmpty() && image.path != null) {
            File f = new File(image.path);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.path, o);
            image.setImages(f.getName(), r.upload(f), Math.max(o.outWidth, 0), Math.max(o.outHeight, 0));
        }
        V2TIMSoundElem sound = m.getSoundElem();
        if (sound != null && sound.url == null && sound.path != null) sound.url = r.upload(new File(sound.path));
    }

    static JSONObject toBody(V2TIMMessage m) throws JSONException {
        JSONObject o = new JSONObject().put("kind", "msg").put("id", m.msgID).put("elem", m.elemType)
                .put("cloud", m.cloudCustomData).put("receipt", m.needReadReceipt);
        switch (m.elemType) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                o.put("text", m.getTextElem().text);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                o.put("data", new String(m.getCustomElem().data, StandardCharsets.UTF_8));
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE: {
                V2TIMImageElem e = m.getImageElem();
                V2TIMImageElem.V2TIMImage i = e.imageList.isEmpty() ? null : e.imageList.get(0);
                if (i != null) o.put("uuid", i.uuid).put("url", i.url).put("w", i.width).put("h", i.height);
                o.put("path", e.path);
                break;
            }
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND: {
                V2TIMSoundElem e = m.getSoundElem();
                o.put("uuid", e.uuid).put("url", e.url).put("duration", e.duration).put("path", e.path);
                break;
            }
        }
        V2TIMOfflinePushInfo p = m.offlinePushInfo;
        if (p != null) {
            o.put("push", new JSONObject().put("ext", p.getExt() == null ? null : new String(p.getExt(), StandardCharsets.UTF_8))
                    .put("oppo", p.getAndroidOPPOChannelID()));
        }
        return o;
    }

    /**
     * A received message. The in-process relay passes no file URL, so there the image or sound is read from the
     * sender's path.
     */
    static V2TIMMessage fromBody(JSONObject o) {
        String path = o.optString("path", null), url = o.optString("url", null);
        V2TIMMessage m;
        switch (o.optInt("elem")) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(o.optString("text")));
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM,
                        new V2TIMCustomElem(o.optString("data").getBytes(StandardCharsets.UTF_8)));
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE: {
                V2TIMImageElem e = new V2TIMImageElem(url == null ? path : null);
                if (url != null) e.setImages(o.optString("uuid"), url, o.optInt("w"), o.optInt("h"));
                m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, e);
                break;
            }
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND: {
                V2TIMSoundElem e = new V2TIMSoundElem(url == null ? path : null, o.optInt("duration"));
                e.uuid = o.optString("uuid", e.uuid);
                e.url = url;
                m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, e);
                break;
            }
            default:
                m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_NONE, null);
        }
        m.cloudCustomData = o.optString("cloud", null);
        m.needReadReceipt = o.optBoolean("receipt");
        return m;
    }

    String insertLocal(V2TIMMessage m, String userID, String sender, V2TIMValueCallback<V2TIMMessage> cb) {
        Store s;
        boolean known;
        synchronized (this) {
            s = store;
            if (s == null) {
                fail(cb, ERR_STATE, "not logged in");
                return m.msgID;
            }
            m.userID = userID;
            m.sender = sender;
            m.self = user.equals(sender);
            m.read = true;
            m.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED;
            m.timestamp = System.currentTimeMillis() / 1000;
            known = s.convs.containsKey(m.conversationID());
            add(s, m);
        }
        changed(s, m.conversationID(), known);
        ok(cb, m);
        return m.msgID;
    }

    /** Newest first, older than lastMsg when given. */
    void history(String conv, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> cb) {
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            Store s = store;
            if (s == null) {
                fail(cb, ERR_STATE, "not logged in");
                return;
            }
            List<V2TIMMessage> list = s.convs.getOrDefault(conv, Collections.emptyList());
            int end = lastMsg == null ? list.size() : list.indexOf(lastMsg);
            if (end < 0) { // not stored (any more): older by time
                end = 0;
                while (end < list.size() && list.get(end).timestamp < lastMsg.timestamp) end++;
            }
            for (int i = end - 1; i >= 0 && page.size() < count; i--) page.add(list.get(i));
        }
        ok(cb, page);
    }

    void markRead(String conv, boolean tellRelay, V2TIMCallback cb) {
        Store s;
        List<Long> upTo = new ArrayList<>();
        List<String> peers = new ArrayList<>();
        synchronized (this) {
            s = store;
            if (s == null) {
                fail(cb, ERR_STATE, "not logged in");
                return;
            }
            for (String c : conv == null ? new ArrayList<>(s.convs.keySet()) : Collections.singletonList(conv)) {
                if (!c.startsWith(conv == null ? "c2c_" : "")) continue;
                boolean any = false;
                long max = 0;
                for (V2TIMMessage m : s.convs.getOrDefault(c, Collections.emptyList())) {
                    if (!m.self && !m.read) {
                        m.read = true;
                        any = true;
                        max = Math.max(max, m.seq);
                    }
                }
                if (!any) continue;
                changed(s, c, true);
                if (tellRelay && max > 0) {
                    peers.add(c.substring(4));
                    upTo.add(max);
                }
            }
        }
        for (int i = 0; i < peers.size(); i++) {
            try {
                postEvent(peers.get(i), null, new JSONObject().put("kind", "read").put("seq", upTo.get(i)), null);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        ok(cb);
    }

    /** Removes messages here; when the relay keeps them too, a delete or clear event drops them there for this user. */
    void delete(List<V2TIMMessage> msgs, String clearConv, boolean tellRelay, V2TIMCallback cb) {
        Store s;
        JSONObject event = null;
        try {
            synchronized (this) {
                s = store;
                if (s == null) {
                    fail(cb, ERR_STATE, "not logged in");
                    return;
                }
                if (clearConv != null) msgs = new ArrayList<>(s.convs.getOrDefault(clearConv, Collections.emptyList()));
                JSONArray ids = new JSONArray();
                long max = 0;
                Set<String> convs = new LinkedHashSet<>();
                for (V2TIMMessage m : msgs) {
                    if (m == null) continue;
                    remove(s, m);
                    s.dropped.add(m.msgID);
                    convs.add(m.conversationID());
                    ids.put(m.msgID);
                    max = Math.max(max, m.seq);
                }
                List<Runnable> out = new ArrayList<>();
                notifyConversations(s, convs, convs, out);
                for (Runnable r : out) post(r);
                if (tellRelay) {
                    event = clearConv != null ? new JSONObject().put("kind", "clear").put("conv", clearConv).put("seq", max)
                            : new JSONObject().put("kind", "delete").put("ids", ids);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (event != null) postEvent(user, null, event, cb);
        else ok(cb);
    }

    // ---- conversations, groups, friends ----

    void conversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> cb) {
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (this) {
            Store s = store;
            if (s == null) {
                fail(cb, ERR_STATE, "not logged in");
                return;
            }
            for (String conv : s.convs.keySet()) all.add(conversation(s, conv));
        }
        all.sort((a, b) -> Long.compare(b.lastMessage.timestamp, a.lastMessage.timestamp));
        int from = (int) Math.min(nextSeq, all.size()), to = Math.min(from + Math.max(count, 0), all.size());
        ok(cb, new V2TIMConversationResult(to, to >= all.size(), new ArrayList<>(all.subList(from, to))));
    }

    void conversation(String conv, V2TIMValueCallback<V2TIMConversation> cb) {
        V2TIMConversation c;
        synchronized (this) {
            Store s = store;
            if (s == null) {
                fail(cb, ERR_STATE, "not logged in");
                return;
            }
            c = conversation(s, conv);
        }
        if (c == null) fail(cb, ERR_NOT_FOUND, "no conversation " + conv);
        else ok(cb, c);
    }

    void group(String groupID, boolean join, V2TIMCallback cb) {
        String me;
        IMRelay r;
        synchronized (this) {
            me = user;
            r = relay();
        }
        if (me == null) {
            fail(cb, ERR_STATE, "not logged in");
            return;
        }
        io.execute(() -> {
            try {
                r.join(me, groupID, join);
                ok(cb);
            } catch (IMRelay.Refused e) {
                fail(cb, e.code, e.getMessage());
            } catch (IOException e) {
                fail(cb, ERR_NET, "IM server not reachable: " + e);
            }
        });
    }

    void friendList(V2TIMValueCallback<List<V2TIMFriendInfo>> cb) {
        List<V2TIMFriendInfo> list = new ArrayList<>();
        synchronized (this) {
            Store s = store;
            if (s == null) {
                fail(cb, ERR_STATE, "not logged in");
                return;
            }
            for (Map.Entry<String, String> e : s.friends.entrySet()) list.add(friend(e.getKey(), e.getValue()));
        }
        ok(cb, list);
    }

    void setFriend(V2TIMFriendInfo info, V2TIMCallback cb) {
        Store s = current();
        if (s != null) {
            synchronized (this) {
                s.friends.put(info.getUserID(), info.getFriendRemark() == null ? "" : info.getFriendRemark());
            }
            changed(s, "c2c_" + info.getUserID(), true);
        }
        try {
            postEvent(user, null, new JSONObject().put("kind", "friend").put("userID", info.getUserID())
                    .put("remark", info.getFriendRemark()), cb);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
