/*
 * Builds the HTTPS call that submits a report to a fixed path on HttpConstants.HOST. It sends
 * params as Gson JSON, ignores paramsJson, and declares no parseResponse of its own.
 */
package com.lormera.user.violation

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ViolationRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder = with(Uri.Builder()) {
        scheme("https")
        authority(HttpConstants.HOST)
        path("/gw/bizMain/report/report")
        this
    }

    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
