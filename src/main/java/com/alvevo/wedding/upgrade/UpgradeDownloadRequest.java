/*
 * Download request for one DownloadFile: buildDownloadFileList returns a new list holding only
 * that file on each call, and Upgrade.startDownload builds one of these for each APK download.
 */
package com.alvevo.wedding.upgrade;

import com.zenredex.lib.net.file.DownloadFile;
import com.zenredex.lib.net.request.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class UpgradeDownloadRequest extends HttpRequest {

    private DownloadFile downloadFile;

    public UpgradeDownloadRequest(DownloadFile downloadFile) {
        super();
        this.downloadFile = downloadFile;
    }

    @Override
    public List<DownloadFile> buildDownloadFileList() {
        List<DownloadFile> downloadFiles = new ArrayList<DownloadFile>();
        downloadFiles.add(downloadFile);
        return downloadFiles;
    }

}
