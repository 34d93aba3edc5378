// Stand-in for JiGuang's carrier one-key login SDK (cn.jiguang.verifysdk.api.JVerificationInterface).
// The carrier service cannot be had here: one-key login is reported not available on this device,
// so init, pre-login and login all answer with UNAVAILABLE (on the main thread) and the app falls
// back to SMS-code login.
package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** The answer to every request: one-key login is not available on this device. */
    public static final int UNAVAILABLE = -1;
    private static final String UNAVAILABLE_MSG = "one-key login is not available on this device";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void init(Context context, int timeoutMs, RequestCallback<String> callback) {
        main.post(() -> callback.onResult(UNAVAILABLE, UNAVAILABLE_MSG));
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static void clearPreLoginCache(Context context) {
    }

    public static void preLogin(Context context, int timeoutMs, PreLoginListener listener) {
        main.post(() -> listener.onResult(UNAVAILABLE, UNAVAILABLE_MSG, null, null));
    }

    public static void loginAuth(Activity activity, int timeoutMs, VerifyListener listener) {
        main.post(() -> listener.onResult(UNAVAILABLE, UNAVAILABLE_MSG, null));
    }
}
