/*
 * Describes an HTTPS call to the link mute path on LIVE_HOST. The body is the constructor map
 * serialized by Gson.
 */
package com.alvevo.wedding.live.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LinkMuteRequest(private val requestParams: Map<String, Any>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        val b = Uri.Builder()
        b.scheme("https")
        b.authority(HttpConstants.LIVE_HOST)
        b.path("/xitang/v1/link/mute")
        return b
    }

    /**
     * The paramJson argument is ignored; only requestParams is sent.
     */
    override fun encodeParamJson(paramJson: String?): String {
        return Gson().toJson(requestParams)
    }

}
