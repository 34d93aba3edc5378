/*
 * Sends the cancel_follow request with no query parameters.
 */
package com.alvevo.wedding.contact.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class FollowCancelRequest(
    private val params: Map<String, Any>,
) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.HOST)
            path("/xitang/v1/friends/cancel_follow")
        }
    }

    override fun encodeParamJson(param: String?): String {
        // The body is Gson's JSON of the params map, whose values may be of any type; the incoming
        // param string is ignored.
        return Gson().toJson(params)
    }
}
