/*
 * HTTPS request for the current user's profile page on the gateway host. It sends a parameter
 * string prepared by the caller and decodes the reply into ProfileMeResponse with Gson.
 */
package com.lormera.user.me

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class UserDetailMeRequest(val params: String) :
    CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val uBuilder: Uri.Builder = Uri.Builder()
        uBuilder.scheme("https")
        uBuilder.authority(HttpConstants.GATEWAY_HOST)
        uBuilder.path("/gw/bizUser/userInfo/pageMe")
        return uBuilder
    }

    /**
     * Ignores paramsJson and always returns the constructor's params string unchanged.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return params
    }

    override fun parseResponse(s: String?): ProfileMeResponse? {
        /**
         * Creates Gson instance with {@link Gson#Gson() default configuration}.
         */
        val gson = Gson()
        // Gson returns null for null or empty input and throws on malformed JSON.
        val response =
            gson.fromJson(s, ProfileMeResponse::class.java)
        return response
    }

}
