/*
 * Mute request for multi_link/mute: the URL has no query, and encodeParamJson returns params as
 * Gson JSON, disregarding its body argument.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ProomLinkMuteRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/multi_link/mute")
        }
    }

    /**
     * Gson's defaults drop null values in params from the JSON.
     */
    override fun encodeParamJson(body: String?): String {
        return Gson().toJson(params)
    }
}
