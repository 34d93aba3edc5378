// Stand-in for Tencent Mars xlog's log front (com.tencent.mars.xlog.Log): the Xlog that lines are
// written through, and closing its file.
package com.tencent.mars.xlog;

public class Log {
    private static Xlog logImp;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        Xlog.appenderClose();
    }
}
