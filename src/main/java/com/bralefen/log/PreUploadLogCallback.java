package com.bralefen.log;

import java.io.File;

/**
 * Told when LogReport has zipped the logs for upload.
 */
public interface PreUploadLogCallback {
    void onPrepared(String uid, String dateText, File zipFile);
}
