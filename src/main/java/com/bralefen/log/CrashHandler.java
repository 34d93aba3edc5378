package com.bralefen.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes an uncaught exception's stack trace to rootPath/crash.log, then hands it to the handler
 * that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final File crashFile;
    private boolean enabled = true;
    private Thread.UncaughtExceptionHandler previous;

    public CrashHandler(String rootPath) {
        crashFile = new File(rootPath, "crash.log");
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void init() {
        if (enabled) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (enabled) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            LogUtils.writeToFile(crashFile, "thread: " + t.getName() + "\n" + sw);
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }

    /** The last crash written, or null. */
    public String getCrashLog() {
        if (!crashFile.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(crashFile)) {
            byte[] data = new byte[(int) crashFile.length()];
            int n = in.read(data);
            return new String(data, 0, Math.max(n, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
