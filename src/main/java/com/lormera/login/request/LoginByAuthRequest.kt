/*
 * Serialises the caller's map to JSON with Gson as the body of a request to the gateway's oauth
 * path. The reply is parsed into a LoginCommonResponse.
 */
package com.lormera.login.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LoginByAuthRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.GATEWAY_HOST)
            path("/xitang/v1/auth/oauth")
        }
    }

    override fun encodeParamJson(paramsJson: String?): String {
        // The body is built from params on each call, so paramsJson plays no part. For example,
        // mapOf("a" to 1) becomes {"a":1}.
        return Gson().toJson(params)
    }

    override fun parseResponse(response: String?): LoginCommonResponse? {
        return Gson().fromJson(response, LoginCommonResponse::class.java)
    }
}
