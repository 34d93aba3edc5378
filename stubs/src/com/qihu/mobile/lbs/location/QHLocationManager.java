// Stand-in for 360's location SDK (com.qihu.mobile.lbs.location.QHLocationManager). The location
// device is not available here: each request reports no location fix, through the listener's error
// callback (a) with NO_FIX on the looper the caller gives. The member names are the callers'
// (p = the manager for a context, r = request locations, g = stop).
package com.qihu.mobile.lbs.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QHLocationManager {
    /** The error code of a request that got no location fix. */
    public static final int NO_FIX = 1;
    private Handler handler;

    private QHLocationManager() {
    }

    public static QHLocationManager p(Context context) {
        return new QHLocationManager();
    }

    public void r(QHLocationClientOption option, IQHLocationListener listener, Looper looper) {
        if (handler == null) {
            handler = new Handler(looper);
        }
        handler.post(() -> listener.a(NO_FIX));
    }

    public void g() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
