/*
 * Fetches gift effect archives and unpacks them into per-effect folders under the gift directory,
 * reporting each outcome to an OnDownloadPngListener. A request passes through ordered checks. An
 * already extracted folder is reported at once, and a leftover .zip is unpacked on a single-thread
 * executor. Otherwise the archive is downloaded to a .tmp file, renamed to .zip and unzipped on an
 * IO worker. Failures funnel into handleDownloadFailure. The singleton owns the executor and the
 * optional LoadNextListener, which is poked after a request only when the caller marked it as
 * coming from a queue.
 */
package com.alvevo.wedding.gift;

import com.bralefen.manager.LogManager;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.JobWorker;
import com.alvevo.wedding.gift.model.GiftResBean;
import com.alvevo.wedding.gift.request.GiftDownloadFile;
import com.alvevo.wedding.gift.request.GiftDownloadRequest;
import com.zenredex.lib.net.DownloadListener;
import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.file.DownloadFile;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GiftVideoManager {
    /**
     * Volatile so the double-checked lock in getInstance never hands a partly built instance to
     * another thread.
     */
    private static volatile GiftVideoManager instance;

    private GiftVideoManager() {
        ensureNoMediaFile();
    }

    private LoadNextListener loadNextListener;

    /**
     * Folder for one effect, created if absent; it is the path handed to onDownloaded. For
     * example, effect "42" gives root + "42" + separator.
     */
    final String getResDir(String effectId) {
        String dir = getRootDir() + effectId + File.separator;
        FileUtils.ensureDir(dir);
        return dir;
    }

    static String getRootDir() {
        return FileUtils.getGiftDir();
    }

    public static final GiftVideoManager getInstance() {
        if (instance == null) {
            synchronized (GiftVideoManager.class) {
                if (instance == null) {
                    instance = new GiftVideoManager();
                }
            }
        }
        return instance;
    }

    private boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Only queued loads (fromQueue true) advance the queue; direct calls through loadGift pass
     * false and never trigger onLoadNext.
     */
    final void notifyLoadNext(boolean fromQueue) {
        if (fromQueue && loadNextListener != null) {
            loadNextListener.onLoadNext();
        }
    }

    /**
     * One worker thread, so unzipAsync jobs run one after another rather than unpacking in
     * parallel.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The .nomedia marker tells Android media scanners to skip the gift folder; a failed create is
     * only printed, not raised.
     */
    private void ensureNoMediaFile() {
        String dir = FileUtils.getGiftDir();
        FileUtils.ensureDir(dir);
        File file = new File(dir, ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Common failure exit. It drops the zip, then rechecks the folder because it may already be
     * extracted, in which case the caller still gets onDownloaded. Otherwise onDownloadFailed is
     * sent and the result code is logged. The queue advances in both cases.
     */
    final void handleDownloadFailure(GiftDownloadFile downloadFile,
                                     OnDownloadPngListener listener,
                                     int code,
                                     boolean fromQueue) {
        String zipPath = downloadFile.getPath() + ".zip";
        FileUtils.deleteRecursively(new File(zipPath));
        GiftResBean gift = downloadFile.getGiftResBean();
        if (isResExtracted(gift.getEffect_id())) {
            if (listener != null) {
                listener.onDownloaded(gift, getResDir(gift.getEffect_id()));
            }
        } else {
            if (listener != null) {
                listener.onDownloadFailed(gift);
            }
            LogManager.getInstance().log("gift-res", "download failed! url:" + gift.getEffect_url() + ", ver:" + gift.getEffect_id() + ", type:" + code);
        }
        notifyLoadNext(fromQueue);
    }

    /**
     * With no listener nothing is done and the zip stays on disk for a later load. The zip is
     * unpacked into the root and the effect folder dirPath is reported. The zip is deleted whether
     * unzip succeeded or not.
     */
    private void unzipAsync(final GiftResBean giftResBean, OnDownloadPngListener listener) {
        if (listener == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String rootPath = getRootDir();
                String dirPath = rootPath + giftResBean.getEffect_id();
                if (listener != null) {
                    if (FileUtils.unzip(dirPath + ".zip", rootPath)) {
                        listener.onDownloaded(giftResBean, dirPath + File.separator);
                    } else {
                        listener.onDownloadFailed(giftResBean);
                    }
                    FileUtils.deletePath(dirPath + ".zip");
                }
            }
        });
    }

    public void loadGift(GiftResBean giftResBean, OnDownloadPngListener listener) {
        loadGiftInternal(giftResBean, listener, false);
    }

    /**
     * Checks run cheapest first and each returns early. Each exit, including the download
     * callbacks, ends in notifyLoadNext so a queued caller is advanced. A null bean is still
     * passed to onDownloadFailed.
     */
    public void loadGiftInternal(GiftResBean giftResBean, OnDownloadPngListener listener, final boolean fromQueue) {
        if (giftResBean == null) {
            if (listener != null) {
                listener.onDownloadFailed(giftResBean);
            }
            notifyLoadNext(fromQueue);
            return;
        }
        String effectId = giftResBean.getEffect_id();
        if (isResExtracted(effectId)) {
            if (listener != null) {
                listener.onDownloaded(giftResBean, getResDir(effectId));
            }
            notifyLoadNext(fromQueue);
            return;
        }
        if (isZipExists(effectId)) {
            unzipAsync(giftResBean, listener);
            // The queue advances here before the background unzip finishes; the result arrives
            // later from the executor.
            notifyLoadNext(fromQueue);
            return;
        }
        // Without an http or https URL there is nothing to fetch, so a null or local URL fails
        // immediately.
        if (!isHttpUrl(giftResBean.getEffect_url())) {
            if (listener != null) {
                listener.onDownloadFailed(giftResBean);
            }
            notifyLoadNext(fromQueue);
            return;
        }
        // The download goes to basePath + ".tmp" and only becomes basePath + ".zip" after it ends,
        // so a partly downloaded file is never seen by isZipExists.
        String basePath = getRootDir() + File.separator + effectId;
        GiftDownloadRequest giftDownloadRequest = new GiftDownloadRequest(new GiftDownloadFile(
                giftResBean.getEffect_url(),
                basePath + ".tmp",
                basePath,
                giftResBean
        ));
        final IHttpEngine httpEngine = HttpEngineFactory.createOkHttpEngine();
        httpEngine.request(giftDownloadRequest);
        // The listener is attached before execute() starts the transfer.
        httpEngine.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadBegin(DownloadFile file) {

            }

            @Override
            public void onDownloadEnd(DownloadFile file) {
                // Runs on the IO worker and returns a code: 1 done, 2 temp file missing or an
                // exception thrown, 3 rename failed, 4 unzip failed.
                DownloadGiftTask downloadGiftTask = new DownloadGiftTask((GiftDownloadFile) file) {
                    @Override
                    public Integer doInBackground() {
                        try {
                            File tmpFile = new File(downloadFile.getTempPath());
                            if (!tmpFile.exists() || !tmpFile.isFile()) {
                                return 2;
                            }
                            File zipFile = new File(downloadFile.getPath() + ".zip");
                            boolean reSuc = tmpFile.renameTo(zipFile);
                            if (reSuc) {
                                // With no listener the zip is left packed and 1 is returned; a
                                // later load finds it through isZipExists and unzips it then.
                                if (listener != null) {
                                    if (FileUtils.unzip(zipFile.getAbsolutePath(), getRootDir())) {
                                        FileUtils.deleteRecursively(zipFile);
                                        return 1;
                                    } else {
                                        // A failed unzip removes both the partial folder and the
                                        // zip, so the next attempt downloads afresh instead of
                                        // reusing broken files.
                                        FileUtils.deleteRecursively(new File(downloadFile.getPath()));
                                        FileUtils.deleteRecursively(zipFile);
                                        //unzip failed
                                        return 4;
                                    }
                                }
                                return 1;
                            } else {
                                //rename failed
                                return 3;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        return 2;
                    }

                    @Override
                    public void onComplete(Integer result) {
                        // Result 1 reports the effect folder. Any other code goes through
                        // handleDownloadFailure, which may still report success if the folder
                        // exists.
                        if (result == 1) {
                            if (listener != null) {
                                listener.onDownloaded(giftResBean, getResDir(giftResBean.getEffect_id()));
                            }
                            notifyLoadNext(fromQueue);
                        } else {
                            handleDownloadFailure(downloadFile, listener, result, fromQueue);
                        }
                    }
                };
                JobWorker.submit_IO(downloadGiftTask);
            }

            @Override
            public void onProgress(DownloadFile file, int percentage, long fileSize) {

            }

            @Override
            public void onDownloadFail(DownloadFile downloadFile) {
                // Network failures use code 2, the same as a missing temp file.
                handleDownloadFailure((GiftDownloadFile) downloadFile, listener, 2, fromQueue);
            }
        });
        httpEngine.execute();
    }

    public boolean isZipExists(String effectId) {
        String path = getRootDir() + effectId + ".zip";
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Treats a folder as ready only when it holds more than one entry: two files give true, one or
     * none give false. In the false case delete() removes the folder only if it is empty, since
     * File.delete cannot remove a non-empty directory.
     */
    public boolean isResExtracted(String effectId) {
        String path = getRootDir() + effectId;
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            String files[] = file.list();
            if (files != null && files.length > 1) {
                return true;
            } else {
                file.delete();
                return false;
            }
        }
        return false;
    }

    /**
     * Same checks as loadGiftInternal but run on a JobWorker thread, so callbacks may arrive off
     * the calling thread. A fresh download goes through loadGift and so never advances the queue.
     */
    public void loadGiftAsync(final GiftResBean resBean, final OnDownloadPngListener callback) {

        JobWorker.submit(new JobWorker.Task<Void>() {
            @Override
            public Void doInBackground() throws IOException {
                if (resBean == null) {
                    if (callback != null) {
                        callback.onDownloadFailed(resBean);
                    }
                    return null;
                }
                if (isResExtracted(resBean.getEffect_id())) {
                    if (callback != null) {
                        callback.onDownloaded(resBean, getResDir(resBean.getEffect_id()));
                    }
                } else {
                    if (isZipExists(resBean.getEffect_id())) {
                        unzipAsync(resBean, callback);
                    } else {
                        loadGift(resBean, callback);
                    }
                }
                return super.doInBackground();
            }

            @Override
            public void onComplete(Void result) {
                super.onComplete(result);
            }
        });

    }

    /**
     * Base for the per-download IO task; holds the file record so doInBackground and onComplete
     * can reach its temp and final paths.
     */
    public static class DownloadGiftTask extends JobWorker.Task<Integer> {
        GiftDownloadFile downloadFile;

        public DownloadGiftTask(GiftDownloadFile downloadFile) {
            this.downloadFile = downloadFile;
        }

    }

    /**
     * onDownloaded gets the effect folder path ending in a separator; onDownloadFailed may receive
     * null when the request had no bean.
     */
    public interface OnDownloadPngListener {
        void onDownloaded(GiftResBean gift, String dirPath);

        void onDownloadFailed(GiftResBean gift);
    }
}
