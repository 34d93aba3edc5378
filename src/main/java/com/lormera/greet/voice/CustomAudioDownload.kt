/*
 * Fetches an audio file from a URL to a local path and reports the outcome through
 * CustomAudioDownloadListener. A file already present at the path is reused instead of being
 * downloaded again.
 */
package com.lormera.greet.voice

import com.bralefen.utils.FileUtils
import com.alvevo.wedding.upgrade.UpgradeDownloadRequest
import com.zenredex.lib.net.DownloadListener
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.file.DownloadFile
import java.io.File

class CustomAudioDownload(val url: String, val path: String) {

    /**
     * Treats any file already at path as a finished download and reports it at once, without a
     * network request.
     */
    fun download(loadListener: CustomAudioDownloadListener) {
        if (File(path).exists()) {
            loadListener.success(path)
        } else {
            val okHttpEngine = HttpEngineFactory.createOkHttpEngine()
            val request = UpgradeDownloadRequest(DownloadFile(url, path))
            okHttpEngine.request(request)
            // The listener is attached before execute() starts the transfer.
            okHttpEngine.setDownloadListener(object : DownloadListener {
                override fun onDownloadBegin(downloadFile: DownloadFile?) {}

                override fun onDownloadEnd(downloadFile: DownloadFile?) {
                    // Success reports the path held by the DownloadFile, which was built from path
                    // above.
                    downloadFile?.path?.let {
                        loadListener.success(it)
                    }
                }

                override fun onDownloadFail(downloadFile: DownloadFile?) {
                    // Deleting the partial file stops the existence check above from later
                    // treating it as a complete download.
                    downloadFile?.path?.let {
                        FileUtils.deletePath(it)
                    }
                    loadListener.failed()
                }

                override fun onProgress(downloadFile: DownloadFile?, progress: Int, downloadedBytes: Long) {}

            })
            okHttpEngine.execute()
        }
    }

}
