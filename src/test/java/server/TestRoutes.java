package server;

import com.sun.net.httpserver.HttpsServer;

/** The server the tests start: the app's routes, and the tests' own that raise a balance (billing never pays) and ban a user for some seconds, and end every live room. */
public final class TestRoutes {
    private TestRoutes() {}

    public static HttpsServer start(int port) throws Exception {
        return Main.start(port, rt -> {
            rt.on("/test/credit", r -> {
                Store.User u = rt.store.user(r.need("uid"));
                u.balance += r.l(0, "amount");
                return Json.o("balance", u.balance);
            });
            rt.on("/test/ban", r -> {
                rt.store.user(r.need("uid")).bannedUntil = System.currentTimeMillis() / 1000 + r.l(0, "seconds");
                return null;
            });
            rt.on("/test/endLives", r -> {
                for (LiveRoutes.Room x : LiveRoutes.rooms(rt.store).values()) if (x.live) { x.live = false; x.stopped = System.currentTimeMillis(); }
                return null;
            });
        });
    }
}
