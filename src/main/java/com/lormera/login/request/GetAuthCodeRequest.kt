/*
 * Sends the caller's pre-built string, unchanged, to the gateway's getCode path. encodeParamJson
 * discards the JSON the base class offers.
 */
package com.lormera.login.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class GetAuthCodeRequest(private val params: String) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.GATEWAY_HOST)
            path("/gw/bizUser/auth/getCode")
        }
    }

    override fun encodeParamJson(paramsJson: String?): String {
        return params
    }
}
