/*
 * Sends a join-group call. The URL is a fixed HTTPS path with no query string, and the body is
 * params serialized by Gson as a JSON object.
 */
package com.alvevo.wedding.singlegroup.request

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class JoinSingleGroupRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.HOST)
            .path("/xitang/v1/single_hood/join")

    override fun encodeParamJson(paramJson: String?): String {
        // The paramJson argument is ignored, so the body depends only on the map given to the
        // constructor.
        return Gson().toJson(params)
    }
}
