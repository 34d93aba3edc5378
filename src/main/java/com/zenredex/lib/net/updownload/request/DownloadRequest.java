/*
 * Turns a single DownloadFile into a request: the download list holds just that file, and the URL
 * comes from its url field.
 */
package com.zenredex.lib.net.updownload.request;

import android.net.Uri;

import com.zenredex.lib.net.file.DownloadFile;
import com.zenredex.lib.net.request.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class DownloadRequest extends HttpRequest {

    public DownloadFile file;

    public List<DownloadFile> buildDownloadFileList() {
        List<DownloadFile> list = new ArrayList<>();
        list.add(file);
        return list;
    }

    public Uri.Builder buildUrl() {
        // Throws NullPointerException if file is unset, because file.url is read directly.
        return Uri.parse(file.url).buildUpon();
    }
}
