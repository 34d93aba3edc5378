/*
 * Rejects a link application: sends to apply/reject with no query, and the body is params as Gson
 * JSON rather than the body argument.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ProomLinkApplyRejectRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/multi_link/apply/reject")
        }
    }

    /**
     * Gson's defaults leave out entries whose value is null.
     */
    override fun encodeParamJson(body: String?): String {
        return Gson().toJson(params)
    }
}
