/*
 * Sends a link heartbeat to the gateway host rather than the platform host. The string map is
 * encoded as the JSON body, and no reply type is declared.
 */
package com.lormera.cp.request

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class CallHeartBeatRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun buildUrl(): android.net.Uri.Builder = android.net.Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.GATEWAY_HOST)
        path(LINK_HEARTBEAT_PATH)
    }

    /**
     * All values are strings, so "seq" to "5" encodes as {"seq":"5"} and never as a JSON number.
     */
    override fun encodeParamJson(paramsJson: String?): String = Gson().toJson(params)

    companion object {
        private const val LINK_HEARTBEAT_PATH = "/gw/bizMain/link/heartbeat"
    }
}
