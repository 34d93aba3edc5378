/*
 * Builds the HTTPS request for the user-info modify endpoint on the gateway host. It sends the
 * given map as the whole JSON body and reads the reply as ModifyUserInfoResponse.
 */
package com.lormera.user.modify

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ModifyUserInfoRequest : CommonHttpRequest {

    private val params: Map<String, Any>

    constructor(params: Map<String, Any>) {
        this.params = params
    }

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.GATEWAY_HOST)
            path("/gw/bizUser/userInfo/modify")
        }
    }

    /**
     * The paramJson argument is ignored; the body is always the map passed to the constructor.
     */
    override fun encodeParamJson(paramJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(response: String?): ModifyUserInfoResponse? {
        return Gson().fromJson(response, ModifyUserInfoResponse::class.java)
    }
}
