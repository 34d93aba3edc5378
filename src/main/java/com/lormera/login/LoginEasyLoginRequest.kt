/*
 * Builds an HTTPS request to the one-click login path on HttpConstants.HOST. Gson turns the
 * constructor map into the request body and parses the reply into LoginCommonResponse.
 */
package com.lormera.login

import android.net.Uri
import com.lormera.login.request.LoginCommonResponse
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LoginEasyLoginRequest (private val params: Map<String, Any>): CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.HOST)
        builder.path("/gw/bizUser/auth/oneClickLogin")
        return builder
    }

    /**
     * Builds the body from the constructor map alone; the paramsJson argument is not read.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(s: String?): LoginCommonResponse? {
        return Gson().fromJson(s, LoginCommonResponse::class.java)
    }

}
