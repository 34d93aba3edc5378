/*
 * Builds a request that sends the caller's string pairs as URL query parameters and decodes the
 * JSON reply into a PopupBean, by overriding CommonHttpRequest's buildUrl and parseResponse.
 */
package com.alvevo.wedding.watch.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.popup.PopupBean

class BubbleLiveGiftRequest(
    params: Map<String, String>,
) : CommonHttpRequest() {
    private val queryParams: Map<String, String> = params

    public override fun parseResponse(json: String?): PopupBean? {
        return JSONUtils.fromJson(PopupBean::class.java, json)
    }

    public override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.API_HOST)
            path("/xitang/v1/bubble/live_gift")
            // Pairs go in the map's iteration order, and Uri.Builder percent-encodes each one, so
            // a value "a b" is sent as a%20b.
            queryParams.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }
    }
}
