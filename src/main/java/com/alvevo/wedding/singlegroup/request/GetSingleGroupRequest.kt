/*
 * Fetches single-group data. buildUrl turns each entry of params into a query parameter on a fixed
 * HTTPS path at HttpConstants.HOST, and parseResponse reads the raw body into a SingleUserDataBean
 * with Gson.
 */
package com.alvevo.wedding.singlegroup.request

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.live.model.SingleUserDataBean

class GetSingleGroupRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun parseResponse(raw: String?): SingleUserDataBean? {
        // Gson returns null for a null or empty body, so callers must handle a null bean.
        return Gson().fromJson(raw, SingleUserDataBean::class.java)
    }

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.HOST)
            .path("/xitang/v1/single_hood")
            .also { builder ->
                params.forEach { entry ->
                    builder.appendQueryParameter(entry.key, entry.value)
                }
            }
    }
}
