/*
 * Describes a room silence call built like RoomCancelSilenceRequest: the same string-map body
 * through buildBodyParams, with only the URL path differing.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class RoomSilenceRequest(private val silenceParams: Map<String, String>) : CommonHttpRequest() {

    override fun buildBodyParams(): Map<String, String> {
        return silenceParams
    }

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.API_HOST)
        builder.path("/xitang/v1/room/silence")
        return builder
    }
}
