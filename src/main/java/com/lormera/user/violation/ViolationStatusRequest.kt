/*
 * Builds the HTTPS call that asks whether a given user is reported, using a fixed path on
 * HttpConstants.HOST. The body is always the Gson form of params, and the reply is parsed into
 * ViolationStatusResponse.
 */
package com.lormera.user.violation

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ViolationStatusRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder = with(Uri.Builder()) {
        scheme("https")
        authority(HttpConstants.HOST)
        path("/gw/bizMain/report/isReport")
        this
    }

    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(s: String?): ViolationStatusResponse {
        return Gson().fromJson(s, ViolationStatusResponse::class.java)
    }
}
