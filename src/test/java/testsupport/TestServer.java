package testsupport;

import java.io.InputStream;
import java.net.BindException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Starts the replacement server once for the test JVM (port server.port) and reads its debug paths. */
public final class TestServer {
    private TestServer() {}

    public static void ensure() throws Exception {
        server.Trust.install();
        try {
            server.Main.start(Integer.getInteger("server.port", 8443));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class (Robolectric loads each sandbox's classes anew)
        }
    }

    /** GET of a debug path, e.g. "/debug/events". */
    public static String get(String path) throws Exception {
        URL url = new URL("https://localhost:" + Integer.getInteger("server.port", 8443) + path);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
