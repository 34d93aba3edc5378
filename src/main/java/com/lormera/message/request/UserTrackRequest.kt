/*
 * Points at the message track path on the platform host, puts every supplied pair in the query
 * string and leaves the reply to the base class.
 */
package com.lormera.message.request

import android.net.Uri

import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest

class UserTrackRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.PLATFORM_API_HOST)
            path("/platform/v1/message/track")
            // An empty map sends the bare path, and each entry adds one encoded key=value pair.
            for ((key, value) in params) {
                appendQueryParameter(key, value)
            }
        }
    }
}
