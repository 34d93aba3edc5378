/*
 * Fetches SingleUserDataBean data the same way as GetSingleGroupRequest, from a different fixed
 * path. Every params entry is appended as an encoded query parameter, and the body is parsed with
 * Gson.
 */
package com.alvevo.wedding.singlegroup.request

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.SingleUserDataBean

class ProomGetSingleGroupRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun parseResponse(raw: String?): SingleUserDataBean? {
        // Gson yields null for a null or empty body, so callers must check the result.
        return Gson().fromJson(raw, SingleUserDataBean::class.java)
    }

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.HOST)
            .path("/xitang/v1/single_hood_multi_link")
            .also { builder ->
                params.forEach { entry ->
                    builder.appendQueryParameter(entry.key, entry.value)
                }
            }
    }
}
