/*
 * Kick request for multi_link/kick: there is no query string, and the JSON body comes from params
 * through Gson, not from the body argument.
 */
package com.alvevo.wedding.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class ProomLinkKickRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/multi_link/kick")
        }
    }

    /**
     * A null value in params produces no key in the JSON.
     */
    override fun encodeParamJson(body: String?): String {
        return Gson().toJson(params)
    }
}
