/*
 * Calls the gateway's delete/code path and carries every map entry as a URL query parameter.
 */
package com.lormera.login.request

import android.net.Uri
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class GetLogoffCodeRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.GATEWAY_HOST)
            path("/xitang/v1/auth/delete/code")

            // Uri.Builder encodes each key and value in the map's iteration order. For example,
            // {a=1, b=2} gives ?a=1&b=2.
            params.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }
    }
}
