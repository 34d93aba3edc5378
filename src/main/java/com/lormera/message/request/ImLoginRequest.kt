/*
 * Sends an IM login to the IM host, builds its JSON body from the constructor's params map rather
 * than from the base class's input, and reads the reply into a TimLoginResult.
 */
package com.lormera.message.request

import android.net.Uri

import com.lormera.message.msgbean.TimLoginResult
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class ImLoginRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.IM_API_HOST)
            path("/message/login")
        }
    }

    /**
     * paramsJson is not used; Gson serialises the Map<String, Any> directly, so a value keeps its
     * JSON type, e.g. {"uid":5} stays a number.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): TimLoginResult? {
        return JSONUtils.fromJson(TimLoginResult::class.java, json)
    }
}
