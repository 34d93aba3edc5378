/*
 * Describes an IM chat prepare call: buildUrl targets a fixed HTTPS path on API_HOST with no query
 * string, encodeParamJson sends the caller's map as a JSON body, and parseResponse maps the reply
 * onto ImChatPrepareBean.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.user.model.ImChatPrepareBean

class GetImChatPrepareRequest(private val requestParams: Map<String, Any>) : CommonHttpRequest() {

    override fun parseResponse(response: String?): ImChatPrepareBean? {
        return JSONUtils.fromJson(ImChatPrepareBean::class.java, response)
    }

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.API_HOST)
        builder.path("/gw/bizMain/imChat/prepare")
        return builder
    }

    override fun encodeParamJson(endFixJson: String?): String {
        // Each map entry becomes a top-level field of the JSON object.
        return Gson().toJson(requestParams)
    }
}
