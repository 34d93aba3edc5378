/*
 * A request to the share-live path that sends params as a JSON body instead of as query
 * parameters, and parses any reply as a ShareContentBean.
 */
package com.alvevo.wedding.share

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class ShareResultRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun parseResponse(data: String?): ShareContentBean? {
        return JSONUtils.fromJson(ShareContentBean::class.java, data)
    }

    override fun buildUrl(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.HOST)
        path("/xitang/v1/share/live")
    }

    /**
     * The body is params serialized by Gson, so an Int stays a JSON number; the data argument
     * plays no part.
     */
    override fun encodeParamJson(data: String?): String {
        return Gson().toJson(params)
    }

}
