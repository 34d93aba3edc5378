/*
 * Callbacks for a download's begin, progress, end and failure, each given the DownloadFile
 * concerned.
 */
package com.zenredex.lib.net;

import com.zenredex.lib.net.file.DownloadFile;

public interface DownloadListener {
	public void onDownloadBegin(DownloadFile file);
	public void onDownloadEnd(DownloadFile file);
	public void onDownloadFail(DownloadFile file);
	public void onProgress(DownloadFile file ,int curLen, long total);
}
