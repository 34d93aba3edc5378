/*
 * Describes the apply call of the multi-link flow. buildUrl gives a fixed path with no query. The
 * params reach the request only through encodeParamJson, as Gson's JSON of the map. The reply is
 * parsed into a LinkTicketBean.
 */
package com.alvevo.wedding.proom.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.watch.bean.LinkTicketBean

class ProomLinkApplyRequest(private val params: Map<String, Any>) :
    CommonHttpRequest() {
    override fun parseResponse(response: String?): LinkTicketBean? {
        return JSONUtils.fromJson(LinkTicketBean::class.java, response)
    }

    override fun buildUrl(): Uri.Builder {
        val url = Uri.Builder()
        url.scheme("https")
        url.authority(HttpConstants.HOST)
        url.path("/xitang/v1/multi_link/apply")
        return url
    }

    /**
     * The paramJson argument is not used; the result is always the Gson encoding of params.
     */
    override fun encodeParamJson(paramJson: String?): String {
        return Gson().toJson(params)
    }
}
