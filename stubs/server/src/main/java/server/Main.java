// Stands in for the app's backend (all hosts of HttpBaseHost/HttpConstants): a small HTTPS server on this machine
// that stores what the app posts and computes what it reads from that store. See stubs/server/README.md.
package server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class Main {
    private Main() {}

    /** Starts the server on localhost:port (0 picks a free port) and returns it running. */
    public static HttpsServer start(int port) throws Exception {
        return start(port, r -> { });
    }

    /** Like start(port), with the routes more adds (tests add their own). */
    static HttpsServer start(int port, java.util.function.Consumer<Router> more) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext()));
        Router router = new Router(new Store());
        UserRoutes.register(router);
        RelationRoutes.register(router);
        WalletRoutes.register(router);
        LiveRoutes.register(router);
        MessageRoutes.register(router);
        MessageRoutes.registerPlatformLink(router);
        MiscRoutes.register(router);
        ShellRoutes.register(router);
        RoomsRoutes.register(router);
        WatchRoutes.register(router);
        more.accept(router);
        server.createContext("/", router);
        ImRoutes.register(server, router.store);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        router.store.base = "https://localhost:" + server.getAddress().getPort();
        Log.i("server listening on https://localhost:" + server.getAddress().getPort());
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("server.port", 443));
    }
}
