/*
 * Builds an HTTPS request to the colorRingAppend endpoint on HttpConstants.API_HOST. It sends
 * params as Gson JSON and parses the reply into ColorRingAppendResponse.
 */
package com.lormera.setting.record.video.service

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ColorRingAppendRequest(val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().run {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/gw/bizUser/userInfo/colorRingAppend")
            this
        }
    }

    /**
     * The paramsJson argument is ignored; the body is always this request's params map.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(s: String): ColorRingAppendResponse {
        return Gson().fromJson<ColorRingAppendResponse>(
            s,
            ColorRingAppendResponse::class.java
        )
    }
}
