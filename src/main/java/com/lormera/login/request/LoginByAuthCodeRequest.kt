/*
 * Sends the caller's pre-built string, unchanged, to the gateway's mobileLogin path. The reply is
 * turned into a LoginCommonResponse with Gson.
 */
package com.lormera.login.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

val TODO_LIST = "todo_list"

class LoginByAuthCodeRequest(private val params: String) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.GATEWAY_HOST)
            path("/gw/bizUser/auth/mobileLogin")
        }
    }

    /**
     * The paramsJson argument is ignored, so the string given at construction is the whole body.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return params
    }

    override fun parseResponse(response: String?): LoginCommonResponse? {
        return Gson().fromJson(response, LoginCommonResponse::class.java)
    }
}
