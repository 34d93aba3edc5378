/*
 * Builds the link cancel call on the platform host, with the constructor map as the JSON body.
 * Unlike accept and apply, this class declares no reply type.
 */
package com.lormera.cp.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class CPLinkCancelRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.PLATFORM_HOST)
            path(LINK_CANCEL_PATH)
        }
    }

    /**
     * The paramsJson argument is unused. Every field must already be in params.
     */
    override fun encodeParamJson(paramsJson: String?): String  = Gson().toJson(params)

    companion object {
        private const val LINK_CANCEL_PATH = "/platform/v1/message/link/cancel"
    }
}
