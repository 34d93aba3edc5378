/*
 * Sends the caller's map as a JSON body to the link cancel path, with no response decoding defined
 * in this class.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class LinkCancelRequest(
    params: Map<String, Any>,
) : CommonHttpRequest() {
    private val bodyParams: Map<String, Any> = params

    public override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/link/cancel")
        }
    }

    /**
     * baseParam is ignored, and a fresh Gson turns bodyParams into the whole body.
     */
    public override fun encodeParamJson(baseParam: String?): String {
        return Gson().toJson(bodyParams)
    }
}
