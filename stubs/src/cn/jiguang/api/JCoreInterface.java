// Stand-in for JiGuang's core service (cn.jiguang.api.JCoreInterface). The push/verify service is
// not rebuilt; whether it may wake the app is only kept.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static boolean wakeEnable = true;

    public static void setWakeEnable(Context context, boolean enable) {
        wakeEnable = enable;
    }
}
