/*
 * Sends a barrage message to the app host with the params map serialised by Gson as the body; the
 * reply is left to the base class.
 */
package com.lormera.message.request

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class SendBarrageRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.APP_API_HOST)
            path("/xitang/v1/message/barrage")
        }
    }

    /**
     * paramsJson is not used; the body comes only from the constructor map.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
