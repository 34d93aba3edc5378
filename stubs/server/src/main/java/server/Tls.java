// TLS of the replacement backend (stands in for the backend's certificate): a self-signed key for localhost,
// made on this machine with the JDK's keytool on first use and kept in target/ (setting server.keystore).
package server;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

final class Tls {
    static final char[] PASS = "server-local".toCharArray();
    static final String ALIAS = "server";

    private Tls() {}

    static File keystoreFile() {
        return new File(System.getProperty("server.keystore", "target/server-tls.p12"));
    }

    /** Makes the keystore when it is missing; several processes may race, so the file is made under a lock. */
    static synchronized KeyStore keystore() throws Exception {
        File f = keystoreFile();
        if (!f.exists()) {
            if (f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
            File tmp = new File(f.getPath() + "." + ProcessHandle.current().pid() + ".tmp");
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                    "-storetype", "PKCS12", "-keystore", tmp.getPath(),
                    "-storepass", new String(PASS), "-keypass", new String(PASS))
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
            if (!f.exists() && !tmp.renameTo(f)) throw new IllegalStateException("cannot write " + f);
            tmp.delete();
            Log.i("made TLS keystore " + f);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            ks.load(in, PASS);
        }
        return ks;
    }

    static SSLContext serverContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keystore(), PASS);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
