/*
 * Sends a quit-group call. The URL is a fixed HTTPS path without query parameters, and the params
 * map is serialized by Gson into the JSON body.
 */
package com.alvevo.wedding.singlegroup.request

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class QuitSingleGroupRequest(private val params: Map<String, String>): CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder =
        Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.HOST)
            .path("/xitang/v1/single_hood/quit")

    override fun encodeParamJson(paramJson: String?): String {
        // The incoming paramJson is discarded; only the constructor map reaches the body.
        return Gson().toJson(params)
    }
}
