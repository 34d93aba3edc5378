/*
 * Hands a single GiftDownloadFile to HttpRequest as its download list, so each request covers
 * exactly one gift resource file.
 */
package com.alvevo.wedding.gift.request

import com.zenredex.lib.net.file.DownloadFile
import com.zenredex.lib.net.request.HttpRequest

import java.util.ArrayList

class GiftDownloadRequest (downloadFile: GiftDownloadFile) : HttpRequest() {

    private var downloadFile: GiftDownloadFile =downloadFile

    /**
     * A new one-element list is built on every call.
     */
    override fun buildDownloadFileList(): MutableList<DownloadFile> {
        return ArrayList<DownloadFile>().apply {
            add(downloadFile)
        }
    }

    override fun buildRequestJson(): Any {
        TODO("Not yet implemented")
    }
}
