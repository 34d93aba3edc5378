/*
 * Describes one text-censorship check call: an HTTPS URL on the API host, a JSON body built from
 * the check info, and parsing of the reply into a pass flag.
 */
package com.privelor.check.anticheat

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.utils.JSONUtils
import com.zenredex.lib.net.request.HttpRequest

class AntiCheckRequest(private val requestInfo: CersorTextCheckInfo) : HttpRequest() {

    override fun parseResponse(json: String?): CersorTextCheckResponse {
        return JSONUtils.fromJson(CersorTextCheckResponse::class.java, json)
    }

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/gw/bizUser/userInfo/censorTextCheck")
        }
    }

    /**
     * The body is built only from requestInfo, not from param, e.g. type 1 and text "hi" give
     * {"textType":1,"content":"hi"}.
     */
    override fun encodeParamJson(param: String?): String {
        val map = mapOf(
            "textType" to requestInfo.textType,
            "content" to requestInfo.content
        )
        return Gson().toJson(map)
    }
}
