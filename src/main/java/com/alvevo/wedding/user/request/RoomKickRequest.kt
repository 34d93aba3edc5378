/*
 * Describes a room kick call: the caller's string map is returned as-is from buildBodyParams, and
 * the URL is a fixed HTTPS path on API_HOST with no query parameters.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class RoomKickRequest(private val kickParams: Map<String, String>) : CommonHttpRequest() {

    override fun buildBodyParams(): Map<String, String> {
        return kickParams
    }

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.API_HOST)
        builder.path("/xitang/v1/room/kick")
        return builder
    }
}
