/*
 * Extracts the entries of a ZIP file under a target directory, skipping any entry whose name
 * contains "../" or whose canonical path falls outside the canonical target directory. Each
 * entry's parent directory is passed to FileUtils.createDir, whose failures are only printed.
 * Directory entries are created with mkdirs and file entries are copied in 1024-byte chunks. The
 * method is synchronized on the class, so concurrent unzips run one at a time.
 */
package com.bralefen.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压ZIP文件工具类
 */

public class ZipUtils {

    public static synchronized void unzip(String zipFile, String targetDir) throws Exception {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
        File baseDir = new File(targetDir + File.separator).getCanonicalFile();
        ZipEntry ze = null;
        byte[] buffer = new byte[1024];
        while ((ze = zis.getNextEntry()) != null) {
            String fileName = ze.getName();
            if(fileName.contains("../")) continue;
            if (!isInside(baseDir, new File(targetDir + File.separator + fileName))) continue;
            try {
                FileUtils.createDir(new File(targetDir + File.separator + fileName).getParent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ze.isDirectory()) {
                // Directory entry names end in a slash, which is stripped before mkdirs; e.g.
                // "a/b/" becomes "a/b".
                fileName = fileName.substring(0, fileName.length() - 1);
                File file = new File(targetDir + File.separator + fileName);
                file.mkdirs();
            } else {
                File file = new File(targetDir + File.separator + fileName);
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    int len = 0;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so each loop copies exactly one entry.
                    while ((len = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                } finally {
                    fos.close();
                }
            }
        }
        } finally {
            zis.close();
        }
    }

    /**
     * Compares canonical paths; the target itself counts as inside, and adding a separator to the
     * prefix keeps a sibling such as /data/outx from matching the base /data/out.
     */
    private static boolean isInside(File baseDir, File file) throws IOException {
        String basePath = baseDir.getPath();
        String path = file.getCanonicalPath();
        if (path.equals(basePath)) {
            return true;
        }
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.startsWith(prefix);
    }
}
