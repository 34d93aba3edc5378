/*
 * Describes a profile-list feed call: a fixed HTTPS path on API_HOST, the caller's map serialized
 * with Gson as the request body, and the reply parsed into ProfileListBean through JSONUtils.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.user.ProfileListBean

/**
 * bodyParams goes out as a JSON body and nothing is put in the URL query string.
 */
class GetProfileListRequest(private val bodyParams: Map<String, Any>) : CommonHttpRequest() {

    /**
     * The reply text goes to JSONUtils unchanged, so a null response is passed straight on to it.
     */
    override fun parseResponse(response: String?): ProfileListBean? {
        return JSONUtils.fromJson(ProfileListBean::class.java, response)
    }

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.API_HOST)
        builder.path("/xitang/v1/feeds/sliding_li")
        return builder
    }

    override fun encodeParamJson(endFixJson: String?): String {
        return Gson().toJson(bodyParams)
    }
}
