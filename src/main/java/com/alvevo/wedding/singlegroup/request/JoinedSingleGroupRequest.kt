/*
 * Fetches the list of joined single groups. buildUrl copies every entry of params into the query
 * string of a fixed HTTPS path at HttpConstants.HOST, and parseResponse reads the body into a
 * JoinedSingleGroupBean.
 */
package com.alvevo.wedding.singlegroup.request

import android.net.Uri

import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.alvevo.wedding.singlegroup.model.JoinedSingleGroupBean

class JoinedSingleGroupRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun parseResponse(raw: String?): JoinedSingleGroupBean? {
        // A null or empty body gives a null bean rather than an exception, so the list loader must
        // accept null.
        return Gson().fromJson(raw, JoinedSingleGroupBean::class.java)
    }

    override fun buildUrl(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.HOST)
            .path("/xitang/v1/single_hood/list")
            .also { builder ->
                params.forEach { entry ->
                    builder.appendQueryParameter(entry.key, entry.value)
                }
            }
    }
}
