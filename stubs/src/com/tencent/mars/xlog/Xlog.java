// Stand-in for Tencent Mars xlog's appender (com.tencent.mars.xlog.Xlog). The native appender cannot
// load here; this one opens the log file the caller names, <logDir>/<prefix>_<yyyyMMdd>.xlog, for
// appending plain text (no compression or encryption; the public key is not used), and closes it.
// No caller in the tree writes lines through it.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog {
    private static boolean consoleLogOpen = true;
    private static Writer writer;

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String namePrefix, int cacheDays, String pubKey) {
        appenderClose();
        File dir = new File(logDir);
        dir.mkdirs();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            writer = new FileWriter(new File(dir, namePrefix + "_" + day + ".xlog"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    static synchronized void appenderClose() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // The file is gone or unwritable; nothing more can be kept.
            }
            writer = null;
        }
    }
}
