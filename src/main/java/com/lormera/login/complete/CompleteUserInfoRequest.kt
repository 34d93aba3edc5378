/*
 * Describes the request that completes a user's info after registration. Its URL is fixed to the
 * HOST constant and the fillAfterReg path. Its body is the constructor's params map as JSON, and
 * its reply is parsed into CompleteUserInfoResponse.
 */
package com.lormera.login.complete

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class CompleteUserInfoRequest(private val params: Map<String, Any?>):
    CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.HOST)
            .path("/gw/bizUser/userInfo/fillAfterReg")
        return builder
    }

    override fun encodeParamJson(paramsJson: String?): String {
        // The paramsJson argument is ignored; only the params map is serialized.
        return Gson().toJson(params)
    }

    override fun parseResponse(response: String?): CompleteUserInfoResponse? {
        return Gson().fromJson(response, CompleteUserInfoResponse::class.java)
    }
}
