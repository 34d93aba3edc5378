/*
 * Sends the caller's map as a JSON body to the link connect path and decodes the JSON reply into a
 * LiveInfoBean; the URL has no query parameters.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.live.model.LiveInfoBean

class LinkConnectRequest(
    params: Map<String, Any>,
) : CommonHttpRequest() {
    private val bodyParams: Map<String, Any> = params

    public override fun parseResponse(json: String?): LiveInfoBean? {
        return JSONUtils.fromJson(LiveInfoBean::class.java, json)
    }

    public override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/link/connect")
        }
    }

    /**
     * Only bodyParams is serialized, and baseParam is never read; an empty map gives the body {}.
     */
    public override fun encodeParamJson(baseParam: String?): String {
        return Gson().toJson(bodyParams)
    }
}
