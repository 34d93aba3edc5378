/*
 * Pairs a source URL with the local path a download is written to. Both fields are public and
 * mutable, and the no-argument constructor leaves them null.
 */
package com.zenredex.lib.net.file;

public class DownloadFile {

    public String url;
    public String path;

    public DownloadFile() {

    }

    public static DownloadFile create(String url, String path) {
        return new DownloadFile(url, path);
    }

    public DownloadFile(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
