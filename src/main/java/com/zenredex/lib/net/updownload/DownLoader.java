/*
 * Builder-style entry point for downloading one URL to a file path. The setters fill url, filePath
 * and listener and return this so calls chain; they must come before start, because start reads
 * the fields at that moment. startDownload puts the file into a DownloadRequest and obtains an
 * engine from HttpEngineFactory.createOkHttpEngine. It then registers a DownloadListener that
 * forwards each engine event to the optional BizDownLoadListner, and calls execute.
 */
package com.zenredex.lib.net.updownload;

import com.zenredex.lib.net.DownloadListener;
import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.file.DownloadFile;
import com.zenredex.lib.net.updownload.request.DownloadRequest;

public class DownLoader {

    private String url;
    private String filePath;
    private BizDownLoadListner listener;

    public static DownLoader create() {
        return new DownLoader();
    }

    public void start() {
        DownloadFile file = DownloadFile.create(url, filePath);
        startDownload(file);
    }

    public void startDownload(DownloadFile file) {
        DownloadRequest request = new DownloadRequest();
        request.file = file;

        IHttpEngine httpEngine = HttpEngineFactory.createOkHttpEngine();
        httpEngine.request(request);
        // The listener is attached after request() and before execute(), so it is in place when
        // the transfer runs. The outer listener field is read at each event, so a later
        // setListener call changes who receives later events.
        httpEngine.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadBegin(DownloadFile downloadFile) {
                if (listener != null) {
                    listener.onDownloadBegin(downloadFile);
                }
            }

            @Override
            public void onDownloadEnd(DownloadFile downloadFile) {
                if (listener != null) {
                    // The engine's end event reaches callers as onDownLoadComplete.
                    listener.onDownLoadComplete(downloadFile);
                }
            }

            @Override
            public void onProgress(DownloadFile downloadFile, int percent, long totalSize) {
                if (listener != null) {
                    listener.onProgress(downloadFile, percent, totalSize);
                }
            }

            @Override
            public void onDownloadFail(DownloadFile downloadFile) {
                if (listener != null) {
                    listener.onDownloadFail(downloadFile);
                }
            }
        });
        httpEngine.execute();
    }

    public DownLoader setListener(BizDownLoadListner listener) {
        this.listener = listener;
        return this;
    }

    public DownLoader setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public DownLoader setUrl(String url) {
        this.url = url;
        return this;
    }

    public interface BizDownLoadListner {

        void onProgress(DownloadFile file, int percent, long totalSize);

        void onDownloadFail(DownloadFile file);

        void onDownLoadComplete(DownloadFile file);

        void onDownloadBegin(DownloadFile file);
    }

    /**
     * Leaves onDownLoadComplete abstract, so a subclass implements only completion handling.
     */
    public static abstract class SimpleDownloadListener implements BizDownLoadListner {

        @Override
        public void onProgress(DownloadFile file, int percent, long totalSize) {

        }

        @Override
        public void onDownloadFail(DownloadFile file) {

        }

        @Override
        public void onDownloadBegin(DownloadFile file) {

        }
    }
}
