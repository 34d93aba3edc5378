package com.bralefen.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers of LogReport.
 */
public class LogUtils {

    public static void writeToFile(File file, String text) {
        file.getParentFile().mkdirs();
        try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            w.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getDateText() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /** Zips every file under logDir (other zips left out) into zipFile; a failed zip is deleted. */
    public static void zipLogDir(File logDir, File zipFile, int groupId) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addDir(zip, logDir, "");
        } catch (IOException e) {
            e.printStackTrace();
            zipFile.delete();
        }
    }

    private static void addDir(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        byte[] buf = new byte[8192];
        for (File f : files) {
            if (f.isDirectory()) {
                addDir(zip, f, prefix + f.getName() + "/");
            } else if (!f.getName().endsWith(".zip")) {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        zip.write(buf, 0, n);
                    }
                }
                zip.closeEntry();
            }
        }
    }
}
