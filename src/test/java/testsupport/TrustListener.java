package testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Trusts the replacement server's certificate before the first test class, whatever the order the classes run in: the
 * app's one OkHttp client (OkHttpClientHelper) keeps the trust it was built with, and a class that does not start the
 * server (the splash, the home screen) may build it first.
 */
public class TrustListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        server.Trust.install();
    }
}
