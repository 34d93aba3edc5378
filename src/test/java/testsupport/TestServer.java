package testsupport;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.BindException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Starts the replacement server once for the test JVM (port server.port) and reads its debug paths. */
public final class TestServer {
    private TestServer() {}

    public static void ensure() throws Exception {
        wifi();
        server.Trust.install();
        // started by an earlier test class of this JVM (Robolectric loads each sandbox's classes anew: a JVM-wide mark)
        if (Boolean.getBoolean("testserver.started")) return;
        for (int i = 0; ; i++) {
            try {
                server.TestRoutes.start(Integer.getInteger("server.port", 443));
                System.setProperty("testserver.started", "true");
                return;
            } catch (BindException busy) {
                // another test run on this machine holds the port: wait for it to end
                if (i >= 900) throw busy;
                Thread.sleep(1000);
            }
        }
    }

    /** The host's network: Robolectric's default active network has no type name, as no device's has; give it Wi-Fi. */
    public static void wifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Runs the main looper until cond holds (replies arrive on OkHttp's threads and post to it), at most 60 s of real
     * time: a bound a loaded machine meets.
     */
    public static boolean await(java.util.function.BooleanSupplier cond) throws InterruptedException {
        for (long end = System.nanoTime() + 60_000_000_000L; !cond.getAsBoolean(); ) {
            if (System.nanoTime() > end) return false;
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        return true;
    }

    /** Like await, failing with what was awaited. */
    public static void until(String what, java.util.function.BooleanSupplier cond) throws InterruptedException {
        if (!await(cond)) throw new AssertionError("timed out: " + what);
    }

    /** The row at pos of list, waited for until laid out (scrolled to it; a list with no size of its own laid out at 1080x1920). */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int pos) throws InterruptedException {
        android.view.View[] row = {null};
        until("row " + pos, () -> {
            list.scrollToPosition(pos);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS); // a frame
            if (list.findViewHolderForAdapterPosition(pos) == null) {
                int w = list.getWidth() > 0 ? list.getWidth() : 1080, h = list.getHeight() > 0 ? list.getHeight() : 1920;
                list.measure(w | 1 << 30, h | 1 << 30); // MeasureSpec.EXACTLY
                list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + h);
            }
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
            row[0] = holder == null ? null : holder.itemView;
            return row[0] != null;
        });
        return row[0];
    }

    /** POST of a JSON body, as the user of token (null: none), as another device would; the answer's text (on an error status too). */
    public static String post(String path, String body, String token) throws Exception {
        for (int attempt = 1; ; attempt++) {
            HttpURLConnection c = open(path);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            String answer = read(c, attempt, "POST " + path);
            if (answer != null) return answer;
        }
    }

    /** Raises uid's balance by amount coins (billing never pays) through the tests' own route: tests that need coins call this. */
    public static void credit(String uid, long amount) throws Exception {
        post("/test/credit", "{\"uid\":\"" + uid + "\",\"amount\":" + amount + "}", null);
    }

    /** GET of a debug path, e.g. "/debug/events". */
    public static String get(String path) throws Exception {
        for (int attempt = 1; ; attempt++) {
            HttpURLConnection c = open(path);
            // a refused GET fails the caller, as URL.openStream made it
            if (c.getResponseCode() >= 400) throw new java.io.IOException("HTTP " + c.getResponseCode() + " for GET " + path);
            String answer = read(c, attempt, "GET " + path);
            if (answer != null) return answer;
        }
    }

    /** A connection of its own (Connection: close): no test call reuses a kept-alive one. */
    private static HttpURLConnection open(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://localhost:" + Integer.getInteger("server.port", 443) + path).openConnection();
        c.setRequestProperty("Connection", "close");
        return c;
    }

    /** The answer's text (on an error status too); null for an empty one, which the server never sends (lost on the way: asked again, twice at most). */
    private static String read(HttpURLConnection c, int attempt, String what) throws Exception {
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!answer.isEmpty() || attempt >= 3) return answer;
            System.err.println("[test] empty answer (HTTP " + status + ") to " + what + ", asked again");
            return null;
        }
    }
}
