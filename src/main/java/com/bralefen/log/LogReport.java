/*
 * Collects app logs for upload. init sets up a crash handler and, when the native library loads,
 * an xlog appender rooted at the chosen path. zipLogs writes a device-info file into the log
 * directory, reopens the appender, zips the directory into a dated archive named by user and
 * group, and hands it to a callback. The setters must run before init, because init reads
 * rootPath, logSubDir, namePrefix and cacheDays, and setRootPath is the only place logDir is
 * built. prepareUpload runs the same zip on a new thread, and zipLogs is synchronized so
 * overlapping calls run one after another.
 */
package com.bralefen.log;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LogReport {
    private String rootPath;
    private String logSubDir;
    private String namePrefix;
    /**
     * Passed to the helper in init only when above zero.
     */
    private int cacheDays = 15;
    File logDir;
    XLogHelper xlogHelper;
    CrashHandler crashHandler;
    /**
     * Stored so that a value set before init reaches the crash handler created there.
     */
    private boolean crashHandlerEnabled = true;
    private static volatile LogReport instance;
    private HashMap<String, String> extraInfo;

    private LogReport() {
    }

    /**
     * Takes the lock on every call, so the first caller creates the single instance and every
     * later caller gets the same one.
     */
    public static LogReport getInstance() {
        synchronized (LogReport.class) {
            if (instance == null) {
                instance = new LogReport();
            }
        }
        return instance;
    }

    /**
     * 写手机信息
     */
    private void writePhoneInfo() {
        // The file is deleted and rewritten on each call, so it holds one snapshot: a millisecond
        // timestamp, the model, the OS release, then one key:value line per extra-info entry in
        // HashMap iteration order.
        File file = new File(logDir, "phoneinfo.txt");
        if (file.exists()) {
            file.delete();
        }
        StringBuffer sb = new StringBuffer();
        sb.append(System.currentTimeMillis());
        sb.append("\n");
        sb.append("MODEL:");
        sb.append(android.os.Build.MODEL);
        sb.append("\n");
        sb.append("系统版本" + Build.VERSION.RELEASE);
        sb.append("\n");
        if (extraInfo != null) {
            Iterator<Map.Entry<String, String>> entryIterator = extraInfo.entrySet().iterator();
            if (entryIterator != null) {
                while (entryIterator.hasNext()) {
                    Map.Entry<String, String> entry = entryIterator.next();

                    sb.append(entry.getKey());
                    sb.append(":");
                    sb.append(entry.getValue());
                    sb.append("\n");
                }
            }
        }
        LogUtils.writeToFile(file, sb.toString());
    }

    public void closeLog() {
        if (xlogHelper != null) {
            xlogHelper.close();
        }
    }

    /**
     * 同步压缩日志
     */
    public synchronized void zipLogs(String uid, int mGroupID, PreUploadLogCallback callback) {
        // The same dateText names the archive and is passed to the callback, so the two always
        // match.
        String dateText = LogUtils.getDateText();
        writePhoneInfo();
        String logFileName;
        // A null or empty uid gets the "youke" name. For example, uid "42" and group 3 give
        // logfolder_42_3_<date>.zip.
        if (TextUtils.isEmpty(uid)) {
            logFileName = "logfolder_youke" + "_" + mGroupID + "_" + dateText + ".zip";
        } else {
            logFileName = "logfolder_" + uid + "_" + mGroupID + "_" + dateText + ".zip";
        }
        if (xlogHelper != null) {
            // 关闭再初始化xlog，相当于刷了下日志
            xlogHelper.close();
            xlogHelper.open();
        }
        File zipFile = new File(logDir, logFileName);
        // A zero-length archive left from an earlier attempt is removed so it gets rebuilt, while
        // a non-empty archive with the same name is reused without zipping again.
        if (zipFile.exists() && zipFile.length() <= 0) {
            zipFile.delete();
        }
        if (!zipFile.exists()) {
            LogUtils.zipLogDir(logDir, zipFile, mGroupID);
        }
        // The callback fires only if an archive exists after zipping, so a zip that produced no
        // file calls nothing.
        if (zipFile.exists() && callback != null) {
            callback.onPrepared(uid, dateText, zipFile);
        }
    }

    public String getCrashLog() {
        // crashHandler is assigned only in init, so this relies on init having run.
        return crashHandler.getCrashLog();
    }

    /**
     * The crash handler is built before xlog, so crash handling is set up even when the xlog
     * library cannot load and the method returns early.
     */
    public void init() {
        crashHandler = new CrashHandler(rootPath);
        crashHandler.setEnabled(crashHandlerEnabled);
        crashHandler.init();
        try {
            xlogHelper = new XLogHelper(rootPath);
        } catch (UnsatisfiedLinkError e) {
            // No native xlog appender here (e.g. the JVM host): logging goes on without the xlog
            // file, and the xlogHelper null checks below and in closeLog/zipLogs skip it.
            return;
        }
        if (!TextUtils.isEmpty(logSubDir)) {
            xlogHelper.setSubDir(logSubDir);
        }
        if (!TextUtils.isEmpty(namePrefix)) {
            xlogHelper.setNamePrefix(namePrefix);
        }
        if (cacheDays > 0) {
            xlogHelper.setCacheDays(cacheDays);
        }
        xlogHelper.open();
    }

    /**
     * 异步压缩日志
     */
    public void prepareUpload(final String uid, final int mGroupID, final PreUploadLogCallback callback) {
        // Returns at once, and the callback then runs on this background thread rather than on the
        // caller's thread.
        new Thread() {
            public void run() {
                zipLogs(uid, mGroupID, callback);
            }
        }.start();
    }

    /**
     * 开启/关闭crash处理器
     */
    public void setCrashHandlerEnabled(boolean crashHandlerEnabled) {
        this.crashHandlerEnabled = crashHandlerEnabled;
        // Before init the value is only stored, and init applies it to the new handler.
        if (crashHandler != null) {
            crashHandler.setEnabled(crashHandlerEnabled);
        }
    }

    public void setExtraInfo(HashMap<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public LogReport setLogSubDir(String logSubDir) {
        this.logSubDir = logSubDir;
        if (xlogHelper != null) {
            xlogHelper.setSubDir(logSubDir);
        }
        return instance;
    }

    public LogReport setRootPath(String rootPath) {
        this.rootPath = rootPath;
        // logDir is derived only here, so writePhoneInfo and zipLogs need this called first.
        logDir = new File(rootPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return instance;
    }
}
