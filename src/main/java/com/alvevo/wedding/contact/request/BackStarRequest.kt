/*
 * Sends the back_star friends request over https to HttpConstants.HOST with no query parameters.
 */
package com.alvevo.wedding.contact.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class BackStarRequest(
    private val params: Map<String, String>,
) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.HOST)
            path("/xitang/v1/friends/back_star")
        }
    }

    override fun encodeParamJson(param: String?): String {
        // The body is always the constructor's params map turned into JSON by Gson; the param
        // argument is ignored.
        return Gson().toJson(params)
    }
}
