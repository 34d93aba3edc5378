package server;

import com.sun.net.httpserver.HttpsServer;

/** The server the tests start: the app's routes, and one of the tests' own that raises a balance (billing never pays). */
public final class TestRoutes {
    private TestRoutes() {}

    public static HttpsServer start(int port) throws Exception {
        return Main.start(port, rt -> rt.on("/test/credit", r -> {
            Store.User u = rt.store.user(r.need("uid"));
            u.balance += r.l(0, "amount");
            return Json.o("balance", u.balance);
        }));
    }
}
