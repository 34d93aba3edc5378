/*
 * A GET request to the share-prepare path that puts every entry of params into the query string
 * and parses the reply into a ShareContentBean.
 */
package com.alvevo.wedding.share

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class ShareRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun parseResponse(data: String?): ShareContentBean? {
        return JSONUtils.fromJson(ShareContentBean::class.java, data)
    }

    override fun buildUrl(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.HOST)
        path("/xitang/v1/share/prepare")
        // For params type=3 and live_id=abc, the URL gets type=3&live_id=abc, with the order set
        // by map iteration.
        for (entry in params) {
            appendQueryParameter(entry.key, entry.value)
        }
    }

}
