/*
 * Sends a prebuilt parameter string to the gateway's pageUser path and parses the reply into a
 * ProfileOtherResponse with Gson.
 */
package com.lormera.user.other

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

import org.json.JSONException

class UserDetailOtherRequest(val params: String) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.GATEWAY_HOST)
        builder.path("/gw/bizUser/userInfo/pageUser")
        return builder
    }

    /**
     * Ignores the JSON handed in by the base class and returns the constructor's params string
     * unchanged.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return params
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): ProfileOtherResponse? {
        // Gson returns null when the response is null.
        return Gson().fromJson(response, ProfileOtherResponse::class.java)
    }
}
