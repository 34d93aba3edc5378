/*
 * Stages the IM SDK logs into the log cache dir, hands the prepared log file to LogManager's
 * report for upload on a background thread, then deletes the file and the staged copies. Call
 * order is: copy the logs, prepare the upload, then upload, and clean up in either outcome.
 */
package com.alvevo.wedding.upload;

import android.text.TextUtils;

import com.bralefen.env.AppEnv;
import com.bralefen.log.PreUploadLogCallback;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.ToastUtils;

import java.io.File;

import org.jetbrains.annotations.Nullable;

/**
 * @description 日志上传工具类
 */
public class LogUpload {

    static void prepareTencentLogs() {
        moveTencentLogs();
    }

    static void cleanUpLogs() {
        clearImsdkDir();
    }

    private static void clearImsdkDir() {
        // Clears the same cacheDir/imsdk folder that moveTencentLogs fills, so each upload starts
        // without older staged copies.
        String tencentPlayerLogDir = FileUtils.getLogCacheDir() + File.separator + "imsdk";
        File dirFile = new File(tencentPlayerLogDir);
        FileUtils.clearDirectory(dirFile);
    }

    /**
     * Does nothing for a null or missing file; the result of delete is not checked.
     */
    private static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        file.delete();
    }

    // copies the IM SDK logs next to the root dir into the log cache dir
    private static void moveTencentLogs() {
        String filePath = FileUtils.getRootDir();
        if (!TextUtils.isEmpty(filePath)) {
            File rootFile = new File(filePath);
            // If the root dir does not exist, the prefix stays empty and the path below becomes
            // File.separator + "log/tencent/imsdk", resolved from the filesystem root.
            String tencentLogDir = "";
            if (rootFile.exists()) {
                tencentLogDir = rootFile.getParent();
            }

            tencentLogDir += File.separator + "log" + File.separator + "tencent" + File.separator + "imsdk";
            File imsdkDir = new File(tencentLogDir);
            // A missing directory or an unreadable listing means nothing is copied, and the upload
            // still goes ahead with whatever the log report prepares.
            if (imsdkDir.isDirectory()) {
                File[] files = imsdkDir.listFiles();
                if (files != null) {
                    // The trailing separator lets each source file name be appended directly to
                    // form the copy's path.
                    String tcdnDirPath = FileUtils.getLogCacheDir() + File.separator + "imsdk" + File.separator;
                    File tcdnDir = new File((tcdnDirPath));
                    if (!tcdnDir.exists()) {
                        tcdnDir.mkdirs();
                    }
                    for (File file : files) {
                        FileUtils.copyFile(file, new File(tcdnDirPath + file.getName()));
                    }
                }
            }
        }
    }

    /**
     * synchronized only covers starting the thread; each call starts its own thread, so the
     * copying and uploading of two calls can overlap.
     */
    public static synchronized void uploadLogs(final String url, final int type, final boolean showToast) {
        new Thread() {
            @Override
            public void run() {
                prepareTencentLogs();
                requestLogUpload(url, type, showToast);
            }
        }.start();
    }

    private static void requestLogUpload(final String url, final int type, final boolean showToast) {
        // Once prepareUpload hands back the log file, LogUploadManager uploads it by absolute
        // path. Both outcomes delete that file and clear the staged imsdk folder; showToast only
        // controls the message.
        LogManager.getInstance().getLogReport().prepareUpload(url, type, new PreUploadLogCallback() {
            @Override
            public void onPrepared(String url, String logPath, final File file) {
                new LogUploadManager(new UploadLogListener() {

                    @Override
                    public void onFailure(@Nullable String msg) {
                        if (showToast) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "日志上传失败，请重试！");
                        }
                        deleteFile(file);
                        cleanUpLogs();
                    }

                    @Override
                    public void onSuccess() {
                        if (showToast) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "日志上传完毕");
                        }
                        deleteFile(file);
                        cleanUpLogs();
                    }
                }).uploadLog(file.getAbsolutePath());
            }
        });
    }
}
