/*
 * Describes the upload-info request: the given GetUploadRequestInfo is returned as the request
 * body object, and the URL is https on the HttpConstants host at /storage/getUploadInfo.
 */
package com.bralefen.obs_store

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.zenredex.lib.net.request.HttpRequest

class ObsRequest(private val requestInfo: GetUploadRequestInfo) : HttpRequest() {
    override fun buildRequestJson(): Any = requestInfo
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.getVvBralefenCn())
            path("/storage/getUploadInfo")
        }
    }

    override fun parseResponse(s: String?): GetUploadResponseInfo? {
        // Yields null when gson is unset, and Gson itself returns null for a null string, so
        // callers must handle a null result.
        return gson?.fromJson(s, GetUploadResponseInfo::class.java)
    }
}
