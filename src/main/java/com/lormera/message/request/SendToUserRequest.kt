/*
 * Extends HttpRequest instead of CommonHttpRequest and targets the IM host's send-to-user path,
 * handing over the whole SendToUserRequestData as the payload.
 */
package com.lormera.message.request

import android.net.Uri

import com.lormera.message.msgbean.SendToUserRequestData
import com.bralefen.constants.HttpConstants
import com.zenredex.lib.net.request.HttpRequest

class SendToUserRequest(private val requestInfo: SendToUserRequestData) : HttpRequest() {

    /**
     * The data object itself is the payload; no map or query parameters are built.
     */
    override fun buildRequestJson(): Any {
        return requestInfo
    }

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.IM_API_HOST)
            path("/message/sendToUser")
        }
    }
}
