package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Rules of the replacement server: balances, call billing, SMS codes, IM send refusals, calls on the platform paths, uploads,
 *  and answers the app's beans parse. */
public class ServerRulesTest {
    private final Store st = new Store();
    private final Store.User lily = st.users.get("10001"), tom = st.users.get("10004"), leo = st.users.get("10005");

    private static int refusal(Runnable r) {
        try {
            r.run();
        } catch (Router.ApiError e) {
            return e.code;
        }
        fail("not refused");
        return 0;
    }

    @Test
    public void giftIsRefusedWhenShortAndOtherwiseDebitedAndSentAsGiftMessage() {
        assertEquals(2001, refusal(() -> WalletRoutes.send(st, leo, lily, st.gifts.get("4"), 1, null, null)));
        assertEquals(50, leo.balance);
        WalletRoutes.send(st, leo, lily, st.gifts.get("2"), 3, null, null);
        assertEquals(20, leo.balance);
        assertEquals(515, lily.balance);
        @SuppressWarnings("unchecked")
        Map<String, Object> msg = (Map<String, Object>) st.imOutbox.get(lily.uid).get(0).get("message");
        assertEquals(1, msg.get("type"));
        assertEquals("2", ((Map<?, ?>) ((Map<?, ?>) msg.get("data")).get("giftInfo")).get("giftId"));
    }

    @Test
    public void callIsBilledEachStartedMinuteAndEndsWhenShort() {
        long now = System.currentTimeMillis();
        Map<String, Object> c = Json.o("inviteId", "1", "caller", tom.uid, "callee", lily.uid, "mode", 2, "callBy", 1, "unit", 20L,
                "free", false, "state", "talking", "time", now, "paid", 0L, "start", now - 61_000L, "billed", 0L);
        MessageRoutes.bill(st, c);
        assertEquals(960, tom.balance); // 1 min 1 s: two started minutes
        assertEquals(520, lily.balance);
        tom.balance = 10;
        c.put("start", now - 121_000L);
        assertEquals(120004, refusal(() -> MessageRoutes.bill(st, c)));
        assertEquals("balance_not_enough", c.get("state"));
        List<Map<String, Object>> sent = st.imOutbox.get(lily.uid);
        assertEquals(1004, ((Map<?, ?>) sent.get(0).get("message")).get("type"));
        assertEquals(1007, ((Map<?, ?>) sent.get(1).get("message")).get("type"));
    }

    @Test
    public void smsCodeMustMatchAndIsUsedOnce() {
        String code = st.sendCode("8613900000009");
        assertEquals(1001, refusal(() -> st.checkCode("8613900000009", code.equals("0000") ? "1111" : "0000")));
        st.checkCode("8613900000009", code);
        assertEquals(1001, refusal(() -> st.checkCode("8613900000009", code)));
    }

    @Test
    public void imSendIsRefusedWhenBlacklistedOrAPaidMessageIsShort() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        ImRoutes.register(server, st);
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort() + "/im/send?from=";
            String text = "{\"kind\":\"msg\",\"elem\":1,\"text\":\"hi\"}";
            leo.balance = 1;
            assertEquals(200, post(base + leo.uid + "&to=" + lily.uid, text));
            assertEquals(0, leo.balance);
            assertEquals(120004, post(base + leo.uid + "&to=" + lily.uid, text));
            st.set(st.blocks, lily.uid).add(tom.uid);
            assertEquals(20007, post(base + tom.uid + "&to=" + lily.uid, text));
            assertEquals(200, post(base + lily.uid + "&to=" + tom.uid, text));
        } finally {
            server.stop(0);
        }
    }

    private static int post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        int status = c.getResponseCode();
        if (status == 200) return status;
        String answer = new String(c.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("code").getAsInt();
    }

    /** The routes of a Router on plain HTTP (the app's hosts are HTTPS; the rules are the same). */
    private String serve() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        Router rt = new Router(st);
        UserRoutes.register(rt);
        WalletRoutes.register(rt);
        LiveRoutes.register(rt);
        MessageRoutes.register(rt);
        MessageRoutes.registerPlatformLink(rt);
        MiscRoutes.register(rt);
        server.createContext("/", rt);
        server.start();
        servers.add(server);
        return "http://localhost:" + server.getAddress().getPort();
    }

    private final List<HttpServer> servers = new java.util.ArrayList<>();

    @org.junit.After
    public void stop() {
        for (HttpServer s : servers) s.stop(0);
    }

    /** A request as the app's engines send it (token header, JSON body); the HTTP status and the answer. */
    private static Object[] call(String url, String method, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        byte[] b = (status < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
        return new Object[]{status, new String(b, StandardCharsets.UTF_8)};
    }

    private static com.google.gson.JsonObject json(Object[] answer) {
        return com.google.gson.JsonParser.parseString((String) answer[1]).getAsJsonObject();
    }

    @Test
    public void platformCallApplyIsRefusedWhenShortAndItsStatusFollowsTheCall() throws Exception {
        String base = serve(), tomToken = st.login(tom), lilyToken = st.login(lily);
        tom.settings.put("used_freeVideo", 1);
        tom.balance = 5;
        String apply = "{\"target\":\"" + lily.uid + "\",\"is_voice\":false}";
        assertEquals(120004, json(call(base + "/platform/v1/message/link/apply", "POST", tomToken, apply)).get("code").getAsInt());
        tom.balance = 1000;
        com.google.gson.JsonObject ticket = json(call(base + "/platform/v1/message/link/apply", "POST", tomToken, apply));
        String id = ticket.get("inviteId").getAsString();
        assertEquals(id, ticket.get("ticket_id").getAsString());
        String get = base + "/platform/v1/message/link/get?link_id=" + id;
        assertEquals(1, json(call(get, "GET", lilyToken, null)).get("status").getAsInt());
        call(base + "/gw/bizMain/link/accept", "POST", lilyToken, "{\"inviteId\":\"" + id + "\"}");
        assertEquals(2, json(call(get, "GET", lilyToken, null)).get("status").getAsInt());
        call(base + "/gw/bizMain/link/endLink", "POST", tomToken, "{\"roomId\":\"" + id + "\"}");
        assertEquals(8, json(call(get, "GET", tomToken, null)).get("status").getAsInt());
    }

    @Test
    public void onlyUploadBucketsTakeObjectsAndUnknownPathsAreRefused() throws Exception {
        String base = serve(), token = st.login(lily);
        assertEquals(404, call(base + "/xitang/v1/no/such/path", "POST", token, "{}")[0]);
        assertEquals(404, json(call(base + "/gw/bizMain/no/such", "POST", token, "{}")).get("code").getAsInt());
        assertEquals(200, call(base + "/app-chat/10001/a.png", "PUT", null, "png")[0]);
        assertEquals("png", call(base + "/files/app-chat/10001/a.png", "GET", null, null)[1]);
    }

    @Test
    public void userDetailAnswersParseIntoTheAppsBean() throws Exception {
        String base = serve(), token = st.login(tom);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String card = (String) call(base + "/platform/v1/message/data_card?identity=10001", "GET", token, null)[1];
        com.lormera.message.model.UserCardBean bean = gson.fromJson(card, com.lormera.message.model.UserCardBean.class);
        assertEquals(java.time.LocalDate.parse(lily.birthday), java.time.Instant.ofEpochMilli(bean.getInfo().getBirthday())
                .atZone(java.time.ZoneOffset.UTC).toLocalDate());
    }
}
