/*
 * Builds the link connect call on the platform host. The JSON body comes from the constructor map,
 * and the reply is read into the same CPLinkInfoBean that the status query uses.
 */
package com.lormera.cp.request

import android.net.Uri
import com.lormera.cp.model.CPLinkInfoBean
import com.google.gson.Gson
import com.bralefen.constants.HttpConstants
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils

class CPLinkConnectRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    /**
     * The path is fixed and no query is added, so all caller data reaches the server only through
     * encodeParamJson.
     */
    override fun buildUrl(): Uri.Builder  {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.PLATFORM_HOST)
            path(LINK_CONNECT_PATH)
        }
    }

    override fun parseResponse(json: String?) = JSONUtils.fromJson(CPLinkInfoBean::class.java, json)

    /**
     * A new Gson instance is created on each call. The paramsJson argument is ignored.
     */
    override fun encodeParamJson(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    companion object {
        private const val LINK_CONNECT_PATH = "/platform/v1/message/link/connect"
    }
}
