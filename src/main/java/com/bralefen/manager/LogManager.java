/*
 * Front for app logging. log and its wrappers drop an empty tag or message and forward the rest to
 * VlogManager at debug level. init configures the LogReport singleton under the log cache
 * directory with sub dir "log", crash handling off and the given extra info. Until init runs,
 * logReport is null, so close does nothing and getCrashLog returns null.
 */
package com.bralefen.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.bralefen.apmlibrary.VlogManager;
import com.bralefen.log.LogReport;
import com.bralefen.utils.FileUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class LogManager {

    @SuppressLint("StaticFieldLeak")
    private static volatile LogManager instance;

    protected LogReport logReport;
    final String logDir = FileUtils.getLogCacheDir();

    @SuppressLint("StaticFieldLeak")
    private HashMap<String, String> extraInfo;

    /**
     * The constructor assigns the static field itself, so constructing any LogManager, including a
     * subclass, replaces what getInstance returns.
     */
    LogManager() {
        instance = this;
    }

    /**
     * Double-checked locking on the volatile field creates one instance on the first call.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    public static LogManager getLogManager() {
        return getInstance();
    }

    /**
     * No separators are added between the parts. For example, desc "login ", url "/u", errno 2 and
     * errMsg "x" give "login result:ERROR/u - errno:2 - errMsg:x".
     */
    public String formatResult(String desc, String url, int errno, String errMsg) {
        StringBuffer buf = new StringBuffer(desc);
        buf.append("result:");
        if (0 == errno) {
            buf.append("OK");
        } else {
            buf.append("ERROR");
        }
        buf.append(url);
        buf.append(" - errno:" + errno);
        buf.append(" - errMsg:" + errMsg);
        return buf.toString();
    }

    public void close() {
        if (logReport != null) {
            logReport.closeLog();
        }
    }

    @Deprecated
    public void logEvent(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        log("event", msg);
    }

    /**
     * The full stack trace text is logged with desc used as the tag.
     */
    public void logException(String desc, Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        log(desc, sw.toString());
    }

    public void logHttp(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        log("http", msg);
    }

    public void log(String tag, String msg) {
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(tag)) {
            VlogManager.logDebug(tag, msg);
        }
    }

    public void writeLog(String tag, String msg) {
        log(tag, msg);
    }

    public String getCrashLog() {
        if (logReport != null) {
            return logReport.getCrashLog();
        }
        return null;
    }

    public LogReport getLogReport() {
        return logReport;
    }

    public void init(HashMap<String, String> extraInfo) {
        this.extraInfo = extraInfo;
        logReport = LogReport.getInstance();
        logReport.setCrashHandlerEnabled(false);
        logReport.setRootPath(logDir);
        logReport.setLogSubDir("log");
        logReport.setExtraInfo(this.extraInfo);
        logReport.init();
    }
}
