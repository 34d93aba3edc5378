/*
 * Calls the message recall path on the app host; its parameters go out through buildBodyParams
 * instead of the query string, so the URL carries none.
 */
package com.lormera.message.request

import android.net.Uri

import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class Recall1v1Request(private val params: Map<String, String>) :
    CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.APP_API_HOST)
            path("/xitang/v1/message/recall")
        }
    }

    /**
     * The map is passed on unchanged, so keys and values must already be in the form the server
     * expects.
     */
    override fun buildBodyParams(): Map<String, String> {
        return params
    }
}
