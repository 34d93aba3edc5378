// Stand-in for NetEase YiDun's device-risk token service (com.netease.mobsec.WatchMan). The service
// cannot be had here: init reports it unavailable and a token request answers with an empty token,
// both on the main thread.
package com.netease.mobsec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WatchMan {
    /** The result code of every call: the risk service is not available. */
    public static final int UNAVAILABLE = -1;
    private static final String UNAVAILABLE_MSG = "device-risk service not available";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean seniorCollect;

    public static void init(Context context, String productNumber, WatchManConf conf, InitCallback callback) {
        main.post(() -> callback.onResult(UNAVAILABLE, UNAVAILABLE_MSG));
    }

    public static void setSeniorCollectStatus(boolean on) {
        seniorCollect = on;
    }

    public static void getTokenAsync(int timeoutMs, GetTokenCallback callback) {
        main.post(() -> callback.onResult(UNAVAILABLE, UNAVAILABLE_MSG, ""));
    }

    public interface InitCallback {
        void onResult(int code, String msg);
    }

    public interface GetTokenCallback {
        void onResult(int code, String msg, String token);
    }
}
