/*
 * Fetches link invite details from the platform host. The string map goes into the query string,
 * and the reply is mapped to a CPLinkInviteInfoBean through JSONUtils.
 */
package com.lormera.cp.request

import com.lormera.cp.model.CPLinkInviteInfoBean
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class CPLinkInfoRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun buildUrl(): android.net.Uri.Builder = android.net.Uri.Builder().apply{
        scheme("https")
        authority(HttpConstants.PLATFORM_HOST)
        path(LINK_INFO_PATH)
        // A Map holds each key once, so no parameter is repeated. An empty map leaves the URL
        // without a query.
        params.forEach {
            appendQueryParameter(it.key, it.value)
        }
    }

    override fun parseResponse(json: String?) = JSONUtils.fromJson(CPLinkInviteInfoBean::class.java, json)

    companion object {
        private const val LINK_INFO_PATH = "/platform/v1/message/link/info"
    }
}
