/*
 * Points at the paid-message guide path on the platform host; all inputs travel as query
 * parameters and the reply goes through CommonHttpRequest's default parsing.
 */
package com.lormera.message.request

import android.net.Uri

import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class PayMessageGuideRequest(val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.PLATFORM_API_HOST)
            path("/platform/v1/message/guide_msg")
            // Uri.Builder percent-encodes each key and value, so callers pass raw text, not
            // pre-encoded strings.
            for ((key, value) in params) {
                appendQueryParameter(key, value)
            }
        }
    }
}
