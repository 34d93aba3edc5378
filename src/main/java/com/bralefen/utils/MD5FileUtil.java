package com.bralefen.utils;

import java.io.File;

/**
 * MD5 of a file's contents.
 */
public class MD5FileUtil {

    public static String getFileMD5String(File file) {
        return SecurityUtils.getFileMd5(file);
    }
}
