/*
 * Builds the HTTPS URL for the friend list endpoint on HttpConstants.HOST from caller-supplied
 * parameters. It parses the response body into a FriendListBean through JSONUtils.
 */
package com.alvevo.wedding.friends.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.friends.model.FriendListBean

class FriendListRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
            .authority(HttpConstants.HOST)
            .path("/xitang/v1/friends/list")
        // Each map entry becomes one query parameter, in the map's iteration order. An empty map
        // leaves the URL with no query string.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    override fun parseResponse(response: String?): FriendListBean? {
        return JSONUtils.fromJson(FriendListBean::class.java, response)
    }
}
