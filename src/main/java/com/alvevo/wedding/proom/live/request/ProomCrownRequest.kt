/*
 * Request for the crown endpoint: the URL carries no query, and the body sent is params serialized
 * to JSON by Gson.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ProomCrownRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/multi_link/crown")
        }
    }

    /**
     * Ignores the body argument, and Gson leaves out null values by default.
     */
    override fun encodeParamJson(body: String?): String {
        return Gson().toJson(params)
    }
}
