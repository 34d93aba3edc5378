/*
 * Targets the gateway's fastLogin path over HTTPS, keeping the base class's request body. The
 * reply is parsed with Gson into a LoginCommonResponse.
 */
package com.lormera.login.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class FastLoginRequest : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.GATEWAY_HOST)
            path("/gw/bizUser/auth/fastLogin")
        }
    }
    override fun parseResponse(response: String?): LoginCommonResponse? {
        // A null response makes Gson return null here.
        return Gson().fromJson(response, LoginCommonResponse::class.java)
    }



}
