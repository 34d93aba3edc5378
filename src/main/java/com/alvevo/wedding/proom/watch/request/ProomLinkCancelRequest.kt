/*
 * Describes the cancel call of the multi-link flow: a fixed path with no query, and the params map
 * sent as Gson JSON from encodeParamJson.
 */
package com.alvevo.wedding.proom.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

/**
 * With no parseResponse override, reply handling stays with CommonHttpRequest.
 */
class ProomLinkCancelRequest(private val params: Map<String, Any>) :
    CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val url = Uri.Builder()
        url.scheme("https")
        url.authority(HttpConstants.HOST)
        url.path("/xitang/v1/multi_link/cancel")
        return url
    }

    override fun encodeParamJson(paramJson: String?): String {
        return Gson().toJson(params)
    }
}
