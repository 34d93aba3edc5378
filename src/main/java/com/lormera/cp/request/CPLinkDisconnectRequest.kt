/*
 * Builds the link disconnect call on the platform host. The constructor map is encoded as the JSON
 * body, and no reply type is declared.
 */
package com.lormera.cp.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class CPLinkDisconnectRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.PLATFORM_HOST)
            path(LINK_DISCONNECT_PATH)
        }
    }

    /**
     * The body comes only from params, whatever string the caller passes in.
     */
    override fun encodeParamJson(paramsJson: String?): String  = Gson().toJson(params)

    companion object {
        private const val LINK_DISCONNECT_PATH = "/platform/v1/message/link/disconnect"
    }
}
