// Client side of the replacement backend's TLS (stands in for the public CA that signs the real backend):
// runs of the app and tests call Trust.install() so the hard-coded https requests accept the local certificate.
package server;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;

public final class Trust {
    private static X509TrustManager trustManager;
    private static SSLContext context;

    private Trust() {}

    /**
     * Trusts the JDK's CAs plus the server's certificate: sets the default SSLContext, the
     * HttpsURLConnection defaults and the javax.net.ssl.trustStore settings (which OkHttp's default client reads).
     */
    public static synchronized void install() {
        try {
            if (context != null) return;
            Certificate cert = Tls.keystore().getCertificate(Tls.ALIAS);
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry(Tls.ALIAS, cert);
            TrustManagerFactory sys = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            sys.init((KeyStore) null);
            int i = 0;
            for (TrustManager tm : sys.getTrustManagers())
                if (tm instanceof X509TrustManager)
                    for (Certificate ca : ((X509TrustManager) tm).getAcceptedIssuers()) ts.setCertificateEntry("ca" + i++, ca);
            File tf = new File(Tls.keystoreFile().getPath() + ".trust.p12");
            try (OutputStream out = new FileOutputStream(tf)) {
                ts.store(out, Tls.PASS);
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ts);
            for (TrustManager tm : tmf.getTrustManagers())
                if (tm instanceof X509TrustManager) trustManager = (X509TrustManager) tm;
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{trustManager}, null);
            System.setProperty("javax.net.ssl.trustStore", tf.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(Tls.PASS));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            SSLContext.setDefault(ctx);
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
            context = ctx;
        } catch (Exception e) {
            throw new IllegalStateException("cannot trust the local server", e);
        }
    }

    /** For OkHttpClient.Builder.sslSocketFactory(socketFactory(), trustManager()). */
    public static X509TrustManager trustManager() {
        install();
        return trustManager;
    }

    public static SSLSocketFactory socketFactory() {
        install();
        return context.getSocketFactory();
    }
}
