/*
 * Request for the friends multi_link endpoint: params become query parameters, and Gson parses the
 * reply into UserDataBean, the same type the audience request uses.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.UserDataBean
import org.json.JSONException

class ProomGetLinkFriendsRequest(private val params: Map<String, String>) :
    CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/friends/multi_link")
        }
        // Uri.Builder encodes each key and value, and the order follows the map's iteration.
        params.forEach { entry ->
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?): UserDataBean? {
        return Gson().fromJson(json, UserDataBean::class.java)
    }
}
