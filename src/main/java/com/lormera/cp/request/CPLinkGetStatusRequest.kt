/*
 * Queries link status on the platform host. The parameters travel in the URL query string instead
 * of a body, and the reply is decoded into a CPLinkInfoBean with a plain Gson instance.
 */
package com.lormera.cp.request

import android.net.Uri
import com.lormera.cp.model.CPLinkInfoBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import org.json.JSONException

class CPLinkGetStatusRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl() = Uri.Builder().apply{
        scheme("https")
        authority(HttpConstants.PLATFORM_HOST)
        path(LINK_GET_STATUS_PATH)
        // Each map entry becomes one query parameter, in the map's iteration order. Uri.Builder
        // percent-encodes keys and values, so "id" to "a b" yields ?id=a%20b.
        params.forEach {
            appendQueryParameter(it.key, it.value)
        }
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?) = Gson().fromJson(json, CPLinkInfoBean::class.java)

    companion object {
        private const val LINK_GET_STATUS_PATH = "/platform/v1/message/link/get"
    }
}
