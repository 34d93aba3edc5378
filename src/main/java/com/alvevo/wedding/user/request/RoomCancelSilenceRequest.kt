/*
 * Describes a room cancel-silence call that, unlike the JSON-body requests, hands its string map
 * to CommonHttpRequest through buildBodyParams and targets a fixed HTTPS path on API_HOST.
 */
package com.alvevo.wedding.user.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class RoomCancelSilenceRequest(private val cancelSilenceParams: Map<String, String>) : CommonHttpRequest() {

    override fun buildBodyParams(): Map<String, String> {
        return cancelSilenceParams
    }

    override fun buildUrl(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.API_HOST)
        builder.path("/xitang/v1/room/cancel_silence")
        return builder
    }
}
