/*
 * Wraps the Mars xlog appender. The constructor loads the native libraries and sets the log path.
 * open starts an appender and installs it as the Log implementation, and close shuts it down. The
 * xlog field records whether the appender is open, so a repeated open or close does nothing.
 */
package com.bralefen.log;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class XLogHelper {
    private String logPath;
    private String baseDir;
    private int cacheDays = 15;
    private String namePrefix = "log";
    Xlog xlog;

    XLogHelper(String baseDir) {
        // A missing library throws UnsatisfiedLinkError here, which LogReport.init catches.
        System.loadLibrary("marsxlog");
        System.loadLibrary("c++_shared");
        this.baseDir = baseDir;
        // The default path uses the prefix "log", so baseDir "/d" gives "/d/log" until setSubDir
        // changes it.
        setSubDir(namePrefix);
    }

    public void close() {
        if (xlog != null) {
            Log.appenderClose();
            xlog = null;
        }
    }

    protected void open() {
        if (xlog == null) {
            xlog = new Xlog();
            Xlog.setConsoleLogOpen(false);
            Xlog.appenderOpen(1, 0, "", logPath, namePrefix, cacheDays, "9a1e5b79c01b0fa32e8ed0a6df542f4d67e79a996ed136a27cf2978d2fdf59c92ef986b63a69b014c6610cdb3af6bc12c6bb9287be806630fc25683906cce588");
            Log.setLogImp(xlog);
        }
    }

    public void setCacheDays(int cacheDays) {
        this.cacheDays = cacheDays;
    }

    public void setSubDir(String subDir) {
        this.logPath = baseDir + "/" + subDir;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }
}
